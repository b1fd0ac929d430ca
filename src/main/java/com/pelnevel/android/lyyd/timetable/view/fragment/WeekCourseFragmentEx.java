/*
 * Renders a single teaching week of the timetable: section numbers in a side ListView and the
 * week's courses in a CourseBox grid. Data comes in through setTermData, while initView binds the
 * views and initData installs the click listener. Both paths end in refreshCourses, which returns
 * early until the views and all the data exist. It generates numbered sections when none are
 * given, and draws immediately or after the box's first layout. Single-course taps open
 * CourseDetailActivity, and taps on stacked courses open CourseListDialog.
 */
package com.pelnevel.android.lyyd.timetable.view.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util.TermUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.timetable.adapter.CourseSectionAdapter;
import com.pelnevel.android.lyyd.timetable.TimetableResources;
import com.pelnevel.android.lyyd.timetable.view.CourseDetailActivity;
import com.pelnevel.android.lyyd.timetable.widget.CourseBox;
import com.pelnevel.android.lyyd.timetable.widget.CourseListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 课程表周课程页面
 */

public class WeekCourseFragmentEx extends TimeTableBaseFragment
{
    /**
     * Shows the section labels; it is null before bindViews, which refreshCourses guards against.
     */
    private ListView sectionListView;
    private CourseBox courseBox;

    private boolean currentTerm;//是否为当前学期
    private TermParamsEntity termParams;//当前学年学期参数
    private ArrayList<CourseSectionsEntity> sections;//课程节次
    private ArrayList<SingleDayCourseEntity> dailyCourses;//一周每天的课程
    private int weekIndex;//第几教学周
    /**
     * Set by setTermData and forwarded unchanged to CourseBox.setCourses as the column count.
     */
    private int dayCount;

    /**
     * Created by the first refresh that gets past the data checks; later refreshes keep it
     * unchanged.
     */
    private CourseSectionAdapter sectionAdapter;

    /**
     * Maps xn_xq_week keys already drawn by this instance to a non-empty marker; only the marker's
     * presence is checked.
     */
    private HashMap<String,String> shownKeys = new HashMap<>();//记录已经展示过的周课表数据

    @Override
    protected int getLayoutResId() {
        return TimetableResources.layout.mobile_campus_timetable_activity_weekcourse;
    }

    @Override
    public void initView() {
        bindViews();
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        // Returns true without reading the bundle, because setTermData delivers everything.
        return true;
    }

    private void bindViews()
    {
        sectionListView = (ListView) findView(TimetableResources.id.timetable_week_view_lv);
        courseBox = (CourseBox) findView(TimetableResources.id.timetable_week_view_course_box);

        // Clears separator lines and makes the pressed-row highlight transparent.
        sectionListView.setDivider(null);
        sectionListView.setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        //设置课程框高度
        courseBox.setSingleBoxHeight(DensityUtils.dipToPx(getActivity(),55f));
    }

    @Override
    public void initData() {
        // Requires courseBox from bindViews, so initView has to precede this call.
        courseBox.setOnCourseBoxClickListener(new CourseBox.OnCourseBoxClickListener() {
            @Override
            public void onCourseClick(ScheduleOfTermEntity courseBean)
            {
                // Nothing is logged or opened for a null course.
                if(courseBean == null)
                    return;

                // Logs the click under one id in two ways: through the context and by event name
                // alone.
                UsageStatistics.onEvent(WeekCourseFragmentEx.this.context,"course_click_detail");
                UsageStatistics.recordEventName("course_click_detail");

                // Extras carry the course itself, the current-term flag from setTermData, and its
                // xlh.
                Intent i = new Intent(getActivity(), CourseDetailActivity.class);
                i.putExtra("bean", courseBean);
                i.putExtra("term",currentTerm);
                i.putExtra("xlh",courseBean.getXlh());
                // If the host is not a BaseActivity, the cast throws ClassCastException and
                // startActivity is used directly.
                try
                {
                    ((BaseActivity)getActivity()).openActivity(i);
                }catch (ClassCastException e)
                {
                    //宿主不是BaseActivity时直接启动
                    getActivity().startActivity(i);
                }
            }

            @Override
            public void onMultiCourseClick(List<ScheduleOfTermEntity> courses,int index)
            {
                // Skips null or empty lists; the dialog receives index unchanged with the
                // current-term flag.
                if(courses != null && courses.size() > 0)
                {
                    new CourseListDialog(getActivity(), courses,index,currentTerm).show();
                }
            }
        });

        // Draws at once only if setTermData ran earlier; otherwise the early return leaves drawing
        // to setTermData.
        refreshCourses();
    }

