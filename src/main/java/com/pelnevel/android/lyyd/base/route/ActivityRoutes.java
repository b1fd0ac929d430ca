/*
 * Defines the route strings that identify the app's screens, all under the /campus/ prefix. They
 * are plain constants: a caller hands one to the navigation layer, which maps it to an activity. A
 * screen registered under a different string is never reached through these.
 */
package com.pelnevel.android.lyyd.base.route;

/**
 * Route names of the app's screens; NavigationUtil resolves them to activities.
 */
public class ActivityRoutes {
    /**
     * Each value must stay unique, because two constants holding the same path would lead to the
     * same screen.
     */
    public static final String ABOUT = "/campus/about";
    public static final String ADD_COURSE = "/campus/add_course";
    public static final String ADD_MEETING = "/campus/add_meeting";
    public static final String ADD_SCHEDULE = "/campus/add_schedule";
    public static final String AFTER_DEVICE_VALIDATION = "/campus/after_device_validation";
    public static final String APP_PAGE = "/campus/app_page";
    /**
     * BIND_MOBILE and BIND_PHONE are different strings, so each needs its own registration with
     * the navigation layer.
     */
    public static final String BIND_MOBILE = "/campus/bind_mobile";
    public static final String BIND_PHONE = "/campus/bind_phone";
    public static final String CHANGE_PASSWORD = "/campus/change_password";
    /**
     * The contact routes start here and run through CONTACT_SEARCH; DEPARTMENT_CONTACTS and
     * CLASS_CONTACTS belong to the same module.
     */
    public static final String CLASS_CONTACTS = "/campus/class_contacts";
    public static final String CONTACT_DEPARTMENT = "/campus/contact_department";
    public static final String CONTACT_DETAIL = "/campus/contact_detail";
    public static final String CONTACT_PERSON_DETAIL = "/campus/contact_person_detail";
    public static final String CONTACT_SEARCH = "/campus/contact_search";
    public static final String COURSE_DETAIL = "/campus/course_detail";
    public static final String CUSTOM_SCHEDULE_DETAIL = "/campus/custom_schedule_detail";
    public static final String DEPARTMENT_CONTACTS = "/campus/department_contacts";
    public static final String DEPARTMENT_SELECTOR = "/campus/department_selector";
    public static final String DOC_NUMBER_SELECTOR = "/campus/doc_number_selector";
    public static final String LOGIN = "/campus/login";
    public static final String MAIN = "/campus/main";
    public static final String MEETING_DETAIL = "/campus/meeting_detail";
    public static final String MESSAGE_LIST = "/campus/message_list";
    public static final String PUSH_MESSAGE_DETAIL = "/campus/push_message_detail";
    public static final String QRCODE_RESULT = "/campus/qrcode_result";
    /**
     * RELOGIN is a path separate from LOGIN, so opening one never lands on the other's screen.
     */
    public static final String RELOGIN = "/campus/relogin";
    public static final String SCAN_RESULT = "/campus/scan_result";
    public static final String SCHEDULE_DETAIL = "/campus/schedule_detail";
    public static final String SCHEDULE_LIST = "/campus/schedule_list";
    public static final String SCORE_DETAIL = "/campus/score_detail";
    public static final String SCORE_MAIN = "/campus/score_main";
    public static final String STUDENT_SCORE = "/campus/student_score";
    public static final String STUDENT_SEARCH = "/campus/student_search";
    public static final String TODO_DETAIL = "/campus/todo_detail";
    public static final String TODO_LIST = "/campus/todo_list";
    public static final String USER_SELECTOR = "/campus/user_selector";
    public static final String WEB_VIEW = "/campus/web_view";
    public static final String YELLOW_PAGE = "/campus/yellow_page";
    /**
     * The screen behind this route reads the type code from the intent extra "dm" and requests
     * that type's numbers with it.
     */
    public static final String YELLOW_PAGE_TYPE = "/campus/yellow_page_type";
}
