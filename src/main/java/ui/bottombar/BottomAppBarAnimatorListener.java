/*
 * Animator listener for a BottomAppBar whose mode picks the reaction: modes 0 and 1 clear the
 * bar's U or V reference when an animation ends.
 */
package ui.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
	public final int mode;
	public final BottomAppBar bar;

	public BottomAppBarAnimatorListener(BottomAppBar bar, int mode) {
		super();
		this.mode = mode;
		this.bar = bar;
	}

	// Clears the bar's finished animator reference selected by the mode
	@Override
	public void onAnimationEnd(Animator animator) {
		BottomAppBar bar = this.bar;
		switch(this.mode) {
			case 0: {
				int ignored = BottomAppBar.e0;
				bar.U = null;
				return;
			}
			case 1: {
				int ignored = BottomAppBar.e0;
				bar.V = null;
				return;
			}
			// Other modes fall back to the adapter's empty end handler.
			default:
				super.onAnimationEnd(animator);
				return;
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		switch(this.mode) {
			case 0: {
				int ignored = BottomAppBar.e0;
				return;
			}
			case 1: {
				int ignored = BottomAppBar.e0;
				return;
			}
			// Start events are handled only for modes 0 and 1; any other mode throws a
			// NullPointerException here.
			default:
				this.bar.getClass();
				throw null;
		}
	}
}
