/*
 * Loads the current term, its course sections and the user's courses, saving each to
 * TimetablePreferences or TimetableHelper, then shows a pager of week pages built from the course
 * JSON. The steps are chained: the term's success requests the sections, their success calls
 * loadCourses, and loadCourses calls showWeeks, while any failure shows the error state.
 * Subclasses replace loadCourses, createWeekFragment and onWeekShown to show other timetables in
 * the same pager. The fields below are protected because those subclasses read them.
 */
package com.pelnevel.android.lyyd.timetable.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableDateUtil;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TimetableHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.TimetableUrls;
import com.pelnevel.android.lyyd.timetable.view.fragment.TimeTableBaseFragment;
import com.pelnevel.android.lyyd.timetable.view.fragment.WeekCourseFragment;
import com.pelnevel.android.lyyd.timetable.widget.desk.WeekCourseConverter;

import java.util.ArrayList;
import java.util.Date;

/**
 * 我的课表: the current term's weeks, one page a week, opened at the current week.
 */
public class TimetableActivity extends BaseActivity {
    /**
     * One BaseApi carries every request of this screen.
     */
    protected final BaseApi api = new BaseApi();
    protected MultiStateView stateView;
    protected ViewPager pager;
    protected ToolbarHelper toolbarHelper;
    /**
     * Read back from TimetableHelper after the term reply is saved. loadCourses and showWeeks use
     * it directly, so they must run only after that.
     */
    protected TermParamsEntity term;
    /**
     * The section rows handed to every week page.
     */
    protected ArrayList<CourseSectionsEntity> sections;
    /** The courses of the term shown, as JSON. */
    protected String timetable;

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_activity;
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        pager = findView(R.id.timetable_pager);
        // Loading starts as soon as the views are found, because initViews calls reload.
        reload();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        this.toolbarHelper = toolbarHelper;
        toolbarHelper.setTitle(getString(R.string.timetable_title));
    }

    @Override
    public void initListeners() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page positions count from 0 and weeks from 1, so page 0 is week 1.
                onWeekShown(position + 1);
            }
        });
    }

    @Override
    public String getPageName() {
        return "timetable";
    }

    /** Loads the term and its sections, then the courses. */
    @Override
    public void reload() {
        // Shown on every reload, retries included, until showWeeks or an error replaces it.
        showLoadingView(stateView);
        api.sendRequest(request("termInfo"), new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // The raw reply is saved first and the term is read back through TimetableHelper,
                // so CourseLayoutHelper, which reads the same store, sees the same term.
                TimetablePreferences.saveTermInfo(data);
                term = TimetableHelper.getCurrentTerm();
                api.sendRequest(request("courseSections"), new ListResponseCallback<CourseSectionsEntity>(CourseSectionsEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, ArrayList<CourseSectionsEntity> list, Object tag) {
                        // The unparsed dataText is what gets saved, while the parsed list goes to
                        // sections for the pages.
                        TimetablePreferences.saveCourseSections(dataText);
                        sections = list;
                        // An overridable step, so CustomTimetableActivity fetches a class's
                        // courses here instead.
                        loadCourses();
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        showErrorView(stateView);
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showErrorView(stateView);
            }
        });
    }

    /**
     * A new TimetableUrls is made per call, and the key picks the timetable-service endpoint, for
     * example termInfo or courseSections.
     */
    protected NetRequest request(String key) {
        return RequestFactory.create(new TimetableUrls().getUrl(key));
    }

    /** The user's courses of the term, kept in the timetable store for the widget. */
    protected void loadCourses() {
        NetRequest request = request("getTimetable");
        // The term's school year and term pick which courses come back.
        request.params.put("xn", term.getXn());
        request.params.put("xq", term.getXq());
        api.sendRequest(request, new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // Saved under the same xn and xq, so CourseLayoutHelper finds it through
                // getTimetable(term.getXn(), term.getXq()).
                TimetableHelper.saveTimetable(term.getXn(), term.getXq(), data);
                showWeeks(data);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showErrorView(stateView);
            }
        });
    }

    protected void showWeeks(String courses) {
        // Set before the adapter is made, because getItem, getCount and subclass onWeekShown all
        // read this field.
        timetable = courses;
        // zzs, the term's week count as text, is turned into the number of pages.
        int weeks = WeekCourseConverter.toInt(term.getZzs());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // createWeekFragment lets subclasses choose the page type. Each page gets the
                // term, its 1-based week, the sections, that week's courses split into days, and
                // 7.
                TimeTableBaseFragment fragment = createWeekFragment();
                fragment.setTermData(term, position + 1, sections, WeekCourseConverter.toSingleDayCourses(
                        TimetableHelper.getCoursesOfWeek(timetable, position + 1)), 7);
                return fragment;
            }

            @Override
            public int getCount() {
                // There are no pages until courses arrive, then at least one. For example, a week
                // count of 0 still gives 1 page, and 18 gives 18.
                return timetable == null ? 0 : Math.max(weeks, 1);
            }
        });
        // Clamped to the page count. For example, week 20 of an 18-week term opens week 18, at
        // index 17.
        int week = Math.min(TimetableDateUtil.getWeekOfTerm(term, new Date()), pager.getAdapter().getCount());
        pager.setCurrentItem(week - 1, false);
        // Called directly because onPageSelected does not fire when the target page is already the
        // current one, such as week 1.
        onWeekShown(week);
        // The content shows only after the pager and title are set.
        showContentView(stateView);
    }

    /**
     * The default page type, which CustomTimetableActivity overrides.
     */
    protected TimeTableBaseFragment createWeekFragment() {
        return new WeekCourseFragment();
    }

    /**
     * Sets the title to 第N周. Subclasses override this to add their own title and steps.
     */
    protected void onWeekShown(int week) {
        toolbarHelper.setTitle("第" + week + "周");
    }
}
