/*
 * Restarts the old-API camera preview on the activity's cameraSurface, then saves a recognized
 * page through activity.saveRecognizedPage with the name, result and position given at
 * construction. The activity's camera must be a CameraImplOld, or the cast throws
 * ClassCastException.
 */
package app.scanner.ui;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.e1c.mobile.recogn.CameraImplOld;
import com.e1c.mobile.recogn.CaptureActivity;

/*
 * Перезапуск превью
 */
public final class PreviewRestartRunnable implements Runnable {

    public final CaptureActivity activity;
    public final String name;
    public final String result;
    public final int position;

    public PreviewRestartRunnable(CaptureActivity activity, String name, String result, int position) {
        this.activity = activity;
        this.name = name;
        this.result = result;
        this.position = position;
    }

    @Override
    public final void run() {
        CaptureActivity activity = this.activity;
        String name = this.name;
        String result = this.result;
        int position = this.position;
        SurfaceView surface = activity.cameraSurface;
        CameraImplOld camera = (CameraImplOld) activity.camera;
        String message = camera + ".restartPreview() mCamera=" + camera.mCamera;
        byte[] buffer = BitmapFiles.buffer;
        Camera openedCamera = camera.mCamera;
        // With no open camera the preview steps are skipped, but the page is still saved.
        if (openedCamera != null) {
            // Parameters are read, adjusted by setupParameters and written back before the preview
            // display and callback are set, and startPreview comes last. Any exception is printed
            // and swallowed, so the page is still saved below.
            try {
                Camera.Parameters parameters = openedCamera.getParameters();
                camera.setupParameters(parameters);
                camera.mCamera.setParameters(parameters);
                camera.mCamera.setPreviewDisplay(surface.getHolder());
                camera.mCamera.setPreviewCallback(camera);
                camera.mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.saveRecognizedPage(name, result, position);
    }
}
