/*
 * Gathers campus-map layout, view, string and colour ids into nested classes named like R's, so
 * callers write SchoolResources.id.tv_poi_title much as they would R.id.tv_poi_title. Every field
 * is a static final copy of the R field of the same name, so renaming or deleting a resource fails
 * compilation here. None of the classes holds state.
 */
package com.pelnevel.android.lyyd.school;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * Resource ids of the campus map, each equal to its R value.
 */
public class SchoolResources {

    /**
     * Layouts; mobile_campus_school_item_poi is the row PoiListAdapter inflates for each found
     * place.
     */
    public static class layout {
        public static final int mobile_campus_school_activity_function_map = R.layout.mobile_campus_school_activity_function_map;
        public static final int mobile_campus_school_item_poi = R.layout.mobile_campus_school_item_poi;
        public static final int mobile_campus_school_item_plan = R.layout.mobile_campus_school_item_plan;
    }

    /**
     * View ids, each under the same name as its R field; tv_poi_title and tv_poi_route are looked
     * up inside every PoiListAdapter row.
     */
    public static class id {
        public static final int mv_map = R.id.mv_map;
        public static final int tl_layout = R.id.tl_layout;
        public static final int iv_location = R.id.iv_location;
        public static final int rl_plan = R.id.rl_plan;
        public static final int ed_search = R.id.ed_search;
        public static final int rl_remind = R.id.rl_remind;
        public static final int ll_head = R.id.ll_head;
        public static final int ll_foot = R.id.ll_foot;
        public static final int ed_start = R.id.ed_start;
        public static final int ed_end = R.id.ed_end;
        public static final int rl_switch = R.id.rl_switch;
        public static final int cb_walk = R.id.cb_walk;
        public static final int cb_ride = R.id.cb_ride;
        public static final int cb_drive = R.id.cb_drive;
        public static final int tv_Navi = R.id.tv_Navi;
        public static final int ll_route_search = R.id.ll_route_search;
        public static final int rv_search = R.id.rv_search;
        public static final int ll_route_location = R.id.ll_route_location;
        public static final int ll_route_select = R.id.ll_route_select;
        public static final int rv_plan_list = R.id.rv_plan_list;
        public static final int tv_poi_title = R.id.tv_poi_title;
        public static final int tv_poi_route = R.id.tv_poi_route;
        public static final int tv_plan_title = R.id.tv_plan_title;
        public static final int tv_plan_distance = R.id.tv_plan_distance;
        public static final int tv_plan_time = R.id.tv_plan_time;
    }

    public static class string {
        public static final int input_can_not_be_empty = R.string.input_can_not_be_empty;
    }

    /**
     * Colour ids copied like the others; only the ids live here, not the colour values.
     */
    public static class color {
        public static final int mobile_campus_school_tab_background_normal = R.color.mobile_campus_school_tab_background_normal;
        public static final int mobile_campus_school_tab_background_select = R.color.mobile_campus_school_tab_background_select;
        public static final int mobile_campus_school_tab_background_indicator = R.color.mobile_campus_school_tab_background_indicator;
        public static final int mobile_campus_school_route_selected = R.color.mobile_campus_school_route_selected;
        public static final int mobile_campus_school_route_normal = R.color.mobile_campus_school_route_normal;
    }
}
