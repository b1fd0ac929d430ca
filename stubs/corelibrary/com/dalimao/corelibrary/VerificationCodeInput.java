/*
 * Takes a fixed six-digit code in one number field, ignoring any box count set in the layout,
 * unlike the library's view with a box per digit; the listener fires again on every edit that
 * leaves six digits.
 */
package com.dalimao.corelibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Stand-in for the verification-code input view of com.dalimao:corelibrary, which no registry serves.
 * A plain digit field: once all {@link #DIGITS} digits are typed it hands the code to its listener.
 */
public class VerificationCodeInput extends EditText {
    public static final int DIGITS = 6;
    private Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == DIGITS && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    /** Called when every digit has been typed. */
    public interface Listener {
        void onComplete(String code);
    }
}
