/*
 * Mirrors resource ids of the timetable module's R in nested classes named like R's own, so code
 * can refer to them as TimetableResources.layout, .id, .drawable and .color. Each field copies the
 * R field of the same name, so its value always follows R. Renaming or removing a resource
 * therefore breaks this class at compile time, and it must be edited along with the resource
 * files. Adding a resource here means adding a line that points to the matching R field in the
 * matching nested class. Nothing else ties these constants together.
 */
package com.pelnevel.android.lyyd.timetable;

/**
 * The timetable resources the code names, taken from the module's R.
 */
public class TimetableResources {
    /**
     * Layout ids. Each one equals R.layout of the same name.
     */
    public static class layout {
        public static final int mobile_campus_timetable_activity_weekcourse = R.layout.mobile_campus_timetable_activity_weekcourse;
        public static final int mobile_campus_timetable_week_view_section_item = R.layout.mobile_campus_timetable_week_view_section_item;
        public static final int mobile_campus_timetable_desk_week = R.layout.mobile_campus_timetable_desk_week;
        public static final int mobile_campus_timetable_view_weekcourse = R.layout.mobile_campus_timetable_view_weekcourse;
        public static final int view_weekcourse_empty = R.layout.view_weekcourse_empty;
    }

    /**
     * View ids. Each one equals R.id of the same name, so any layout that declares that id
     * resolves to the same value.
     */
    public static class id {
        public static final int timetable_week_view_lv = R.id.timetable_week_view_lv;
        public static final int timetable_week_view_course_box = R.id.timetable_week_view_course_box;
        public static final int layoutContainer = R.id.layoutContainer;
        public static final int imgTop = R.id.imgTop;
        public static final int imgBottom = R.id.imgBottom;
        public static final int imgLeft = R.id.imgLeft;
        public static final int imgRight = R.id.imgRight;
        public static final int tvLogin = R.id.tvLogin;
        public static final int tvWeek = R.id.tvWeek;
        public static final int tvDay = R.id.tvDay;
        public static final int tvCourseSection = R.id.tvCourseSection;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvLocation = R.id.tvLocation;
        public static final int tvTeacher = R.id.tvTeacher;
    }

    /**
     * Drawable ids that come in _b and _g pairs for each name. Keep any new variant paired the
     * same way, so code that picks one of a pair finds both.
     */
    public static class drawable {
        public static final int mobile_campus_timetable_widget_timetable_last_b = R.drawable.mobile_campus_timetable_widget_timetable_last_b;
        public static final int mobile_campus_timetable_widget_timetable_last_g = R.drawable.mobile_campus_timetable_widget_timetable_last_g;
        public static final int mobile_campus_timetable_widget_timetable_next_b = R.drawable.mobile_campus_timetable_widget_timetable_next_b;
        public static final int mobile_campus_timetable_widget_timetable_next_g = R.drawable.mobile_campus_timetable_widget_timetable_next_g;
        public static final int mobile_campus_timetable_widget_timetable_last_s_b = R.drawable.mobile_campus_timetable_widget_timetable_last_s_b;
        public static final int mobile_campus_timetable_widget_timetable_last_s_g = R.drawable.mobile_campus_timetable_widget_timetable_last_s_g;
        public static final int mobile_campus_timetable_widget_timetable_nest_s_b = R.drawable.mobile_campus_timetable_widget_timetable_nest_s_b;
        public static final int mobile_campus_timetable_widget_timetable_nest_s_g = R.drawable.mobile_campus_timetable_widget_timetable_nest_s_g;
    }

    /**
     * A color id that equals R.color.common_color_1.
     */
    public static class color {
        public static final int common_color_1 = R.color.common_color_1;
    }
}
