package com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces;

/**
 * Marks an entity of a server reply.
 */
public interface IEntity {
}
