/*
 * bjdm is sent to fetch the class timetable, and bjmc labels the class's bubble and title.
 */
package com.pelnevel.android.lyyd.timetable.entity;

/**
 * A class of a grade and major: code bjdm, name bjmc.
 */
public class ClassEntity {
    public String bjdm;
    public String bjmc;
}
