/*
 * Gathers the contact module's R ids into nested holders by resource kind: layouts, view ids,
 * drawables and strings. Each field copies the R value with the same name. Screens and adapters
 * read ids through these holders, so a renamed resource only needs changing here.
 */
package com.pelnevel.android.lyyd.contact;

/**
 * The contact module's resource ids, as the module's screens and adapters name them.
 */
public final class ContactResources {
    /**
     * Layout ids to inflate. A layout can serve several screens: the yellow-page type list
     * inflates the class address book layout and uses only its common_lv list and
     * common_lv_multi_state_view.
     */
    public static final class Layout {
        public static final int mobile_campus_contact_activity_search = R.layout.mobile_campus_contact_activity_search;
        public static final int mobile_campus_contact_activity_yellow = R.layout.mobile_campus_contact_activity_yellow;
        public static final int mobile_campus_contact_activity_department = R.layout.mobile_campus_contact_activity_department;
        public static final int mobile_campus_contact_activity_personal_detail = R.layout.mobile_campus_contact_activity_personal_detail;
        public static final int mobile_campus_activity_contact_class_address_book = R.layout.mobile_campus_activity_contact_class_address_book;
        public static final int mobile_campus_contact_dialog_more = R.layout.mobile_campus_contact_dialog_more;
        public static final int mobile_campus_contact_view_group_yellow = R.layout.mobile_campus_contact_view_group_yellow;
        public static final int mobile_campus_contact_view_group = R.layout.mobile_campus_contact_view_group;
        public static final int mobile_campus_contact_view_group_organize = R.layout.mobile_campus_contact_view_group_organize;
        public static final int mobile_campus_contact_view_child = R.layout.mobile_campus_contact_view_child;
        public static final int mobile_campus_contact_view_child_organize = R.layout.mobile_campus_contact_view_child_organize;
        public static final int mobile_campus_contact_view_department_group = R.layout.mobile_campus_contact_view_department_group;
        public static final int mobile_campus_contact_view_department_child = R.layout.mobile_campus_contact_view_department_child;
        /**
         * view_search_group is also inflated on its own for the search history header and footer
         * rows, which set their label on tvTitle.
         */
        public static final int mobile_campus_contact_view_search_group = R.layout.mobile_campus_contact_view_search_group;
        public static final int mobile_campus_contact_view_search_child = R.layout.mobile_campus_contact_view_search_child;
        public static final int mobile_campus_contact_view_search_cache = R.layout.mobile_campus_contact_view_search_cache;
        public static final int mobile_campus_contact_view_yellow_type = R.layout.mobile_campus_contact_view_yellow_type;
        public static final int mobile_campus_contact_view_classaddressbook = R.layout.mobile_campus_contact_view_classaddressbook;
        public static final int mobile_campus_contact_view_info_item = R.layout.mobile_campus_contact_view_info_item;
    }

    /**
     * View ids for findViewById. Each id has to exist in the layout it is looked up in, or the
     * lookup returns null.
     */
    public static final class Id {
        public static final int common_lv = R.id.common_lv;
        public static final int common_lv_multi_state_view = R.id.common_lv_multi_state_view;
        public static final int common_multi_state_view = R.id.common_multi_state_view;
        public static final int common_refresh_layout = R.id.common_refresh_layout;
        public static final int exListView = R.id.exListView;
        public static final int icon = R.id.icon;
        public static final int img = R.id.img;
        public static final int imgLayout = R.id.imgLayout;
        public static final int imgMsg = R.id.imgMsg;
        public static final int imgPhone = R.id.imgPhone;
        public static final int imgRemove = R.id.imgRemove;
        public static final int layoutContainer = R.id.layoutContainer;
        public static final int navigation_bar_search_et_input_search_key = R.id.navigation_bar_search_et_input_search_key;
        public static final int navigation_bar_search_tv_right_btn = R.id.navigation_bar_search_tv_right_btn;
        public static final int toolBar_image_but = R.id.toolBar_image_but;
        public static final int toolBar_title = R.id.toolBar_title;
        public static final int tvAddToLocal = R.id.tvAddToLocal;
        public static final int tvAddToNet = R.id.tvAddToNet;
        public static final int tvMail = R.id.tvMail;
        public static final int tvMsg = R.id.tvMsg;
        public static final int tvName = R.id.tvName;
        public static final int tvPermissions = R.id.tvPermissions;
        public static final int tvPhone = R.id.tvPhone;
        public static final int tvSub = R.id.tvSub;
        public static final int tvTitle = R.id.tvTitle;
        public static final int viewDivider = R.id.viewDivider;
    }

    /**
     * The four circle colours are separate drawables; choosing among them is left to the code that
     * uses them.
     */
    public static final class Drawable {
        public static final int green_circle = R.drawable.green_circle;
        public static final int pink_circle = R.drawable.pink_circle;
        public static final int yellow_circle = R.drawable.yellow_circle;
        public static final int blue_circle = R.drawable.blue_circle;
        public static final int mobile_campus_contact_more = R.drawable.mobile_campus_contact_more;
    }

    /**
     * Inside this file the nested class String hides java.lang.String, so any code added here that
     * needs text must write java.lang.String.
     */
    public static final class String {
        public static final int input_can_not_be_empty = R.string.input_can_not_be_empty;
    }
}
