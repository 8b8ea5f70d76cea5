package com.e1c.mobile;

import android.widget.EditText;

import androidx.annotation.Keep;

/**
 * The engine's text field. The field that has focus is kept in focusedEdit; text changes go to
 * the engine by handle.
 */
public class UIEdit extends EditText {
	public static UIEdit focusedEdit;

	public long handle;

	public UIEdit(long handle) {
		super(App.sActivity);
		this.handle = handle;
		setOnFocusChangeListener((view, hasFocus) -> {
			if(hasFocus)
				focusedEdit = this;
			else if(focusedEdit == this)
				focusedEdit = null;
		});
	}

	@Keep
	public static UIEdit create(long handle) {
		return new UIEdit(handle);
	}

	public static native void handleTextChanged(long handle, String text, int start, int before);
}
