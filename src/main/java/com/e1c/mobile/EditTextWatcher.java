/*
 * Forwards text edits of a UIEdit. Each change sends the inserted substring, its start and the
 * replaced length to the static UIEdit.handleTextChanged with the editor's handle, and
 * afterTextChanged passes the final Editable to the editor.
 */
package com.e1c.mobile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class EditTextWatcher implements TextWatcher {
    public final UIEdit editor;

    public EditTextWatcher(UIEdit editor) {
        super();
        this.editor = editor;
    }

    @Override
    public void afterTextChanged(Editable lastEdit) {
        this.editor.handleAfterTextChanged(lastEdit);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // For example, typing "ab" over one character at offset 3 sends "ab", 3 and 1.
        UIEdit.handleTextChanged(this.editor.handle, TextUtils.substring(text, start, start + count), start, before);
    }
}
