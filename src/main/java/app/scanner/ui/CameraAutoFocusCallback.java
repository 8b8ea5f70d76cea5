/*
 * Finishes an autofocus pass on the old camera API: if a shot is pending it fires the capture,
 * otherwise it reapplies the camera parameters.
 */
package app.scanner.ui;

import android.hardware.Camera;

import com.e1c.mobile.recogn.CameraImplOld;

public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback
{

    public final CameraImplOld camera;

    public CameraAutoFocusCallback(CameraImplOld camera)
    {
        this.camera = camera;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera)
    {
        CameraImplOld cameraOld = this.camera;
        // Cleared first, whatever the focus result, so a failed focus still unblocks taps that
        // check this flag, such as SaveClickListener's.
        cameraOld.focusing = false;
        if (cameraOld.takingPicture)
        {
            // Preview frames are stopped before capture; takePicture's fourth argument is the JPEG
            // callback, which hands the bytes to PhotoTakenCallback.
            cameraOld.mCamera.setPreviewCallback(null);
            try
            {
                cameraOld.mCamera.takePicture(null, null, null, new PhotoTakenCallback(cameraOld));
            }
            catch (RuntimeException e)
            {
                // A failed capture clears the flag so the next shot can be requested.
                cameraOld.takingPicture = false;
                e.printStackTrace();
            }
        }
        else
        {
            Camera.Parameters params = cameraOld.mCamera.getParameters();
            cameraOld.setupParameters(params);
            cameraOld.mCamera.setParameters(params);
        }
    }
}
