/*
 * Connects the controller's camera to this view's drawing surface so the camera can show its
 * preview on it. The constructor registers the view as its own holder callback, and only
 * surfaceCreated does any work.
 */
package com.e1c.mobile.recogn;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public final CameraController controller;

    public CameraSurfaceView(CameraController cameraController, CaptureActivity context) {
        super(context);
        this.controller = cameraController;
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setType(3);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview display can only be set once the surface exists. Any failure is printed
            // and swallowed, so the camera then has no display.
            this.controller.camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
