/*
 * Dispatches Animator callbacks by mode. Mode 0 acts only when an animation ends, posting an
 * AnimationEndTask to a CaptureActivity's root layout. Any other mode hands the animator to rm.i.e
 * on every callback and calls invoke on its qm.a_2 owner at the end.
 */
package com.e1c.mobile.recogn;

import android.animation.Animator;

public final class AnimatorCallbackListener implements Animator.AnimatorListener {

	public final int mode;
	/**
	 * Cast to CaptureActivity for mode 0 and to qm.a_2 otherwise; a mismatch throws
	 * ClassCastException.
	 */
	public final Object owner;

	public AnimatorCallbackListener(int mode, Object owner)
	{
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator a)
	{
		switch (mode) {
			case 0:
			break;
			default:
			rm.i.e(a, "animator");
			break;
		}
	}

	@Override
	public void onAnimationEnd(Animator a)
	{
		switch (mode) {
			case 0:
				((CaptureActivity) owner).rootLayout.post(new AnimationEndTask(this, 0));
				break;
			default:
				rm.i.e(a, "animator");
				((qm.a_2) owner).invoke();
				break;
		}
	}

	@Override
	public void onAnimationCancel(Animator a)
	{
		switch (mode) {
			case 0:
			break;
			default:
			rm.i.e(a, "animator");
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animator a)
	{
		switch (mode) {
			case 0:
			break;
			default:
			rm.i.e(a, "animator");
			break;
		}
	}

	private void onAnimationResume(Animator animator) {}

	private void onAnimationPause(Animator animator) {}

	private void onAnimationReset(Animator animator) {}

}
