/*
 * Reacts to the end of a view animation according to mode. Mode 0 posts an OverlayRemover to a
 * CaptureActivity's root layout, and that task removes the splash view. Any other mode works on a
 * zxing CaptureActivity; start and repeat do nothing.
 */
package com.e1c.mobile.recogn;

import android.view.View;
import android.view.animation.Animation;

import androidx.activity.ComponentActivity;

public final class ViewAnimationListener implements Animation.AnimationListener {

	public final int mode;
	public final ComponentActivity activity;

	/**
	 * The activity must be the CaptureActivity type that the mode expects, or onAnimationEnd
	 * throws ClassCastException.
	 */
	public ViewAnimationListener(ComponentActivity activity, int i)
	{
		this.mode = i;
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation a)
	{
		switch (mode) {
			case 0:
			((CaptureActivity) activity).rootLayout.post(new OverlayRemover(this, 0));
			break;
			default:
			com.google.zxing.client.android.CaptureActivity o = (com.google.zxing.client.android.CaptureActivity) activity;
			o.F.setVisibility(View.INVISIBLE);
			o.x.k = true;
			break;
		}
	}

	@Override
	public void onAnimationStart(Animation a)
	{
		switch (mode) {
			case 0:
			break;
			case 1:
			break;
			default:
		}
	}

	@Override
	public void onAnimationRepeat(Animation a)
	{
		switch (mode) {
			case 0:
			break;
			case 1:
			break;
			default:
		}
	}

	private void onFadeIn(Animation animation) {}

	private void onFadeOut(Animation animation) {}

	private void onShow(Animation animation) {}

	private void onHide(Animation animation) {}
}
