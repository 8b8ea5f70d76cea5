/*
 * Once an animation finishes normally, calls the bar's A with the stored menu view, anchor and
 * animate flag, passing false as the fourth argument.
 */
package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class MenuAnimationListener extends AnimatorListenerAdapter {
	public boolean cancelled;
	public final BottomAppBar bar;
	public final boolean animate;
	public final ActionMenuView view;
	public final int anchor;

	public MenuAnimationListener(BottomAppBar bar, ActionMenuView view, int anchor, boolean animate) {
		super();
		this.bar = bar;
		this.view = view;
		this.anchor = anchor;
		this.animate = animate;
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		this.cancelled = true;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		// Android also calls onAnimationEnd after a cancel, so the flag set in onAnimationCancel
		// keeps A from running for a cancelled animation.
		if(this.cancelled) {
			return;
		}
		BottomAppBar bar = this.bar;
		ActionMenuView view = this.view;
		int anchor = this.anchor;
		boolean animate = this.animate;
		bar.A(view, anchor, animate, false);
	}
}
