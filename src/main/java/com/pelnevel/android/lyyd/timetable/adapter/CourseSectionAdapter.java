/*
 * Binds each course section to a list row by setting the row's root TextView to the section's
 * getDjj text. CommonAdapter supplies the ViewHolder and the row recycling.
 */
package com.pelnevel.android.lyyd.timetable.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.CourseSectionsEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.ViewHolder;

import java.util.ArrayList;

/**
 * The section numbers beside the week grid; the row layout's root is the TextView.
 */
public class CourseSectionAdapter extends CommonAdapter<CourseSectionsEntity> {

    /**
     * Takes the layout id before the list, but hands them to CommonAdapter as the list and then
     * the id.
     */
    public CourseSectionAdapter(Context context, int itemLayoutId, ArrayList<CourseSectionsEntity> sections) {
        super(context, sections, itemLayoutId);
    }

    /**
     * Casts the row's root view, so the item layout's root must be a TextView or this throws
     * ClassCastException.
     */
    @Override
    public void convert(ViewHolder vh, CourseSectionsEntity item, int position) {
        ((TextView) vh.getConvertView()).setText(item.getDjj());
    }
}
