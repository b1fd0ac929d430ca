/*
 * Public fields only: RANKNUM is an int, while SCORE is kept as a string.
 */
package com.pelnevel.android.lyyd.inspection.entity;

/**
 * A scored room in the ranking: rank, room number and score (0 to 5).
 */
public class HadScore {
    public int RANKNUM;
    public String QSH;
    public String SCORE;
}
