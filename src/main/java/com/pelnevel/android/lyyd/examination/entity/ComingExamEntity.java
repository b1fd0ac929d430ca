/*
 * Adds the read-only fields of a listed exam to the editable ones. There are no setters, so only
 * Gson fills them; it keeps the "" defaults when a key is absent, while KSDD then stays null.
 */
package com.pelnevel.android.lyyd.examination.entity;

/**
 * An exam as the school server lists it. KSLX "0" is a term-end exam, any other value a level
 * exam; LX "1" is an exam the school arranged, "2" one the user added.
 */
public class ComingExamEntity extends AddExamEntity {
    private String KSLX = "";
    private String KSDD;
    private String XN = "";
    private String XQ = "";

    public String getKSLX() {
        return KSLX;
    }

    public String getKSDD() {
        return KSDD;
    }

    public String getXN() {
        return XN;
    }

    public String getXQ() {
        return XQ;
    }
}
