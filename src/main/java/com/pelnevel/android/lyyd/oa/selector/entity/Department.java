/*
 * Wraps the department search reply. Each DepartmentListBean is Parcelable, so a department can be
 * put into an Intent or a Bundle.
 */
package com.pelnevel.android.lyyd.oa.selector.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The department search's reply: one DepartmentListBean per department found.
 */
public class Department {

    /**
     * A department and how many people it has.
     */
    public static class DepartmentListBean implements Parcelable {
        public String BMDM;
        public String BMMC;
        public int count;

        /**
         * Reads the fields in the order writeToParcel writes them: BMDM, BMMC, then count.
         * Changing one order without the other would mix up the fields.
         */
        protected DepartmentListBean(Parcel in) {
            BMDM = in.readString();
            BMMC = in.readString();
            count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(BMDM);
            dest.writeString(BMMC);
            dest.writeInt(count);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The CREATOR that Parcelable requires. newArray returns an array of the requested size
         * with every slot null.
         */
        public static final Creator<DepartmentListBean> CREATOR = new Creator<DepartmentListBean>() {
            @Override
            public DepartmentListBean createFromParcel(Parcel in) {
                return new DepartmentListBean(in);
            }

            @Override
            public DepartmentListBean[] newArray(int size) {
                return new DepartmentListBean[size];
            }
        };
    }
}
