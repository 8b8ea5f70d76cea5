/*
 * Receives CameraDevice lifecycle events for CameraNewImpl, releasing cameraLock first on every
 * outcome. Disconnect and error close the device and clear owner.cameraDevice; open stores the
 * device and its id.
 */
package com.e1c.mobile;

import android.hardware.camera2.CameraDevice;

public final class CameraStateCallback extends CameraDevice.StateCallback {
	public final CameraNewImpl owner;

	public CameraStateCallback(CameraNewImpl owner_CameraNew) {
		owner = owner_CameraNew;
	}

	@Override
	public void onDisconnected(CameraDevice cameraDevice) {
		owner.cameraLock.release();
		cameraDevice.close();
		owner.cameraDevice = null;
	}

	@Override
	public void onError(CameraDevice cameraDevice, int error) {
		owner.cameraLock.release();
		cameraDevice.close();
		owner.cameraDevice = null;
		// An error also ends the activity, with the numeric error code in the message.
		owner.activity.finishWithError("Error code: " + error);
	}

	@Override
	public void onOpened(CameraDevice cameraDevice) {
		owner.cameraLock.release();
		owner.cameraDevice = cameraDevice;
		owner.cameraId = cameraDevice.getId();
		// Preview starts on the UI thread through StateRunnable action 2, which checks again that
		// the device is still set.
		owner.activity.runOnUiThread(new StateRunnable(2, this));
	}
}
