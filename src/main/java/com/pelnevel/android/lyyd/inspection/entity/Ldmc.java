/*
 * Holds one name string in a public field, with no accessors.
 */
package com.pelnevel.android.lyyd.inspection.entity;

/**
 * A building name.
 */
public class Ldmc {
    public String LDMC;
}
