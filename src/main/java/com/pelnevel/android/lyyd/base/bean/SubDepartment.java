/*
 * Holds the rows a member or department selector hands back and makes each row Parcelable, so it
 * can travel in an Intent or Bundle. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them: five strings, then count.
 */
package com.pelnevel.android.lyyd.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department's members as a selector returns them.
 */
public class SubDepartment {

    /**
     * One chosen person (TYPE "1") or whole department (TYPE "0", count = its people).
     */
    public static class ResultDataBean implements Parcelable {
        public String TYPE;
        public String GH;
        public String XM;
        public String BMDM;
        public String BMMC;
        /**
         * Written to the parcel as an int after the five strings; reading it at another position
         * would shift every field.
         */
        public int count;

        public ResultDataBean() {
        }

        /**
         * The order must mirror writeToParcel; a new field has to be added at the same spot in
         * both methods.
         */
        protected ResultDataBean(Parcel in) {
            TYPE = in.readString();
            GH = in.readString();
            XM = in.readString();
            BMDM = in.readString();
            BMMC = in.readString();
            count = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(TYPE);
            dest.writeString(GH);
            dest.writeString(XM);
            dest.writeString(BMDM);
            dest.writeString(BMMC);
            dest.writeInt(count);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * The platform uses this to rebuild rows from a parcel; newArray serves arrays of rows.
         */
        public static final Creator<ResultDataBean> CREATOR = new Creator<ResultDataBean>() {
            @Override
            public ResultDataBean createFromParcel(Parcel in) {
                return new ResultDataBean(in);
            }

            @Override
            public ResultDataBean[] newArray(int size) {
                return new ResultDataBean[size];
            }
        };
    }
}
