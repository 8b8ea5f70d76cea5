package com.e1c.mobile;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

/**
 * Written from StateRunnable case 3, which it posts: the recording session callback of
 * CameraNewImpl, the named form of the one CameraNewImpl.startRecorder creates in place.
 */
public final class VideoSessionCallback extends CameraCaptureSession.StateCallback {
	public final CameraNewImpl owner;

	public VideoSessionCallback(CameraNewImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onConfigureFailed(CameraCaptureSession session) {
		owner.activity.finishWithError("Configure Failed.");
	}

	@Override
	public void onConfigured(CameraCaptureSession session) {
		owner.captureSession = session;
		owner.requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
		try {
			session.setRepeatingRequest(owner.requestBuilder.build(), null, owner.handler);
		} catch (CameraAccessException e) {
			e.printStackTrace();
		}
		owner.activity.runOnUiThread(new StateRunnable(3, this));
	}
}
