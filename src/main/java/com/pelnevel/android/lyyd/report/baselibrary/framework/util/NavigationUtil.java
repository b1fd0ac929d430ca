/*
 * Turns a route string into an activity class through a static table filled once, when the class
 * loads, then starts that class with the params bundle added as intent extras. openPage and
 * openPageForResult both go through intentOf, so an unknown route behaves the same in each: a
 * warning is logged and nothing starts. Several routes map to one screen, and the started screen
 * receives only the params, never the route name.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screen of a route (ActivityRoutes) with the params as intent extras. A route that has
 * no screen in this program belongs to a part outside it: it is logged and opens nothing.
 */
public class NavigationUtil {
    /**
     * Filled only in the static block below and read only in intentOf. Putting the same route
     * twice keeps the later class.
     */
    private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();

    static {
        // about
        ROUTES.put(ActivityRoutes.ABOUT, com.pelnevel.android.report.mobile_campus.module.my.view.AboutAppActivity.class);

        // home
        ROUTES.put(ActivityRoutes.MAIN, com.pelnevel.android.report.mobile_campus.module.MainActivity.class);
        // Shares MainActivity with MAIN, so the screen cannot tell which of the two routes opened
        // it except through the params.
        ROUTES.put(ActivityRoutes.AFTER_DEVICE_VALIDATION, com.pelnevel.android.report.mobile_campus.module.MainActivity.class);
        ROUTES.put(ActivityRoutes.WEB_VIEW, com.pelnevel.android.report.mobile_campus.module.app.view.WebViewActivity.class);
        // WEB_VIEW and APP_PAGE both open WebViewActivity.
        ROUTES.put(ActivityRoutes.APP_PAGE, com.pelnevel.android.report.mobile_campus.module.app.view.WebViewActivity.class);

        // me
        ROUTES.put(ActivityRoutes.BIND_MOBILE, com.pelnevel.android.report.mobile_campus.module.my.view.MobileCampusInputPhoneActivity.class);
        // Unlike the other pairs, BIND_MOBILE and BIND_PHONE open two different screens.
        ROUTES.put(ActivityRoutes.BIND_PHONE, com.pelnevel.android.report.mobile_campus.module.my.view.MobileCampusBindPhoneActivity.class);

        // contact
        ROUTES.put(ActivityRoutes.CONTACT_SEARCH, com.pelnevel.android.lyyd.contact.view.ContactSearchActivity.class);
        ROUTES.put(ActivityRoutes.YELLOW_PAGE, com.pelnevel.android.lyyd.contact.view.ContactYellowActivity.class);
        ROUTES.put(ActivityRoutes.YELLOW_PAGE_TYPE, com.pelnevel.android.lyyd.contact.view.ContactYellowTypeActivity.class);
        ROUTES.put(ActivityRoutes.DEPARTMENT_CONTACTS, com.pelnevel.android.lyyd.contact.view.ContactDepartmentActivity.class);
        // DEPARTMENT_CONTACTS and CONTACT_DEPARTMENT open the same screen, as CONTACT_DETAIL and
        // CONTACT_PERSON_DETAIL do below.
        ROUTES.put(ActivityRoutes.CONTACT_DEPARTMENT, com.pelnevel.android.lyyd.contact.view.ContactDepartmentActivity.class);
        ROUTES.put(ActivityRoutes.CLASS_CONTACTS, com.pelnevel.android.lyyd.contact.view.ContactClassAddressBookActivity.class);
        ROUTES.put(ActivityRoutes.CONTACT_DETAIL, com.pelnevel.android.lyyd.contact.view.ContactPersonalDetailActivity.class);
        ROUTES.put(ActivityRoutes.CONTACT_PERSON_DETAIL, com.pelnevel.android.lyyd.contact.view.ContactPersonalDetailActivity.class);

        // oa and timetable
        ROUTES.put(ActivityRoutes.TODO_DETAIL, com.pelnevel.android.lyyd.oa.todo.view.TodoDetailActivity.class);
        ROUTES.put(ActivityRoutes.USER_SELECTOR, com.pelnevel.android.lyyd.oa.selector.view.TodoSearchPersonSelectedActivity.class);
        ROUTES.put(ActivityRoutes.DEPARTMENT_SELECTOR, com.pelnevel.android.lyyd.oa.selector.view.TodoSearchDepartmentActivity.class);
        ROUTES.put(ActivityRoutes.COURSE_DETAIL, com.pelnevel.android.lyyd.timetable.view.CourseDetailActivity.class);

        // score
        ROUTES.put(ActivityRoutes.SCORE_MAIN, com.pelnevel.android.lyyd.score.view.ScoreMainActivity.class);
        // SCORE_DETAIL opens the student list, which is not a score screen.
        ROUTES.put(ActivityRoutes.SCORE_DETAIL, com.pelnevel.android.lyyd.score.view.StudentListActivity.class);
        ROUTES.put(ActivityRoutes.STUDENT_SEARCH, com.pelnevel.android.lyyd.score.view.StudentSearchActivity.class);
        ROUTES.put(ActivityRoutes.STUDENT_SCORE, com.pelnevel.android.lyyd.score.view.StudentScoreActivity.class);

        // login
        ROUTES.put(ActivityRoutes.LOGIN, com.pelnevel.android.report.mobile_campus.module.launch.view.LoginActivity.class);
        // RELOGIN starts the same LoginActivity as LOGIN with no extra flag, so only the params
        // can make the two differ.
        ROUTES.put(ActivityRoutes.RELOGIN, com.pelnevel.android.report.mobile_campus.module.launch.view.LoginActivity.class);

    }

    public static void openPage(Context context, String route, Bundle params) {
        Intent intent = intentOf(context, route, params);
        if (intent == null) {
            return;
        }
        // A context that is not an activity, such as the application, has no task to start in, so
        // the new-task flag is added. Started from an activity, the new screen joins that
        // activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts through the activity, so its onActivityResult receives the request code as given.
     */
    public static void openPageForResult(Activity activity, String route, Bundle params, int requestCode) {
        // An unknown route returns without starting anything, so no result ever arrives for
        // requestCode.
        Intent intent = intentOf(activity, route, params);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private static Intent intentOf(Context context, String route, Bundle params) {
        // A null route and an unmapped route both give null here, and both lead to the warning.
        Class<? extends Activity> target = ROUTES.get(route);
        if (target == null) {
            LogUtil.warn(NavigationUtil.class, "no screen in this program for route " + route);
            return null;
        }
        Intent intent = new Intent(context, target);
        if (params != null) {
            // Every entry of the bundle becomes an extra; null params leave the intent with no
            // extras.
            intent.putExtras(params);
        }
        return intent;
    }
}
