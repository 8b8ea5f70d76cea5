/*
 * Removes the CaptureActivity splash view in two hops: mode 0 reposts itself as mode 1 through
 * runOnUiThread, and mode 1 does the removal.
 */
package com.e1c.mobile.recogn;

public final class OverlayRemover implements Runnable {
	public final int mode;
	public final ViewAnimationListener owner;

	public OverlayRemover(ViewAnimationListener owner, int mode)
	{
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void run()
	{
		switch (mode) {
			case 0: {
				CaptureActivity act = (CaptureActivity) owner.activity;
				act.runOnUiThread(new OverlayRemover(owner, 1));
				break;
			}
			default: {
				CaptureActivity act = (CaptureActivity) owner.activity;
				// The null check makes a second run harmless.
				if (act.splashView != null) {
					act.overlayLayout.removeView(act.splashView);
					act.splashView = null;
				}
				break;
			}
		}
	}
}
