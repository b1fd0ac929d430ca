/*
 * Shows a bottom-anchored, full-width dialog holding a scroll wheel of Ldmc entries, each shown by
 * its LDMC text. setDormitories builds the wheel adapter from a list. The finish button then
 * passes the text of the wheel's current row to the OnChooseListener and closes the dialog.
 * setDormitories is expected to run before finish is tapped, because the click handler reads the
 * adapter it creates.
 */
package com.pelnevel.android.lyyd.inspection.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.entity.Ldmc;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.WheelView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class InspectionDialog extends AbstractBaseDialog {

    private WheelView wheelView;
    private TextView chooseText, finishText;
    private LdmcWheelAdapter adapter;
    private OnChooseListener listener;

    public InspectionDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * Called once from the constructor after super(context). The finish handler installed here
     * reads listener and adapter only at click time, so both may be set later.
     */
    private void initView() {
        setWidthRatio(1.0f);
        setGravityBottom();
        setAnimationStyle(R.style.ExpressionPopupAnim);

        chooseText = findViewById(R.id.tvChoose);
        finishText = findViewById( R.id.tvFinish);
        wheelView = findViewById(R.id.wlChoose);
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // report the currently selected entry, if there is any
                if (listener != null && adapter.getItemCount() > 0) {
                    // getItemText returns a CharSequence, so it is turned into a String. With
                    // three entries and the wheel on row 2, the third entry's LDMC is passed on.
                    listener.onChoose(adapter.getItemText(wheelView.getCurrentItem()).toString());
                }
                // Runs whether or not a choice was reported, so finish always closes the dialog.
                dismiss();
            }
        });
    }

    public void setOnChooseListener(OnChooseListener l) {
        listener = l;
    }

    public void setDormitories(ArrayList<Ldmc> mLdmcs) {
        // Each call replaces the adapter, so the wheel shows the latest list given.
        adapter = new LdmcWheelAdapter(context, mLdmcs);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(7);
        wheelView.setWheelBackground(R.drawable.ybg_white);
    }

    public interface OnChooseListener {
        void onChoose(String dormitory);
    }

    static class LdmcWheelAdapter extends AbstractWheelTextAdapter {

        private List<Ldmc> items;

        protected LdmcWheelAdapter(Context context, ArrayList<Ldmc> items) {
            super(context);

            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the finish handler skips onChoose.
            return items == null ? 0 : items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).LDMC;
        }
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.inspection_dialog_choose_dormitory,null);
    }
}
