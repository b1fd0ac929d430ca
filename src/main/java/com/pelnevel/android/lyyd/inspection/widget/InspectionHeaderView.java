/*
 * Wraps a header layout with an editable title field, a checkbox that toggles that field between
 * read-only and edit mode, and a tappable select label. The listener given to
 * setOnEditClickListener receives taps on the select label. When the checkbox leaves edit mode,
 * the same listener receives the checkbox, with the edited text stored as its tag, so a caller
 * tells the two apart by the view it gets. setContent and getContent set and read the field
 * directly.
 */
package com.pelnevel.android.lyyd.inspection.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.AbstractBaseView;

public class InspectionHeaderView extends AbstractBaseView {

    private CheckBox checkBox;
    private EditText editText;
    private TextView selectText;

    public InspectionHeaderView(Context context, ViewGroup rootView){
        super(context,rootView);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.inspection_view_header, parent, false);
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        checkBox = view.findViewById(R.id.tvUpdate);
        editText = view.findViewById(R.id.tvTitle);
        selectText = view.findViewById(R.id.tvSelect);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
    }

    public void setContent(String text){
        editText.setText(text);
        // Clearing the hint means an emptied field later shows nothing, and the edit toggle will
        // not copy an old hint into it.
        editText.setHint("");
    }

    public void setSelectText(String text){
        selectText.setText(text);
    }

    public String getContent(){
        return editText.getText().toString();
    }

    public void setOnEditClickListener(final View.OnClickListener listener){
        selectText.setOnClickListener(listener);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checked: enter edit mode; unchecked: leave it and pass the edited text on as the view's tag
                if(checkBox.isChecked()){
                    checkBox.setText("保存");
                    // An empty field starts editing from the hint text, so the user edits what was
                    // shown instead of a blank line.
                    if(TextUtils.isEmpty(editText.getText().toString())){
                        editText.setText(editText.getHint().toString());
                    }
                    editText.setHint("");
                    // The field is made focusable before requestFocus, which does nothing on a
                    // view that cannot take focus. Select-all lets typing replace the whole title.
                    editText.setFocusableInTouchMode(true);
                    editText.setFocusable(true);
                    editText.setSelectAllOnFocus(true);
                    editText.requestFocus();
                    LoadingDialogUtil.showSoftInput(context, editText);
                }else {
                    checkBox.setText("修改");
                    editText.setFocusableInTouchMode(false);
                    editText.setFocusable(false);
                    editText.setSelectAllOnFocus(false);
                    LoadingDialogUtil.hideSoftInput(context, editText);
                    view.setTag(editText.getText().toString());
                    // The listener is called without a null check, so setOnEditClickListener
                    // expects a non-null one.
                    listener.onClick(view);
                }
            }
        });
    }

    public void setOnKeyListener(View.OnKeyListener listener){
        editText.setOnKeyListener(listener);
    }
}
