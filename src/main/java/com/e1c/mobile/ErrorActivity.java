/*
 * Builds its screen in code: the text of the "stack" extra goes into a selectable TextView inside
 * a ScrollView, so a long trace can be scrolled and copied.
 */
package com.e1c.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the stack trace that CrashHandler passes in the "stack" extra.
 */
public class ErrorActivity extends Activity {
	public TextView stackView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stackView = new TextView(this);
		stackView.setText(getIntent().getStringExtra("stack"));
		stackView.setTextIsSelectable(true);
		final ScrollView scroll = new ScrollView(this);
		scroll.addView(stackView);
		setContentView(scroll);
	}
}
