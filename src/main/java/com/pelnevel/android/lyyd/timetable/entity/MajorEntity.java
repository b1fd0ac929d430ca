/*
 * Listed in the filter popup. Once chosen, its zydm is sent as the zydm param of the classes
 * request.
 */
package com.pelnevel.android.lyyd.timetable.entity;

/**
 * A major: code zydm, name zymc.
 */
public class MajorEntity {
    private String zydm;
    private String zymc;

    public String getZydm() {
        return zydm;
    }

    public void setZydm(String zydm) {
        this.zydm = zydm;
    }

    public String getZymc() {
        return zymc;
    }

    public void setZymc(String zymc) {
        this.zymc = zymc;
    }
}
