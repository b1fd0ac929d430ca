/*
 * Holds the single string read from the server's subject-check reply, compared by callers.
 */
package com.pelnevel.android.lyyd.score.entity;

/**
 * Reply of hasSubject: "0" when the term has no subjects, else the subject count.
 */
public class HasSubject {
    public String code;
}
