package com.e1c.mobile;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import java.util.Objects;

/**
 * The part of App's window that the system bars and the keyboard leave free, with the heights of
 * the keyboard, the status bar and the navigation bar.
 */
public final class VisibleArea {
	public int x, y, width, height;
	public int keyboardHeight, statusBarHeight, navigationBarHeight;

	/** Nothing known yet: every value 0. */
	public VisibleArea() {
	}

	public VisibleArea(App app, WindowInsetsCompat insets) {
		final View decor = app.getWindow().getDecorView();
		final Insets covered = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
		x = covered.left;
		y = covered.top;
		width = decor.getWidth() - covered.left - covered.right;
		height = decor.getHeight() - covered.top - covered.bottom;
		keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
		statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
		navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
	}

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof VisibleArea))
			return false;
		final VisibleArea a = (VisibleArea)o;
		return x == a.x && y == a.y && width == a.width && height == a.height && keyboardHeight == a.keyboardHeight
				&& statusBarHeight == a.statusBarHeight && navigationBarHeight == a.navigationBarHeight;
	}

	@Override
	public int hashCode() {
		return Objects.hash(x, y, width, height, keyboardHeight, statusBarHeight, navigationBarHeight);
	}
}
