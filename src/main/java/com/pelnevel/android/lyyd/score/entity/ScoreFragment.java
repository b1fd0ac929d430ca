/*
 * Ties one class tab's title and class id to the fragment that shows it; all fields are public and
 * filled by callers.
 */
package com.pelnevel.android.lyyd.score.entity;

import android.support.v4.app.Fragment;

/**
 * One class page of the student list: its tab title, class id and page.
 */
public class ScoreFragment {
    public String className;
    public String bjid;
    public Fragment fragment;
}
