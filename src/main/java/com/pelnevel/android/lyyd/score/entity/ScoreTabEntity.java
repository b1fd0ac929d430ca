/*
 * Holds two year-and-term pairs as strings; ScoreRequest.loadSemester hands one of these to its
 * semester callback.
 */
package com.pelnevel.android.lyyd.score.entity;

/**
 * Reply of getSemester: the last and the current school year (XN) and term (XQ).
 */
public class ScoreTabEntity {
    public Semester lastSemester;
    public Semester nowSemester;

    public static class Semester {
        public String XN;
        public String XQ;
    }
}
