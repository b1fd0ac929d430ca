/*
 * Response entity of the app list: DATA holds one DATABean per app, with id YYID, name YYMC, type
 * LX and URL. Both classes are Serializable.
 */
package com.pelnevel.android.report.mobile_campus.module.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The apps the school server lists. LX: "1" a module screen (by YYID), "2" a page, "3" nothing, "4" an H5 page,
 * "5" an installed package (URL holds the package name).
 */
public class YDAPPInfo implements Serializable {
    public List<DATABean> DATA;

    public static class DATABean implements Serializable {
        private String YYID;
        private String YYMC;
        private String LX;
        private String URL;

        public String getYYID() {
            return YYID;
        }

        public void setYYID(String YYID) {
            this.YYID = YYID;
        }

        public String getYYMC() {
            return YYMC;
        }

        public void setYYMC(String YYMC) {
            this.YYMC = YYMC;
        }

        /**
         * LX and URL have getters but no setters, so their values come from parsing the response.
         */
        public String getLX() {
            return LX;
        }

        public String getURL() {
            return URL;
        }
    }
}
