/*
 * Listed in the filter popup. Once chosen, its nj is sent as the nj param of the classes request.
 */
package com.pelnevel.android.lyyd.timetable.entity;

/**
 * A grade (year of entry): code nj, name njmc.
 */
public class GradeEntity {
    private String nj;
    private String njmc;

    public String getNj() {
        return nj;
    }

    public void setNj(String nj) {
        this.nj = nj;
    }

    public String getNjmc() {
        return njmc;
    }

    public void setNjmc(String njmc) {
        this.njmc = njmc;
    }
}
