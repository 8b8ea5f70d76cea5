package com.e1c.mobile;

import android.text.Editable;
import android.view.ActionMode;
import android.widget.EditText;

import androidx.annotation.Keep;

/**
 * The engine's text field. The field that has focus is kept in focusedEdit; text changes go to
 * the engine by handle, and the selection's action mode is App's selection toolbar.
 */
public class UIEdit extends EditText {
	public static UIEdit focusedEdit;

	public long handle;

	public UIEdit(long handle) {
		super(App.sActivity);
		this.handle = handle;
		addTextChangedListener(new EditTextWatcher(this));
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

	@Override
	public ActionMode startActionMode(ActionMode.Callback callback, int type) {
		return App.sActivity.startContextualActionMode(this, callback);
	}

	/** The engine has already been told of the change through handleTextChanged. */
	public void handleAfterTextChanged(Editable text) {
	}

	public static native void handleTextChanged(long handle, String text, int start, int before);
}
