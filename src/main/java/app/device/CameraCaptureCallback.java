/*
 * Capture callback that takes a CameraNewImpl when built but keeps no reference to it.
 * onCaptureCompleted has an empty body, so completed capture results cause no effect here.
 */
package app.device;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

import com.e1c.mobile.CameraNewImpl;

public class CameraCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public CameraCaptureCallback(CameraNewImpl cameraImpl) {
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession cameraCaptureSession, @NonNull CaptureRequest captureRequest, @NonNull TotalCaptureResult totalCaptureResult) {
    }
}
