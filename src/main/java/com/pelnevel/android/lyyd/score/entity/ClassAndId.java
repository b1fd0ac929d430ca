/*
 * Holds one school class as a pair of strings: its display name and its request id.
 */
package com.pelnevel.android.lyyd.score.entity;

public class ClassAndId {
    /** class name */
    public String clazz;
    /** class id, sent as bjid */
    public String code;
}
