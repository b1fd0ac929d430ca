/*
 * Holds the map data from the school server: the campuses and the spots on them, each with its
 * coordinates as strings.
 */
package com.pelnevel.android.lyyd.school.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's map data: its campuses (AREA) and the spots on them (BUBBLE). LAT is the latitude, LAN the longitude.
 */
public class Data {
    /**
     * Both lists start as empty lists rather than null.
     */
    public List<BUBBLEBean> BUBBLE = new ArrayList<>();
    public List<AREABean> AREA = new ArrayList<>();

    public static class AREABean {
        public String AREA_NAME;
        public String CENCRE_NAME;
        /**
         * A LatLng can be built from LAT and LAN with BaseMapActivity.createLatLng, which throws
         * NumberFormatException on text that isn't a number.
         */
        public String LAT;
        public String LAN;
        public String PIC;
    }

    public static class BUBBLEBean {
        public String AREA_NAME;
        public String BUBBLE_NAME;
        public String LAT;
        public String LAN;
    }
}
