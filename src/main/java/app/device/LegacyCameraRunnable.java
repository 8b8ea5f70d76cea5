/*
 * Posted to the UI thread for CameraOldImpl. It shows or hides the capture activity's controls to
 * match the camera's ready flag when it runs.
 */
package app.device;

import com.e1c.mobile.CameraOldImpl;

public class LegacyCameraRunnable implements Runnable {
    public final CameraOldImpl camera;

    public LegacyCameraRunnable(CameraOldImpl cameraImpl) {
        this.camera = cameraImpl;
    }

    @Override
    public void run() {
        CameraOldImpl cameraImpl = this.camera;
        cameraImpl.activity.setControlsVisible(cameraImpl.ready);
    }
}
