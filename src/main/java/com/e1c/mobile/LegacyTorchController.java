/*
 * Controls the torch through the deprecated android.hardware.Camera API. Enabling opens the
 * default camera, sets torch flash mode and starts a preview on an offscreen SurfaceTexture.
 * Disabling stops the preview and releases both the camera and the texture, returning to the null
 * state that the next enable needs.
 */
package com.e1c.mobile;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

@SuppressWarnings("deprecation")
public final class LegacyTorchController implements TorchController {
    public Object camera;
    private SurfaceTexture previewTexture;

    public LegacyTorchController() {
    }

    public String getEntry(int index) {
        return (String)((Object[]) camera)[index];
    }

    @Override
    public boolean isTorchAvailable() {
        // Availability checks only the flash system feature, without opening a camera.
        return App.sActivity.getPackageManager().hasSystemFeature(
                "android.hardware.camera.flash");
    }

    @Override
    public void setTorchEnabled(boolean enable) {
        if (enable) {
            // Enabling while a camera is already held does nothing, as does disabling with no
            // camera.
            if ((Camera)camera == null) {
                camera = ((Object)Camera.open());
                Camera.Parameters parameters = ((Camera)camera).getParameters();
                parameters.setFlashMode("torch");
                ((Camera)camera).setParameters(parameters);

                // A preview surface is needed for the torch to stay on
                try {
                    previewTexture = new SurfaceTexture(0);
                    ((Camera)camera).setPreviewTexture(previewTexture);
                } catch (IOException ignored) {
                }
                ((Camera)camera).startPreview();
                return;
            }
        } else if ((Camera)camera != null) {
            ((Camera) camera).stopPreview();
            ((Camera) camera).release();
            camera = null;
            // The texture is released only after the camera has stopped previewing into it and
            // been released.
            if (previewTexture != null) {
                previewTexture.release();
                previewTexture = null;
            }
        }
    }
}