    /**
     * 设置显示当前学年学期周的课程数据
     * @param termParams 当前学年学期参数
     * @param weekIndex 当前展示的是第几教学周
     * @param sections 课程节次
     * @param dailyCourses 展示的是这一周的课程
     * @param dayCount 传给课程盒子的列数参数
     */
    @Override
    public void setTermData(TermParamsEntity termParams, int weekIndex, ArrayList<CourseSectionsEntity> sections, ArrayList<SingleDayCourseEntity> dailyCourses, int dayCount)
    {
        // Calls getters on termParams first, so a null termParams fails here before any field
        // changes.
        this.currentTerm = isCurrentTerm(termParams.getXn(), termParams.getXq());
        this.termParams = termParams;
        this.weekIndex = weekIndex;
        this.sections = sections;
        this.dailyCourses = dailyCourses;
        this.dayCount = dayCount;
        refreshCourses();
    }

    /**
     * 判断是否为当前学期
     * @param xn 学年
     * @param xq 学期
     */
    private boolean isCurrentTerm(String xn, String xq)
    {
        // Result comes straight from TermUtils for the given pair.
        return TermUtils.isCurrentTerm(xn,xq);
    }

    /**
     * 刷新课程
     */
    private void refreshCourses()
    {
        // Called from both initData and setTermData. Only the later of the two finds views
        // and data both present and draws.
        if(sectionListView == null || courseBox == null)
            return;
        // Returns until setTermData has supplied all three values; setTermData calls
        // refreshCourses again.
        if(termParams == null || sections == null || dailyCourses == null)
            return;
        // The generated list replaces the field only, so the caller's empty list is not modified.
        if(sections.isEmpty() && termParams != null)
        {
            //节次为空时，按最大节数（默认15）生成节次
            LogUtil.debug(getClass(), "course Section List is empty, that is very sad,need to calculate the size");
            // Used if the maximum class count is missing or not a number.
            int secSize = 15;
            sections = new ArrayList<>();
            try
            {
                String maxClassNum = termParams.getScheduleMaxClassNum();
                // "10" yields ten sections labelled "1" to "10"; any exception, including a null
                // value, leaves 15.
                secSize = Integer.parseInt(maxClassNum);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // Numbering starts at 1; a count of zero or below generates no sections.
            for (int i = 1; i <= secSize; i++)
            {
                CourseSectionsEntity bean  = new CourseSectionsEntity();
                bean.setDjj(String.valueOf(i));
                sections.add(bean);
            }
        }

        //课程节次
        if(sectionAdapter == null)
        {
            // Later calls skip this because sectionAdapter is already set, so the adapter keeps
            // the list it was given here.
            sectionAdapter = new CourseSectionAdapter(getActivity(),TimetableResources.layout.mobile_campus_timetable_week_view_section_item,sections);
            sectionListView.setAdapter(sectionAdapter);
        }

        // Distinct term and week pairs give distinct keys, for example week 3 ends in "_3".
        String currentKey = buildShownKey(termParams,weekIndex);
        boolean hasRounded = false;
        // Marks a week on its first drawing so hasRounded is true once per term and week for this
        // instance, and false on repeats.
        if(TextUtils.isEmpty(shownKeys.get(currentKey)))
        {
            //首次展示该周时做标记
            shownKeys.put(currentKey,"isShow");
            hasRounded = true;
        }

        // Zero width means the box has not been measured and laid out, so the call is deferred.
        if(courseBox.getWidth()!=0)
        {
            courseBox.setCourses(dailyCourses,hasRounded,TermUtils.getTermInfo(termParams),dayCount,sections.size());
        } else
        {
            //为了确保concourseBox 已经执行了measure和layout,需要使用该监听器
            final boolean shouldRounded = hasRounded;
            // The listener takes the frozen flag but reads dailyCourses, termParams, dayCount and
            // sections from the fields when it fires, so newer data set in between is drawn.
            ViewTreeObserver vto = courseBox.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver vto = courseBox.getViewTreeObserver();
                    // Unregistering first keeps later layout passes from drawing again through
                    // this listener.
                    vto.removeGlobalOnLayoutListener(this);
                    courseBox.setCourses(dailyCourses,shouldRounded,TermUtils.getTermInfo(termParams),dayCount,sections.size());
                }
            });
        }
    }

    private String buildShownKey(TermParamsEntity params,int weekIndex)
    {
        // Builds the key by joining xn, xq and weekIndex with "_".
        return params.getXn()+"_"+params.getXq()+"_"+weekIndex;
    }

    @Override
    public String getPageName()
    {
        // No page name is reported for this fragment.
        return null;
    }
}
