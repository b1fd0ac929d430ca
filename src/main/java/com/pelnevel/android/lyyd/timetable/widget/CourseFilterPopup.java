/*
 * Shows a full-screen popup where the user picks one major from a grid that can be opened and
 * closed, and one grade from a grid of radio buttons, then reports both picks when the popup
 * closes. Each list gets an extra "all" entry with an empty code at index 0, and each pick is kept
 * as an index into its list. The adapters are bound to the same list objects that the setters
 * refill, so a setter only has to notify its adapter. Closing, either from code or by releasing a
 * touch below the filter bar, passes the chosen grade and major to the listener, with null
 * standing for "all".
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.ViewHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.popup.AbstractBasePopup;
import com.pelnevel.android.lyyd.timetable.R;
import com.pelnevel.android.lyyd.timetable.entity.GradeEntity;
import com.pelnevel.android.lyyd.timetable.entity.MajorEntity;

import java.util.ArrayList;
import java.util.List;

public class CourseFilterPopup extends AbstractBasePopup implements View.OnTouchListener {

    public interface OnFilterChosenListener {
        void onFilterChosen(GradeEntity chosenGrade, MajorEntity chosenMajor);
    }

    /**
     * Majors shown in the grid, with the "all" entry at index 0 after any setMajors call; the
     * major adapter reads this same list object.
     */
    private List<MajorEntity> majorList = new ArrayList<>();

    private List<GradeEntity> gradeList = new ArrayList<>();

    /**
     * Index into majorList of the chosen major; 0 means "all" and makes dismiss report a null
     * major.
     */
    private int selectedMajorPos = 0;

    /**
     * Index into gradeList of the checked grade, 0 meaning "all"; it is set from the checked
     * button's ViewHolder position.
     */
    private int selectedGradePos = 0;

    /**
     * First child of the inflated layout, the bar that holds the chosen-major text; a touch
     * released below its bottom edge closes the popup.
     */
    private View filterView;

    /**
     * Shows the chosen major's name; its tag holds the grid item TextView currently drawn as
     * selected, so the next click can unselect it.
     */
    private TextView majorTextView;

    private ImageView showMajorsButton;

    private View majorsContainer;

    private GridView gridView;

    private GridView gradeGridView;

    private OnFilterChosenListener listener;

    private GradeAdapter gradeAdapter;

    public CourseFilterPopup(Context context, List<GradeEntity> gradeList, List<MajorEntity> majorList,
                             OnFilterChosenListener listener) {
        super(context);
        // The setters run before initViews, so the text view and both adapters are still null here
        // and their null checks skip every view update; only the lists get filled.
        setGrades(gradeList);
        setMajors(majorList);
        this.listener = listener;
        initViews();
    }

    public void setMajors(List<MajorEntity> majors) {
        this.majorList.clear();
        // A new list drops the earlier choice: "all" is chosen again.
        selectedMajorPos = 0;
        if (majorTextView != null) {
            // Clearing the tag stops a later click from unselecting a view that was bound to the
            // old list.
            majorTextView.setText(mContext.getString(R.string.all));
            majorTextView.setTag(null);
        }
        if (majors != null) {
            this.majorList.addAll(majors);
        }
        // Example: passing majors A and B leaves [all, A, B]; passing null leaves just [all].
        MajorEntity major = new MajorEntity();
        major.setZydm("");
        major.setZymc(mContext.getString(R.string.all));
        this.majorList.add(0, major);
        if (majorAdapter != null) {
            this.majorAdapter.notifyDataSetChanged();
        }
    }

    public void setGrades(List<GradeEntity> gradeList) {
        this.gradeList.clear();
        selectedGradePos = 0;
        if (gradeList != null) {
            this.gradeList.addAll(gradeList);
        }
        GradeEntity gradeEntity = new GradeEntity();
        gradeEntity.setNj("");
        gradeEntity.setNjmc(mContext.getString(R.string.all));
        this.gradeList.add(0, gradeEntity);
        if (this.gradeAdapter != null) {
            this.gradeAdapter.notifyDataSetChanged();
        }
    }

    private MajorAdapter majorAdapter;

    private void initViews() {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).
                inflate(R.layout.popup_choose_course_filter, null);
        filterView = contentView.getChildAt(0);
        majorTextView = filterView.findViewById(R.id.popup_choose_course_filter_tv_chosen_major);
        majorTextView.setText(mContext.getString(R.string.all));
        showMajorsButton = filterView.findViewById(R.id.popup_choose_course_filter_iv_show_all_majors_btn);
        majorsContainer = contentView.findViewById(R.id.popup_choose_course_filter_all_majors_container);
        gridView = contentView.findViewById(R.id.popup_choose_course_filter_gv_all_majors);
        if (majorAdapter == null) {
            majorAdapter = new MajorAdapter(mContext, majorList, R.layout.audit_course_choose_major_item);
            gridView.setAdapter(majorAdapter);
        } else {
            majorAdapter.notifyDataSetChanged();
        }
        gradeGridView = contentView.findViewById(R.id.popup_choose_course_filter_gv_grade);
        if (gradeAdapter == null) {
            gradeAdapter = new GradeAdapter(mContext, gradeList, R.layout.audit_course_choose_grade_item);
            gradeGridView.setAdapter(gradeAdapter);
        } else {
            gradeAdapter.notifyDataSetChanged();
        }
        // Filling the whole screen lets the touch interceptor see taps in the area below the
        // filter bar.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchInterceptor(this);
        bindListeners();
    }

    private void bindListeners() {
        showMajorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the full majors grid and flips the arrow icon to match its new state.
                if (majorsContainer.getVisibility() == View.VISIBLE) {
                    majorsContainer.setVisibility(View.GONE);
                    showMajorsButton.setImageResource(R.drawable.arrow_down_blue_desk_widget);
                } else {
                    majorsContainer.setVisibility(View.VISIBLE);
                    showMajorsButton.setImageResource(R.drawable.arrow_up_blue_desk_widget);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is also the majorList index, because the adapter is bound to
                // that list. Example: with [all, A, B], tapping the third cell sets
                // selectedMajorPos to 2 and the text to B's name.
                selectedMajorPos = position;
                if (majorTextView.getTag() != null) {
                    ((View)majorTextView.getTag()).setSelected(false);
                }
                majorTextView.setText(majorList.get(position).getZymc());
                // The item layout is a container whose first child is the TextView, the same view
                // that bindMajor highlights.
                View tv = ((ViewGroup)view).getChildAt(0);
                tv.setSelected(true);
                majorTextView.setTag(tv);
            }
        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release of a touch counts; after closing the popup it returns true to consume
        // the event, while false lets every other touch reach the popup as usual.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getY() > filterView.getBottom()) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    private class MajorAdapter extends CommonAdapter<MajorEntity> {

        public MajorAdapter(Context context, List<MajorEntity> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder vh, MajorEntity item, int position) {
            bindMajor(vh, item, position);
        }

        public void bindMajor(ViewHolder vh, MajorEntity major, int position) {
            ViewGroup container = (ViewGroup)vh.getConvertView();
            TextView tv = (TextView)container.getChildAt(0);
            tv.setText(major.getZymc());
            // Looks the entry up in majorList with indexOf and highlights it when that index is
            // the selected one.
            int majorIndex = majorList.indexOf(major);
            if (majorIndex == selectedMajorPos) {
                tv.setSelected(true);
                // When no highlighted view is recorded yet, as after the first binding or after
                // setMajors, this one is recorded so the next click can unselect it.
                if (majorTextView.getTag() == null) {
                    majorTextView.setTag(tv);
                }
            } else {
                tv.setSelected(false);
            }
        }
    }

    /**
     * Keeps a single checked RadioButton across the grid by remembering the checked one in
     * gradeGridView's tag.
     */
    private class GradeAdapter extends CommonAdapter<GradeEntity> implements CompoundButton.OnCheckedChangeListener {


        public GradeAdapter(Context context, List<GradeEntity> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder vh, GradeEntity item, int position) {
            bindGrade(vh, item, position);
        }

        public void bindGrade(ViewHolder vh, GradeEntity grade, int position) {
            RadioButton radioButton = (RadioButton)vh.getConvertView();
            radioButton.setText(grade.getNjmc());
            int gradeIndex = gradeList.indexOf(grade);
            if (gradeIndex == selectedGradePos) {
                radioButton.setChecked(true);
                if (gradeGridView.getTag() == null) {
                    gradeGridView.setTag(radioButton);
                }
            } else {
                radioButton.setChecked(false);
            }
            radioButton.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
               // The position comes from the ViewHolder stored in the button's tag. Unchecking the
               // earlier button may call this method again with false, which is ignored.
               selectedGradePos = ((ViewHolder)buttonView.getTag()).getPosition();
                if (gradeGridView.getTag() != null) {
                    ((RadioButton)gradeGridView.getTag()).setChecked(false);
                }
                buttonView.setChecked(true);
                // Remembering this button lets the next check uncheck it.
                gradeGridView.setTag(buttonView);
            }
        }
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            // Example: grade index 0 and major index 2 give (null, majorList.get(2)). The listener
            // runs on every dismiss, before the popup closes.
            listener.onFilterChosen(selectedGradePos == 0 ? null : gradeList.get(selectedGradePos), selectedMajorPos == 0 ? null : majorList.get(selectedMajorPos));
        }
        super.dismiss();
    }
}
