/*
 * Orientation sensor listener for two capture screens; the constructor used sets mode to 0 or 1.
 * Each sensor reading is snapped to 0, 90, 180 or 270. A change is applied on a later callback,
 * once 150 ms have passed without a further change. Mode 0 hands the old and new angles to
 * CaptureActivity through its static fields. Mode 1 lays out and rotates the recognition screen's
 * views itself. The mode 1 constructor also locks the screen orientation and watches the system
 * auto-rotate setting; while auto-rotate is off, the listener stays disabled.
 */
package com.e1c.mobile;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.e1c.mobile.recogn.GalleryViewHolder;

public final class CaptureOrientationListener extends OrientationEventListener {
    /**
     * Mode 0 serves CaptureActivity and mode 1 serves the recognition CaptureActivity; the
     * activity field is cast by this value.
     */
    public final int mode;
    public final ComponentActivity activity;
    /**
     * Time of the last snapped-angle change that has not yet been applied; 0 means nothing is
     * waiting.
     */
    public long lastChangeTime = 0L;
    /**
     * Last snapped angle seen; a new reading that differs from it restarts the 150 ms wait.
     */
    public int lastOrientation;

    public CaptureOrientationListener(CaptureActivity activity, CaptureActivity context) {
        // Mode 0 asks for UI-rate sensor updates, while the mode 1 constructor uses the default
        // rate.
        super(context, SensorManager.SENSOR_DELAY_UI);
        this.mode = 0;
        this.activity = activity;
        this.lastOrientation = CaptureActivity.defaultOrientation;
    }

