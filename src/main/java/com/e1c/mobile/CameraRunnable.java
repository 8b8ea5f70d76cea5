/*
 * Posted task for CameraNewImpl: mode 0 passes captureResult to the activity's onCaptureResult,
 * and any other mode calls unlockFocus.
 */
package com.e1c.mobile;

public final class CameraRunnable implements Runnable {
	public final int mode;
	public final CameraNewImpl camera;

	public CameraRunnable(CameraNewImpl camera2, int mode2) {
		mode = mode2;
		camera = camera2;
	}

	@Override
	public void run() {
		switch (mode) {

			case 0:
				camera.activity.onCaptureResult(camera.captureResult);
				break;
			default:
				CameraNewImpl.unlockFocus(camera);
				break;
		}
	}

}
