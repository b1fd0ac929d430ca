/*
 * Gathers the score screens' layout, view and colour ids in one place, so the module's code refers
 * to them through ScoreResources rather than the app's R class. Each field holds the value of the
 * R field of the same name. The nested classes split the ids into layouts, view ids and colours.
 */
package com.pelnevel.android.lyyd.score;

import com.pelnevel.android.report.mobile_campus.R;

/**
 * The score module's resource ids.
 */
public class ScoreResources {

    /**
     * Layout ids, for use where a layout resource id is expected, such as LayoutInflater.inflate
     * or setContentView.
     */
    public static class ScoreLayouts {
        public static final int mobile_campus_score_activity_score_main = R.layout.mobile_campus_score_activity_score_main;
        public static final int mobile_campus_score_fragment_score_main = R.layout.mobile_campus_score_fragment_score_main;
        public static final int mobile_campus_score_fragment_webview = R.layout.mobile_campus_score_fragment_webview;
        public static final int mobile_campus_score_activity_student_list = R.layout.mobile_campus_score_activity_student_list;
        public static final int mobile_campus_score_item_tab_view = R.layout.mobile_campus_score_item_tab_view;
        public static final int mobile_campus_score_fragment_student_list = R.layout.mobile_campus_score_fragment_student_list;
        public static final int mobile_campus_score_activity_student_search = R.layout.mobile_campus_score_activity_student_search;
        public static final int mobile_campus_score_activity_student_score = R.layout.mobile_campus_score_activity_student_score;
    }

    /**
     * View ids, each for findViewById on a view whose layout declares that id. The names are the
     * layouts' own, including ids shared with common widgets such as the common_ ones.
     */
    public static class ScoreIds {
        public static final int mTabLayout = R.id.mTabLayout;
        public static final int file_manager_app_state = R.id.file_manager_app_state;
        public static final int fl_container = R.id.fl_container;
        public static final int tvScore = R.id.tvScore;
        public static final int score_view_top = R.id.score_view_top;
        public static final int score_view_mid = R.id.score_view_mid;
        public static final int score_view_bottom = R.id.score_view_bottom;
        public static final int scoreView = R.id.scoreView;
        public static final int student_list_search = R.id.student_list_search;
        public static final int student_list_pager = R.id.student_list_pager;
        public static final int student_list_tabs = R.id.student_list_tabs;
        public static final int item_tab_title = R.id.item_tab_title;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int common_refresh_lv = R.id.common_refresh_lv;
        public static final int common_lv = R.id.common_lv;
        public static final int history_record_view = R.id.history_record_view;
        public static final int navigation_bar_search_et_input_search_key = R.id.navigation_bar_search_et_input_search_key;
        public static final int navigation_bar_search_tv_right_btn = R.id.navigation_bar_search_tv_right_btn;
        public static final int common_rl_expandlv = R.id.common_rl_expandlv;
    }

    /**
     * Colour resource ids, not colour values, so they go through Resources.getColor before being
     * used as a colour.
     */
    public static class ScoreColors {
        public static final int mobile_campus_title_text_color = R.color.mobile_campus_title_text_color;
        public static final int mobile_campus_main_item_bg_blue = R.color.mobile_campus_main_item_bg_blue;
    }
}
