/*
 * Lets the user browse another class's timetable with the paging of TimetableActivity. The
 * inherited reload fetches the term and sections and then calls loadCourses. Here loadCourses
 * refreshes the grade and major lists and, once a class is chosen, fetches that class's courses
 * and pages them through showWeeks. Choosing a filter fetches the matching classes into the
 * bubbles, and tapping a bubble sets chosenClass and runs loadCourses again. Each week shown is
 * written to TimetablePreferences as BJCache JSON.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.view.View;

import com.google.gson.Gson;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.entity.BJCache;
import com.pelnevel.android.lyyd.timetable.entity.ClassEntity;
import com.pelnevel.android.lyyd.timetable.entity.GradeEntity;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;
import com.pelnevel.android.lyyd.timetable.view.fragment.TimeTableBaseFragment;
import com.pelnevel.android.lyyd.timetable.view.fragment.WeekCourseFragmentEx;
import com.pelnevel.android.lyyd.timetable.widget.BubbleAdapter;
import com.pelnevel.android.lyyd.timetable.widget.CourseFilterPopup;
import com.pelnevel.android.lyyd.timetable.widget.VaryingBubbles;

import java.util.ArrayList;

/**
 * 班级课表: another class's timetable. The filter picks a grade and major, the bubbles one of
 * their classes; the week shown is kept as the class cache the widget reads.
 */
public class CustomTimetableActivity extends TimetableActivity implements CourseFilterPopup.OnFilterChosenListener, VaryingBubbles.OnBubbleClickListener {
    /**
     * The class chooser. Its adapter is replaced each time classes arrive.
     */
    private VaryingBubbles bubbles;
    /**
     * The grade, major and class lists are cleared and refilled in place on each reply rather than
     * replaced, so every reader holds the same list object.
     */
    private final ArrayList<GradeEntity> grades = new ArrayList<>();
    private final ArrayList<MajorEntity> majors = new ArrayList<>();
    /**
     * Backs the bubble adapter. The positions that onBubbleClick receives index into this list.
     */
    private final ArrayList<ClassEntity> classes = new ArrayList<>();
    /**
     * Null until a bubble is tapped. While it is null, loadCourses shows the choose-a-class page
     * instead of fetching.
     */
    private ClassEntity chosenClass;

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_custom_activity;
    }

    @Override
    public void initViews() {
        // Looked up first. super.initViews then finds the state view and pager and starts reload.
        bubbles = findView(R.id.timetable_class_bubbles);
        super.initViews();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        // This override replaces the parent's, so it must keep the helper itself for onWeekShown
        // and the click handler.
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle(getString(R.string.timetable_class_title));
        toolbarHelper.setRightText(getString(R.string.timetable_filter)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is made on each tap with whatever grades and majors have arrived so
                // far, which are empty before the replies land.
                new CourseFilterPopup(CustomTimetableActivity.this, grades, majors, CustomTimetableActivity.this)
                        .showAsDropDown(CustomTimetableActivity.this.toolbarHelper.getToolbar());
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        bubbles.setOnBubbleClickListener(this);
    }

    @Override
    public String getPageName() {
        return "class_timetable";
    }

    /** After the term: the grades and majors to filter by, and the chosen class's courses. */
    @Override
    protected void loadCourses() {
        // No failure handler is given, so a failed grades request leaves the previous list.
        api.sendRequest(request("grades"), new ListResponseCallback<GradeEntity>(GradeEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<GradeEntity> list, Object tag) {
                grades.clear();
                grades.addAll(list);
            }
        });
        // Same for majors: a failure keeps the previous list.
        api.sendRequest(request("majors"), new ListResponseCallback<MajorEntity>(MajorEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<MajorEntity> list, Object tag) {
                majors.clear();
                majors.addAll(list);
            }
        });
        // Checked after the filter requests go out, so the filter lists still load before any
        // class is picked.
        if (chosenClass == null) {
            showEmptyView(stateView, Page.EMPTY.extra(getString(R.string.timetable_choose_class)));
            return;
        }
        // Sends the class code bjdm rather than the xn and xq the parent sends.
        NetRequest request = request("classTimetable");
        request.params.put("bjdm", chosenClass.bjdm);
        api.sendRequest(request, new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // The reply is only shown, not saved through TimetableHelper.saveTimetable as in
                // the parent, so the user's own stored timetable is left untouched.
                showWeeks(data);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showErrorView(stateView);
            }
        });
    }

    @Override
    public void onFilterChosen(GradeEntity chosenGrade, MajorEntity chosenMajor) {
        // A null grade or major leaves its param off. For example, a grade with no major sends
        // only nj.
        NetRequest request = request("classes");
        if (chosenGrade != null) request.params.put("nj", chosenGrade.getNj());
        if (chosenMajor != null) request.params.put("zydm", chosenMajor.getZydm());
        // Classes are cleared only on success, so a failed request keeps the old bubbles.
        api.sendRequest(request, new ListResponseCallback<ClassEntity>(ClassEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<ClassEntity> list, Object tag) {
                classes.clear();
                classes.addAll(list);
                // The new adapter reads classes directly, so getCount and getBubbleText follow the
                // list just refilled.
                bubbles.setAdapter(new BubbleAdapter() {
                    @Override
                    public int getCount() {
                        return classes.size();
                    }

                    @Override
                    public String getBubbleText(int position) {
                        return classes.get(position).bjmc;
                    }
                });
            }
        });
    }

    @Override
    public void onBubbleClick(View v, int position) {
        // position indexes the classes list that the current adapter was built on.
        chosenClass = classes.get(position);
        // Loading shows while the class timetable request runs, and its success or failure
        // replaces this view.
        showLoadingView(stateView);
        loadCourses();
    }

    /**
     * Pages use WeekCourseFragmentEx instead of the parent's WeekCourseFragment.
     */
    @Override
    protected TimeTableBaseFragment createWeekFragment() {
        return new WeekCourseFragmentEx();
    }

    @Override
    protected void onWeekShown(int week) {
        // Replaces the parent's title. For example, bjmc "A1" on week 3 shows "A1 第3周". It relies
        // on chosenClass being set, which holds because showWeeks runs only after a bubble tap.
        toolbarHelper.setTitle(chosenClass.bjmc + " 第" + week + "周");
        // A cache is written for every week shown, including the first one from showWeeks, and
        // each write overwrites the one before. It holds only that week's courses.
        BJCache cache = new BJCache();
        cache.cacheBJMC = chosenClass.bjmc;
        cache.cacheWeek = String.valueOf(week);
        // timetable holds the reply given to showWeeks, which sets it before calling onWeekShown.
        cache.scheduleOfWeekEntities = TimetableHelper.getCoursesOfWeek(timetable, week);
        TimetablePreferences.saveClassCacheJson(new Gson().toJson(cache));
    }
}
