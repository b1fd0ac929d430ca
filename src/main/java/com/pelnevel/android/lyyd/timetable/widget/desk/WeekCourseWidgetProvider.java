/*
 * Renders a home-screen widget that shows one weekday's courses three rows at a time, with arrows
 * to step between days and between pages of that day. Each broadcast carries the day and page it
 * was built with as intent extras. onReceive copies them into the fields, moves them according to
 * the action, and rebuilds the whole widget through refreshWidget. refreshWidget resets every
 * click target and then shows either a login prompt or the course list from CourseLayoutHelper,
 * optionally replaced by the cached class schedule. bindCourseList fills the container and wires
 * the page arrows to DeskWidgetLaunchService intents, and the result is pushed to the widget's
 * ComponentName.
 */
package com.pelnevel.android.lyyd.timetable.widget.desk;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.NormalConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableDateUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.timetable.TimetableResources;
import com.pelnevel.android.lyyd.timetable.entity.BJCache;
import com.pelnevel.android.lyyd.timetable.helper.CourseLayoutHelper;
import com.pelnevel.android.lyyd.timetable.view.CustomTimetableActivity;
import com.pelnevel.android.lyyd.timetable.view.TimetableActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description：周视图课表桌面微件
 */
public class WeekCourseWidgetProvider extends AppWidgetProvider {
    //周几
    public static final char[] chineseWeekdays = {0x4E00, 0x4E8C, 0x4E09, 0x56DB, 0x4E94, 0x516D, 0x65E5};

