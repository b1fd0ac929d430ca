/*
 * Carries one invoice header between Android components as a Parcelable, writing its eight string
 * fields in a fixed order and reading them back in that same order.
 */
package com.pelnevel.android.report.mobile_campus.module.my.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发票抬头：名称、类型、税号、单位地址、电话号码、开户银行、银行账号、二维码图片uuid
 */
public class Ratepaying implements Parcelable {
    public String MC, TYPE, SH, DWDZ, DHHM, KHYH, YHZH, QRCODE;

    public Ratepaying() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines would put each value
     * into the other's field without any error.
     */
    protected Ratepaying(Parcel in) {
        MC = in.readString();
        TYPE = in.readString();
        SH = in.readString();
        DWDZ = in.readString();
        DHHM = in.readString();
        KHYH = in.readString();
        YHZH = in.readString();
        QRCODE = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(MC);
        dest.writeString(TYPE);
        dest.writeString(SH);
        dest.writeString(DWDZ);
        dest.writeString(DHHM);
        dest.writeString(KHYH);
        dest.writeString(YHZH);
        dest.writeString(QRCODE);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    /**
     * Required by Parcelable; newArray lets the platform build typed arrays.
     */
    public static final Creator<Ratepaying> CREATOR = new Creator<Ratepaying>() {
        @Override
        public Ratepaying createFromParcel(Parcel in) {
            return new Ratepaying(in);
        }

        @Override
        public Ratepaying[] newArray(int size) {
            return new Ratepaying[size];
        }
    };
}
