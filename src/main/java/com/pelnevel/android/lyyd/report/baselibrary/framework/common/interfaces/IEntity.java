package com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces;

/**
 * Marks a data entity.
 */
public interface IEntity {
}
