/*
 * Empty TextWatcher adapter. A listener overrides only the callbacks it uses, and the others stay
 * no-ops.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose methods do nothing; override the one you need.
 */
public class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Per the TextWatcher contract, s already holds the new text, where count characters starting
     * at start replaced before old ones.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
