/*
 * Handles the result of configuring a camera2 capture session for CameraNewImpl. On failure it
 * ends the capture activity with an error. On success it stores the session, picks a focus mode
 * and applies the flash mode on the shared request builder, then starts a repeating request whose
 * results go to the camera's capture callback on its handler. The first success also marks the
 * camera ready and posts CameraRestartRunnable to the UI thread.
 */
package app.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import com.e1c.mobile.CameraNewImpl;

public class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final CameraNewImpl camera;

    public CameraSessionCallback(CameraNewImpl cameraImpl) {
        this.camera = cameraImpl;
    }

    @Override
    public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
        this.camera.activity.finishWithError("Configure Failed.");
    }

    @Override
    public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
        CameraNewImpl cameraImpl = this.camera;
        // If cameraDevice is null, the new session is neither stored nor used, and ready stays as
        // it was.
        if (cameraImpl.cameraDevice != null) {
            cameraImpl.captureSession = cameraCaptureSession;
            try {
                // Mode 4 is continuous-picture autofocus, chosen when autofocus is available. Mode
                // 1 is auto focus, chosen when only focusAdjustable is set. Otherwise the
                // builder's focus mode is left untouched.
                if (cameraImpl.afAvailable) {
                    cameraImpl.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 4);
                } else if (cameraImpl.focusAdjustable) {
                    cameraImpl.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 1);
                }
                CameraNewImpl flashTarget = this.camera;
                // Flash settings have to be on the builder before build() below, because the built
                // request does not pick up later builder changes.
                flashTarget.applyFlashMode(flashTarget.requestBuilder);
                CameraNewImpl sessionOwner = this.camera;
                CameraCaptureSession session = sessionOwner.captureSession;
                CaptureRequest request = sessionOwner.requestBuilder.build();
                CameraNewImpl callbackOwner = this.camera;
                session.setRepeatingRequest(request, callbackOwner.captureCallback, callbackOwner.handler);
            } catch (CameraAccessException e) {
                // An access failure is only logged. The camera is still marked ready below.
                e.printStackTrace();
            }
            CameraNewImpl readyCamera = this.camera;
            // The ready check means the UI update is posted once, even if a session is configured
            // again later.
            if (!readyCamera.ready) {
                readyCamera.ready = true;
                readyCamera.activity.runOnUiThread(new CameraRestartRunnable(readyCamera));
            }
        }
    }
}