    /**
     * currentPage indexes the pages built in bindCourseList. currentDay is a 0-based weekday index
     * into both the week's course list and chineseWeekdays. The value -1 means no day is chosen
     * yet, and refreshWidget turns it into today.
     */
    private int currentPage = 0, currentDay = -1;//页索引，周几索引

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;
        // Both fields are overwritten on every broadcast, so an intent without extras falls back
        // to page 0 and day -1, which shows today's first page.
        currentPage = intent.getIntExtra("page", 0);
        currentDay = intent.getIntExtra("today", -1);
        if (action.equals(NormalConstant.ACTION_PREVIOUS_DAY)) {
            // Keeps the day within 0..6: a previous-day tap at 0 leaves it at 0, and a next-day
            // tap at 6 (below) leaves it at 6.
            if (currentDay > 0) currentDay--;
            LogUtil.info(WeekCourseWidgetProvider.class, String.valueOf(currentDay));
        } else if (action.equals(NormalConstant.ACTION_NEXT_DAY)) {
            if (currentDay < 6) currentDay++;
            LogUtil.info(WeekCourseWidgetProvider.class, String.valueOf(currentDay));
        } else if (action.equals(NormalConstant.ACTION_PREVIOUS_PAGE)) {
            // Any value of 0 or below ends at 0, so a previous-page tap on the first page changes
            // nothing.
            if (currentPage > 0) currentPage--;
            else currentPage = 0;
            LogUtil.debug(WeekCourseWidgetProvider.class, String.valueOf(currentPage));
        } else if (action.equals(NormalConstant.ACTION_NEXT_PAGE)) {
            // No upper check is made here; bindCourseList only binds the next-page intent while a
            // later page exists.
            currentPage++;
            LogUtil.debug(WeekCourseWidgetProvider.class, String.valueOf(currentPage));
        }
        // Rebuilds the widget from scratch using the adjusted fields.
        this.updateWidget(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // A plain update carries no extras into the fields, so they keep their initial values of
        // page 0 and day -1, and today's first page is shown.
        this.updateWidget(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    /**
     * Pass-through so that both entry points share one refresh path.
     */
    private void updateWidget(Context context) {
        this.refreshWidget(context);
    }

    private void refreshWidget(final Context context) {
        // A fresh RemoteViews is built and its container emptied on each refresh, so rows replace
        // earlier ones instead of being appended.
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), TimetableResources.layout.mobile_campus_timetable_desk_week);
        remoteViews.removeAllViews(TimetableResources.id.layoutContainer);
        // Every control first gets a pending intent wrapping an empty Intent, replacing whatever
        // an earlier update bound. The branches below overwrite only the controls that apply to
        // the current state.
        remoteViews.setOnClickPendingIntent(TimetableResources.id.imgTop, PendingIntent.getService(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(TimetableResources.id.imgBottom, PendingIntent.getService(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(TimetableResources.id.imgLeft, PendingIntent.getService(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(TimetableResources.id.imgRight, PendingIntent.getService(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(TimetableResources.id.layoutContainer, PendingIntent.getActivity(context, 0, new Intent(), 0));
        // When logged out, only the prompt is made visible; the container stays empty and the
        // controls keep the intents set above.
        if (!LoginStateChecker.isLoggedIn()) {
            //更新文本内容为登录提示界面
            remoteViews.setViewVisibility(TimetableResources.id.tvLogin, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(TimetableResources.id.tvLogin, View.GONE);
            //优先读取本地缓存的的BJ与BJMC的值
            if (currentDay == -1) currentDay = TimetableDateUtil.getDayOfWeek() - 1;
            // Gson returns null for a null or empty string, so cache is null when nothing was
            // saved. That null decides both the data source and which activity a tap opens.
            final BJCache cache = new Gson().fromJson(TimetablePreferences.getClassCacheJson(), BJCache.class);
            //建立课程列表的视图帮助类
            final CourseLayoutHelper layoutHelper = new CourseLayoutHelper();
            layoutHelper.loadCourses(new CourseLayoutHelper.TermWeekResolver() {
                @Override
                public int resolveWeek(TermParamsEntity termParamsEntity) {
                    // The term week is computed from the current time against the term's
                    // parameters.
                    return TimetableDateUtil.getWeekOfTerm(termParamsEntity, new Date(System.currentTimeMillis()));
                }
            }, new CourseLayoutHelper.CourseListCallback() {
                @Override
                public void onCoursesReady(int currentWeek, ArrayList<SingleDayCourseEntity> entityArrayList) {
                    //true:存在缓存课表数据显示
                    LogUtil.debug(WeekCourseWidgetProvider.class, "");
                    // The cached schedule overrides the loaded one only when both its week and its
                    // class name are non-empty. The list is then cleared and refilled in place,
                    // and the week is parsed; for example, cacheWeek "5" shows as "第5周".
                    if (cache != null) {
                        String cacheBJMC = cache.cacheBJMC, cacheWeek = cache.cacheWeek;
                        if (!TextUtils.isEmpty(cacheWeek) && !TextUtils.isEmpty(cacheBJMC)) {
                            ArrayList<SingleDayCourseEntity> cacheCourseList = WeekCourseConverter.toSingleDayCourses(cache.scheduleOfWeekEntities);
                            entityArrayList.clear();
                            entityArrayList.addAll(cacheCourseList);
                            currentWeek = Integer.parseInt(cacheWeek);
                        }
                    }
                    // Mutates the same remoteViews object that the end of refreshWidget passes to
                    // updateAppWidget.
                    bindCourseList(currentWeek, entityArrayList, remoteViews, layoutHelper, context);
                }
            });
            //跳转到课表
            PendingIntent tableIntent = PendingIntent.getActivity(context, 0, cache != null ? new Intent(context, CustomTimetableActivity.class) : new Intent(context, TimetableActivity.class), 0);
            remoteViews.setOnClickPendingIntent(TimetableResources.id.layoutContainer, tableIntent);
            //跳转前一天Intent
            Intent lastDayIntent = new Intent(context, DeskWidgetLaunchService.class).setAction(NormalConstant.ACTION_PREVIOUS_DAY);
            // Only "today" is sent with the day arrows, so after a day switch onReceive reads page
            // 0 and the new day starts on its first page.
            lastDayIntent.putExtra("today", currentDay);
            //跳转后一天Action
            Intent nestDayIntent = new Intent(context, DeskWidgetLaunchService.class).setAction(NormalConstant.ACTION_NEXT_DAY);
            nestDayIntent.putExtra("today", currentDay);
            // Interior days set both arrows to their _b images. Day 0 swaps only the left arrow to
            // its _g image and day 6 only the right one, and the other arrow keeps the layout's
            // image.
            if (currentDay > 0 && currentDay < 6) {
                remoteViews.setImageViewResource(TimetableResources.id.imgLeft, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_last_s_b);
                remoteViews.setImageViewResource(TimetableResources.id.imgRight, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_nest_s_b);
            } else if (currentDay == 0) {
                remoteViews.setImageViewResource(TimetableResources.id.imgLeft, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_last_s_g);
            } else if (currentDay == 6) {
                remoteViews.setImageViewResource(TimetableResources.id.imgRight, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_nest_s_g);
            }
            //跳转左右Action绑定
            remoteViews.setOnClickPendingIntent(TimetableResources.id.imgLeft, PendingIntent.getService(context, 0, lastDayIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViews.setOnClickPendingIntent(TimetableResources.id.imgRight, PendingIntent.getService(context, 0, nestDayIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        //更新小部件
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WeekCourseWidgetProvider.class);
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }

    /**
     * Sets the week and day labels, then lists the rows for currentDay. entityArrayList must hold
     * at least currentDay + 1 entries, and currentDay must lie in 0..6 to index chineseWeekdays.
     */
    private void bindCourseList(int currentWeek, ArrayList<SingleDayCourseEntity> entityArrayList, RemoteViews remoteViews, final CourseLayoutHelper layoutHelper, final Context context) {
        remoteViews.setTextViewText(TimetableResources.id.tvWeek, "第" + String.valueOf(currentWeek) + "周");
        remoteViews.setTextViewText(TimetableResources.id.tvDay, "星期" + String.valueOf(chineseWeekdays[currentDay]));
        //显示课表
        ArrayList<ScheduleOfTermEntity> courseList = entityArrayList.get(currentDay).getCourseList();
        if (!courseList.isEmpty()) {
            // Pages hold at most three courses, which matches the size check below.
            // pageCourseLists.get(currentPage) needs currentPage to be below the page count.
            List<List<ScheduleOfTermEntity>> pageCourseLists = layoutHelper.splitIntoPages(courseList, 3);
            int pageCourseListCount = pageCourseLists.get(currentPage).size();
            for (ScheduleOfTermEntity scheduleOfTermEntity : pageCourseLists.get(currentPage)) {
                RemoteViews courseLayout = this.buildCourseItemView(context, scheduleOfTermEntity);
                this.addViewToContainer(TimetableResources.id.layoutContainer, remoteViews, courseLayout);
            }
            int currentWeekDay = TimetableDateUtil.getDayOfWeek() - 1;
            // An empty placeholder row is added only on the last page, only when that page has
            // fewer than three rows, and only when the shown day is today. For example, with four
            // courses today, the second page holds one row and gets the placeholder, while a final
            // page of three gets none.
            if (currentPage == pageCourseLists.size() - 1 && pageCourseListCount < 3 && currentDay == currentWeekDay) {
                this.addViewToContainer(TimetableResources.id.layoutContainer, remoteViews, buildEmptyCourseView(context));
            }
            //可滚动判断
            if (pageCourseLists.size() > 1) {
                if ((currentPage > 0) && currentPage < pageCourseLists.size() - 1) {
                    remoteViews.setImageViewResource(TimetableResources.id.imgTop, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_last_b);
                    remoteViews.setImageViewResource(TimetableResources.id.imgBottom, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_next_b);
                } else if (currentPage == 0) {
                    remoteViews.setImageViewResource(TimetableResources.id.imgTop, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_last_g);
                    remoteViews.setImageViewResource(TimetableResources.id.imgBottom, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_next_b);
                } else if (currentPage == pageCourseLists.size() - 1) {
                    remoteViews.setImageViewResource(TimetableResources.id.imgTop, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_last_b);
                    remoteViews.setImageViewResource(TimetableResources.id.imgBottom, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_next_g);
                }
            } else {
                remoteViews.setImageViewResource(TimetableResources.id.imgTop, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_last_g);
                remoteViews.setImageViewResource(TimetableResources.id.imgBottom, TimetableResources.drawable.mobile_campus_timetable_widget_timetable_next_g);
            }
            //跳转上一页Intent
            Intent lastAction = new Intent(context, DeskWidgetLaunchService.class).setAction(NormalConstant.ACTION_PREVIOUS_PAGE);
            // Page intents carry both the page and the day, so onReceive restores the current view
            // before moving the page.
            lastAction.putExtra("page", currentPage);
            lastAction.putExtra("today", currentDay);
            //跳转下一页Action
            Intent nestAction = new Intent(context, DeskWidgetLaunchService.class).setAction(NormalConstant.ACTION_NEXT_PAGE);
            nestAction.putExtra("page", currentPage);
            nestAction.putExtra("today", currentDay);
            // The up intent is bound on every page whenever there are several pages; on page 0
            // onReceive holds the index at 0. The down intent is bound only before the last page.
            // A single page keeps the intents set in refreshWidget.
            if (pageCourseLists.size() > 1 && currentPage < pageCourseLists.size() - 1) {
                remoteViews.setOnClickPendingIntent(TimetableResources.id.imgTop, PendingIntent.getService(context, 0, lastAction, PendingIntent.FLAG_UPDATE_CURRENT));
                remoteViews.setOnClickPendingIntent(TimetableResources.id.imgBottom, PendingIntent.getService(context, 0, nestAction, PendingIntent.FLAG_UPDATE_CURRENT));
            } else if (pageCourseLists.size() > 1 && currentPage == (pageCourseLists.size() - 1)) {
                remoteViews.setOnClickPendingIntent(TimetableResources.id.imgTop, PendingIntent.getService(context, 0, lastAction, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        } else {
            // A day with no courses reuses the login text view as a coloured notice instead of
            // adding rows, and no page arrows are rebound.
            remoteViews.setTextColor(TimetableResources.id.tvLogin, context.getResources().getColor(TimetableResources.color.common_color_1));
            remoteViews.setTextViewText(TimetableResources.id.tvLogin, "没有课了！！！");
            remoteViews.setViewVisibility(TimetableResources.id.tvLogin, View.VISIBLE);
        }
    }

    /**
     * Builds one course row, joining getKsjc and getJsjc with a hyphen (for example 1 and 2 give
     * "1-2") and filling the title, location and teacher fields.
     */
    private RemoteViews buildCourseItemView(Context context, ScheduleOfTermEntity scheduleOfTermEntity) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), TimetableResources.layout.mobile_campus_timetable_view_weekcourse);
        String skjc = scheduleOfTermEntity.getKsjc() + "-" + scheduleOfTermEntity.getJsjc();
        remoteViews.setTextViewText(TimetableResources.id.tvCourseSection, skjc);
        remoteViews.setTextViewText(TimetableResources.id.tvTitle, scheduleOfTermEntity.getKcmc());
        remoteViews.setTextViewText(TimetableResources.id.tvLocation, scheduleOfTermEntity.getSkdd());
        remoteViews.setTextViewText(TimetableResources.id.tvTeacher, scheduleOfTermEntity.getSkdx());
        return remoteViews;
    }

    private RemoteViews buildEmptyCourseView(Context context) {
        // Inflates the placeholder row used for today's short last page.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), TimetableResources.layout.view_weekcourse_empty);
        return remoteViews;
    }

    /**
     * Appends a row view into the container of the given parent views.
     */
    private void addViewToContainer(int layoutId, RemoteViews containerViews, RemoteViews courseItemViews) {
        containerViews.addView(layoutId, courseItemViews);
    }
}
