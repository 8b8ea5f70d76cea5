/*
 * On a camera error, clears both the capture and focus flags so checks such as SaveClickListener's
 * are not left blocked by a shot or focus that will never finish.
 */
package app.scanner.ui;

import android.hardware.Camera;

import com.e1c.mobile.recogn.CameraImplOld;

public final class CameraErrorCallback implements Camera.ErrorCallback
{

    public final CameraImplOld camera;

    public CameraErrorCallback(CameraImplOld camera)
    {
        this.camera = camera;
    }

    @Override
    public final void onError(int error, Camera camera)
    {
        CameraImplOld cameraOld = this.camera;
        cameraOld.takingPicture = false;
        cameraOld.focusing = false;
    }
}
