/*
 * Posted to the UI thread when a camera session first becomes ready. It shows or hides the capture
 * activity's controls to match the camera's ready flag at the moment it runs.
 */
package app.device;

import com.e1c.mobile.CameraNewImpl;

public class CameraRestartRunnable implements Runnable {
    public final CameraNewImpl camera;

    public CameraRestartRunnable(CameraNewImpl cameraImpl) {
        this.camera = cameraImpl;
    }

    @Override
    public void run() {
        CameraNewImpl cameraImpl = this.camera;
        cameraImpl.activity.setControlsVisible(cameraImpl.ready);
    }
}
