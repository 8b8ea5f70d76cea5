/*
 * Wraps a platform ActionMode.Callback for the App activity. Item click and create calls pass
 * straight to the delegate, while prepare and destroy also ask the window's decor view to refit
 * system windows. The constructor looks up requestFitSystemWindows and the delegate's own
 * onGetContentRect by reflection once. Either Method stays null if its lookup fails, and each use
 * checks for null first.
 */
package com.e1c.mobile;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public final class ActionModeCallbackWrapper implements App.IActionModeCallback2 {
	public final App activity;
	/**
	 * Null when the delegate class has no public onGetContentRect with these parameter types;
	 * onGetContentRect then falls back to the view bounds.
	 */
	public Method contentRectMethod;
	public final ActionMode.Callback delegate;
	public Method requestFitSystemWindowsMethod;

	public ActionModeCallbackWrapper(App app, ActionMode.Callback realCallback) {
		super();
		activity = app;
		delegate = realCallback;
		try {
			requestFitSystemWindowsMethod = View.class.getMethod("requestFitSystemWindows");
		} catch (Throwable ignored_0) {
		}

		try {
			contentRectMethod = this.delegate.getClass()
					.getMethod("onGetContentRect", ActionMode.class, View.class, Rect.class);
		} catch (Throwable ignored) {}
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return delegate.onActionItemClicked(mode, item);
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return delegate.onCreateActionMode(mode, menu);
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		delegate.onDestroyActionMode(mode);
		// The delegate runs first, then the activity is told and its actionMode reference is
		// cleared.
		activity.onActionModeClosed();
		activity.actionMode = null;
		Window window = activity.getWindow();
		boolean destroyed = false;
		try {
			// If isDestroyed cannot be found or called, destroyed stays false and the window is
			// treated as live.
			destroyed = (Boolean)Window.class.getMethod("isDestroyed").invoke(window);
		} catch (Throwable ignored) {}

		if (window.getCallback() != null && !destroyed) {
			try {
				// A window callback class may have no implementation of onActionModeFinished,
				// which surfaces as AbstractMethodError.
				window.getCallback().onActionModeFinished(mode);
			} catch (AbstractMethodError ignored) {}
		}

		if (requestFitSystemWindowsMethod != null) {
			try {
				requestFitSystemWindowsMethod.invoke(window.getDecorView());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onGetContentRect(ActionMode mode, View view, Rect res) {
		if (contentRectMethod != null) {
			try {
				contentRectMethod.invoke(delegate, mode, view, res);
				return;
			} catch (Throwable e) {
				e.printStackTrace();
				return;
			}
		}

		if (view != null) {
			// Without a delegate method the whole view is the content rect, e.g. a 1080x200 view
			// gives (0,0,1080,200); a null view gives an empty rect.
			res.set(0, 0, view.getWidth(), view.getHeight());
			return;
		}

		res.set(0, 0, 0, 0);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		if (requestFitSystemWindowsMethod != null) {
			try {
				requestFitSystemWindowsMethod.invoke(activity.getWindow().getDecorView());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		return delegate.onPrepareActionMode(mode, menu);
	}
}
