/*
 * Takes a still picture for CameraNewImpl by stepping owner.state on each completed capture
 * result. State 0 watches autofocus during preview, restarting it when the AF state changes to 0,
 * 2 or 4 and posting focusTimeoutRunnable after 2 seconds. State 1 waits for focus, then captures
 * at once or triggers an AE precapture and moves to 2. States 2 and 3 wait on the AE state before
 * setting 4 and calling captureStillPicture. Partial results are ignored.
 */
package com.e1c.mobile;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class CameraCaptureCallback extends CameraCaptureSession.CaptureCallback {
	public final CameraNewImpl owner;

	public CameraCaptureCallback(CameraNewImpl paramCameraNew) {
		super();
		this.owner = paramCameraNew;
	}

	// Advances the capture state machine kept in owner.state
	private void process(CaptureResult paramCaptureResult) {
		CameraCaptureCallback callback = owner.captureCallback;
		switch (owner.state) {
			case 0: {
				if (!owner.focusPaused && owner.autoFocusSupported) {
					Integer afState = paramCaptureResult.get(CaptureResult.CONTROL_AF_STATE);
					// Only a change from the last seen AF state acts, so identical results from
					// the repeating request do nothing.
					if ((afState != null) && (!afState.equals(owner.lastAfState))) {
						int afValue = afState;
						if (afValue == 0 || afValue == 2 || afValue == 4) {
							// Restart autofocus and wait for the lock
							if (owner.captureSession != null) {
								try {
									// The repeating preview request is reissued with trigger 0
									// before trigger 1 goes out in a single capture.
									owner.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
									owner.captureSession.setRepeatingRequest(owner.previewRequestBuilder.build(), callback, owner.backgroundHandler);
									owner.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 1);
									// State becomes 1 before the capture is sent, so that
									// capture's result is handled as a focus wait.
									owner.state = 1;
									owner.captureSession.capture(owner.previewRequestBuilder.build(), callback, owner.backgroundHandler);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// The timeout is posted even when there is no session.
							owner.mainHandler.postDelayed(owner.focusTimeoutRunnable, 2000L);
						} else if (afValue == 5) {
							CameraNewImpl.unlockFocus(owner);
						}
					}
					owner.lastAfState = afState;
				}
				break;
			}
			case 1: {
				Integer afState = paramCaptureResult.get(CaptureResult.CONTROL_AF_STATE);
				// A result with no AF state captures straight away without changing state.
				if (afState == null)
				{
					CameraNewImpl.captureStillPicture(owner);
					break;
				}
				// Focus counts as settled for AF states 4, 5 or 0, or 1 when autofocus is
				// unsupported; any other value keeps waiting in state 1.
				if ((afState.intValue() == 4) || (afState.intValue() == 5) || (afState.intValue() == 0) || ((afState.intValue() == 1) && (!owner.autoFocusSupported))) {
					Integer aeState = paramCaptureResult.get(CaptureResult.CONTROL_AE_STATE);
					// An AE state of null or 2 skips the precapture step.
					if ((aeState == null) || (aeState.intValue() == 2))
					{
						owner.state = 4;
						CameraNewImpl.captureStillPicture(owner);
						break;
					}
					try
					{
						owner.applyFlashMode(owner.previewRequestBuilder);
						owner.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, Integer.valueOf(1));
						owner.state = 2;
						owner.captureSession.capture(owner.previewRequestBuilder.build(), callback, owner.backgroundHandler);
					}
					catch (CameraAccessException e)
					{
						e.printStackTrace();
					}

				}
				break;
			}
			case 2: {
				Integer aeState = paramCaptureResult.get(CaptureResult.CONTROL_AE_STATE);
				// AE state null, 5 or 4 moves to state 3, 2 captures at once, and anything else
				// stays in 2.
				if ((aeState == null) || (aeState.intValue() == 5) || (aeState.intValue() == 4))
				{
					owner.state = 3;

				}
				else if (aeState.intValue() == 2)
				{
					owner.state = 4;
					CameraNewImpl.captureStillPicture(owner);
				}
				break;
			}
			case 3: {
				Integer aeState = paramCaptureResult.get(CaptureResult.CONTROL_AE_STATE);
				// State 3 waits until the AE state leaves 5, e.g. results 5, 5, 2 capture on the
				// third.
				if ((aeState == null) || (aeState.intValue() != 5)) {
					owner.state = 4;
					CameraNewImpl.captureStillPicture(owner);
				}
				break;
			}
		}
	}


	@Override
	public void onCaptureProgressed(CameraCaptureSession paramCameraCaptureSession, CaptureRequest paramCaptureRequest, CaptureResult paramCaptureResult)
	{
	}

	@Override
	public void onCaptureCompleted(CameraCaptureSession paramCameraCaptureSession, CaptureRequest paramCaptureRequest, TotalCaptureResult paramTotalCaptureResult)
	{
		process(paramTotalCaptureResult);
	}
}
