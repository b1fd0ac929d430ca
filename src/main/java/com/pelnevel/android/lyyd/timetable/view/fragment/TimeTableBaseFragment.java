/*
 * Defines the single call through which a host pushes one week's data into a timetable page: the
 * term, which week it is, the section rows, the per-day courses and how many days to draw. Each
 * subclass decides how to render them.
 */
package com.pelnevel.android.lyyd.timetable.view.fragment;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.SingleDayCourseEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

import java.util.ArrayList;

/**
 * A page of the timetable pager: one week, given its term, sections and days by the host.
 */
public abstract class TimeTableBaseFragment extends BaseFragmentEx {

    public abstract void setTermData(TermParamsEntity termParams, int weekIndex, ArrayList<CourseSectionsEntity> sections, ArrayList<SingleDayCourseEntity> dailyCourses, int dayCount);
}