    public CaptureOrientationListener(com.e1c.mobile.recogn.CaptureActivity activity, com.e1c.mobile.recogn.CaptureActivity context) {
        super(context);
        this.mode = 1;
        this.activity = activity;
        lastOrientation = activity.pendingRotation;
        int orientation_check = activity.getWindowManager().getDefaultDisplay().getRotation();
        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
        // True when the display's natural shape is portrait. For example, a phone at ROTATION_0
        // with a 1080x2400 real size gives true. A landscape-natural tablet at ROTATION_0 with a
        // 2560x1600 real size gives false.
        activity.reverseRotation = (orientation_check == Surface.ROTATION_0 || orientation_check == Surface.ROTATION_180) && realSize.x <= realSize.y
                || (orientation_check == Surface.ROTATION_90 || orientation_check == Surface.ROTATION_270) && realSize.x >= realSize.y;
        if(!activity.reverseRotation){
            activity.pendingRotation = 270;
        }

        orientation_check = activity.getWindowManager().getDefaultDisplay().getRotation();
        activity.postprocessingMode = orientation_check;
        activity.screenOrientation = orientation_check;
        // Angles start from the display rotation index in quarter turns, so ROTATION_90 (index 1)
        // gives 90.
        activity.pendingRotation = activity.rotation = orientation_check * 90;
        int	orientation = -1;

        // The current display rotation is mapped to a fixed requested orientation, so the activity
        // stops rotating with the device. On landscape-natural displays the mapping is shifted one
        // step, so rotation 0 requests landscape.
        if (activity.reverseRotation) {
            if(orientation_check == 0)
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            else if(orientation_check == 1)
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            else if(orientation_check == 2)
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            else if(orientation_check == 3)
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        else {
            if(orientation_check == 0)
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            else if(orientation_check == 1)
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            else if(orientation_check == 2)
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            else if(orientation_check == 3)
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        activity.setRequestedOrientation(orientation);

        // Auto-rotate counts as off when the setting is 0, and also when it is missing, since the
        // default passed here is 0.
        activity.filterEnabled = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
        activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, activity.contentObserver);
        if (activity.filterEnabled) {
            // The listener is switched off right away when auto-rotate is off, and the enable
            // override below keeps it off.
            disable();
        }
    }

    @Override
    public void enable() {
        // In mode 1, enable does nothing while auto-rotate is off, so callers may call enable
        // without checking the setting.
        if (mode == 1 && ((com.e1c.mobile.recogn.CaptureActivity)activity).filterEnabled)
            return;
        super.enable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mode != 0) {
            com.e1c.mobile.recogn.CaptureActivity captureActivity = (com.e1c.mobile.recogn.CaptureActivity)activity;
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                // Snap the sensor angle to a quarter turn counted the other way round
                orientation = (405 - orientation) / 90 * 90;
                // Readings 0..359 give 405..46 before snapping, so only 360 needs the loop. For
                // example, 10 gives 395/90*90 = 360, then 0; 100 gives 270; 300 gives 90.
                while (orientation >= 360) {
                    orientation -= 360;
                }
                // The activity's rotation and postprocessing mode follow every reading, even
                // before the wait has passed.
                captureActivity.rotation = orientation;
                captureActivity.postprocessingMode = orientation / 90;
                // Only a real change restarts the timer, so a steady reading lets the 150 ms run
                // out.
                if (lastOrientation != orientation) {
                    lastChangeTime = System.currentTimeMillis();
                    lastOrientation = captureActivity.rotation;
                }
            }

            // This check sits outside the unknown-angle test, so even ORIENTATION_UNKNOWN
            // callbacks can apply a pending change. Resetting the time to 0 makes each change
            // apply at most once.
            if (lastChangeTime != 0 && (System.currentTimeMillis() - lastChangeTime) > 150) {
                lastChangeTime = 0;
                if (captureActivity.pendingRotation != captureActivity.rotation) {
                    // These are the view angles relative to the screen's fixed rotation, before
                    // and after the change. For example, screenOrientation 1 with rotation 180
                    // gives normalizeAngle(180 - 90).
                    int viewRotation = captureActivity.normalizeAngle(captureActivity.pendingRotation - captureActivity.screenOrientation * 90);
                    int newViewRotation = captureActivity.normalizeAngle(captureActivity.rotation - captureActivity.screenOrientation * 90);
                    if (captureActivity.captureButton != null)
                        captureActivity.captureButton.setLayoutParams(captureActivity.getCaptureButtonParams());
                    if (captureActivity.autoCaptureButton != null)
                        captureActivity.autoCaptureButton.setLayoutParams(captureActivity.getAutoCaptureParams());
                    if (captureActivity.lightButton != null)
                        captureActivity.lightButton.setLayoutParams(captureActivity.getLightButtonParams());
                    if (captureActivity.actionBar!= null)
                        captureActivity.actionBar.setLayoutParams(captureActivity.getCropLayoutParams());
                    if (captureActivity.filterPanel!= null)
                        captureActivity.filterPanel.setLayoutParams(captureActivity.getFilterPanelParams());

                    if (captureActivity.pageList != null) {
                        LinearLayoutManager manager = ((LinearLayoutManager)captureActivity.pageList.getLayoutManager());
                        // The flag is true only for these screen/device pairs; for example,
                        // screenOrientation 1 with rotation 0 gives true, and screenOrientation 0
                        // with rotation 90 gives false.
                        boolean orientationFlag = ((captureActivity.screenOrientation == 0 && captureActivity.rotation == 180) ||
                                                   (captureActivity.screenOrientation == 1 && captureActivity.rotation != 180) ||
                                                   (captureActivity.screenOrientation == 2 && captureActivity.rotation == 0) ||
                                                   (captureActivity.screenOrientation == 3 && captureActivity.rotation == 180));
                        manager.X0(orientationFlag);
                        captureActivity.updatePageListPadding();
                        captureActivity.pageList.setLayoutParams(captureActivity.getPageListParams());
                        if (captureActivity.state == 3) {
                            captureActivity.pageList.l0(captureActivity.pageGallery.items.size()-1);
                            captureActivity.pageList.l0(captureActivity.pageGallery.items.indexOf(captureActivity.currentPage));
                        }
                    }
                    if (captureActivity.seriesLayout!= null)
                        captureActivity.seriesLayout.setLayoutParams(captureActivity.getSeriesParams());
                    if (captureActivity.messageText != null)
                        captureActivity.messageText.setLayoutParams(captureActivity.getMessageParams());
                    if (captureActivity.hintText != null)
                        captureActivity.hintText.setLayoutParams(captureActivity.getTitleParams());
                    if (captureActivity.completeView != null) {
                        // The completion button's text shows only when the device is upright or
                        // upside down (0 or 180), and is hidden at 90 and 270.
                        boolean showText = (captureActivity.rotation == 0 || captureActivity.rotation == 180);
                        captureActivity.completeView.findViewById(R.id.btnCompleteText).setVisibility(                                        showText ? View.VISIBLE : View.GONE);
                        captureActivity.completeView.setLayoutParams(captureActivity.getCompleteParams());
                    }

                    // Each view is rotated from the old relative angle to the new one; the layout
                    // parameters were set above, before rotating.
                    com.e1c.mobile.recogn.CaptureActivity.rotateView(captureActivity.captureButton, viewRotation, newViewRotation);
                    com.e1c.mobile.recogn.CaptureActivity.rotateView(captureActivity.lightButton, viewRotation, newViewRotation);
                    com.e1c.mobile.recogn.CaptureActivity.rotateView(captureActivity.autoCaptureButton, viewRotation, newViewRotation);
                    com.e1c.mobile.recogn.CaptureActivity.rotateView(captureActivity.rotateLayout, viewRotation, newViewRotation);
                    com.e1c.mobile.recogn.CaptureActivity.rotateView(captureActivity.cropLayout, viewRotation, newViewRotation);
                    com.e1c.mobile.recogn.CaptureActivity.rotateView(captureActivity.filterLayout, viewRotation, newViewRotation);
                    com.e1c.mobile.recogn.CaptureActivity.rotateView(captureActivity.seriesLayout, viewRotation, newViewRotation);
                    if (captureActivity.filterPanel != null) {
                        for (FrameLayout view : captureActivity.filterViews) {
                            com.e1c.mobile.recogn.CaptureActivity.rotateView(view, viewRotation, newViewRotation);
                        }
                    }
                    if (captureActivity.baseLayer != null) {
                        captureActivity.baseLayer.rotation = newViewRotation;
                        captureActivity.baseLayer.requestLayout();
                    }
                    if (captureActivity.overlayFrame != null) {
                        captureActivity.overlayFrame.rotation = newViewRotation;
                        captureActivity.overlayFrame.requestLayout();
                    }
                    if (captureActivity.pageList != null) {
                        for (GalleryViewHolder holder : captureActivity.pageGallery.boundHolders) {
                            holder.pageView.setRotation(newViewRotation);
                        }
                        captureActivity.pageGallery.rotation = newViewRotation;
                    }
                    if (captureActivity.dialog != null) {
                        captureActivity.adjustDialogLayout(captureActivity.dialog, newViewRotation, false);
                    }
                    captureActivity.updatePhotoLayout();

                    // Storing the applied angle means a later pass does work only if the device
                    // has turned again.
                    captureActivity.pendingRotation = captureActivity.rotation;
                }
            }
        } else {
            // Mode 0 keeps its angles in static CaptureActivity fields, so they are shared by
            // every instance and outlive one activity.
            CaptureActivity captureActivity = (CaptureActivity)activity;
            if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                // Snap the sensor angle to a quarter turn counted the other way round
                int newOrientation = (405 - orientation) / 90 * 90;
                while (newOrientation >= 360) {
                    newOrientation -= 360;
                }
                CaptureActivity.currentRotation = newOrientation;
                if (lastOrientation != CaptureActivity.currentRotation) {
                    lastChangeTime = System.currentTimeMillis();
                    lastOrientation = CaptureActivity.currentRotation;
                }
            }

            if (lastChangeTime != 0 && (System.currentTimeMillis() - lastChangeTime) > 150) {
                lastChangeTime = 0;
                // onRotationChanged is given the old angle before defaultOrientation is
                // overwritten, so it sees both angles.
                if (CaptureActivity.defaultOrientation != CaptureActivity.currentRotation) {
                    captureActivity.onRotationChanged(CaptureActivity.defaultOrientation, CaptureActivity.currentRotation);
                    CaptureActivity.defaultOrientation = CaptureActivity.currentRotation;
                }
            }
        }
    }
}
