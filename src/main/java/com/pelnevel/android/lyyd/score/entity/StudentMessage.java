/*
 * Groups one term's courses under its year and term, so a term is a group of the expandable list
 * and each Course a child; every value, score and credit included, stays a string as received, so
 * anything numeric must be parsed by its user.
 */
package com.pelnevel.android.lyyd.score.entity;

import java.util.ArrayList;

/**
 * One term of a student's transcript: a group of the expandable list, its courses the children.
 */
public class StudentMessage {
    public String xn;
    public String xq;
    public ArrayList<Course> scores;

    public static class Course {
        /** course name */
        public String kcmc;
        /** score */
        public String cj;
        /** credit */
        public String xf;
    }
}
