/*
 * Runs the back camera through the Camera2 API for barcode scanning. It opens the camera on a
 * background handler thread, sizes the SurfaceView to the camera output's aspect ratio, and runs a
 * repeating preview request that feeds both the surface and a one-image YUV ImageReader. Frames
 * are decoded only on demand: setResultHandler arms a flag, and the next image's luminance plane
 * is copied, wrapped with the framing rectangle mapped into camera coordinates, and sent to that
 * handler. The capture session needs both an opened camera and a valid surface with a known screen
 * size, so it is attempted from both onOpened and surfaceChanged. startPreview creates the thread
 * that releaseCamera later stops, so the two calls must pair.
 */
package com.google.zxing.client.android.newcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.zxing.client.android.AppResources;
import com.google.zxing.client.android.CameraController;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.CaptureHandler;
import com.google.zxing.client.android.PlanarLuminanceSource;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own image listener, surface callback and capture-activity camera callback, so all
 * three kinds of events reach the state held in the fields below.
 */
@SuppressLint("NewApi")
public class CameraManagerImpl implements ImageReader.OnImageAvailableListener, SurfaceHolder.Callback, CaptureActivity.CameraCallback {
    private CaptureActivity activity;
    private CaptureHandler captureHandler;
    private CameraController cameraController;

    private SurfaceView surfaceView;
    private CameraDevice cameraDevice;
    /**
     * Single permit taken in openCamera and released by whichever device callback fires first, or
     * by the catch if opening throws; closeCamera acquires it, so closing waits for an open still
     * in flight.
     */
    private Semaphore cameraLock = new Semaphore(1);
    private boolean flashAvailable;
    private ImageReader imageReader;
    /**
     * Set by setResultHandler and cleared by onImageAvailable when it takes a frame, so each
     * request yields at most one decoded frame.
     */
    private boolean needsFrame = false;
    /**
     * Camera output size in the sensor's own orientation, as width and height reported by the
     * camera; updatePreviewLayout and getFramingRectInPreview swap its axes when the sensor is
     * rotated 90 or 270 degrees against the display.
     */
    private Point previewSize;
    /**
     * Display size in pixels, plus the action bar gap in multi-window mode; stays null until
     * updatePreviewLayout runs, and until then both framing methods and startCaptureSession bail
     * out.
     */
    private Point screenResolution;
    private boolean torchOn;
    /**
     * Reused instance: getFramingRect fills it in place and returns it, so callers holding it see
     * later updates.
     */
    private Rect framingRect = new Rect();
    /**
     * Cached once it has non-zero width and height; refreshFramingRectInPreview clears it to force
     * a recompute.
     */
    private Rect framingRectInPreview = new Rect();
    private Handler resultHandler;
    private int resultMessage;

    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder captureRequestBuilder;

    /**
     * Stays true except on the Samsung path in onConfigured; while true the capture callback
     * ignores every result and setTorch changes the repeating request, while false only the
     * auto-focus loop runs.
     */
    private boolean ignoreCaptureResults = true;

    /**
     * Static, so shared by every instance; it only holds an image for the duration of
     * onImageAvailable, which closes it on every exit path.
     */
    private static Image lastImage;

    /**
     * Laid-out pixel size of the SurfaceView, set by updatePreviewLayout; getFramingRectInPreview
     * divides by these to scale screen coordinates into camera coordinates.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;

    // Auto-focus state machine
    private int afState = 0;
    /**
     * afState moves 0 to 1 in triggerAutoFocus, 1 to 4 when focus locks, 2 to 3 to 4 through
     * precapture, and back to 0 in cancelAutoFocus; lastAfState keeps state 0 from reacting twice
     * to the same reported AF state.
     */
    private Integer lastAfState = null;
    /**
     * Bound to the constructing thread's looper; used only to delay the focus-scan cancel.
     */
    private Handler handler = new Handler();
    /**
     * Posted 2000 ms after each triggered scan so that a scan is always cancelled and state
     * returns to 0 even if focus never locks.
     */
    private Runnable autoFocusRunnable = new Runnable() {
        @Override
        public void run() {
            cancelAutoFocus();
        }
    };

    // Thread, handler, and internal state for camera tasks.
    private int sensorOrientation;
    /**
     * Non-null only between startPreview and releaseCamera; the device, capture and image
     * callbacks are all delivered on its looper.
     */
    private Handler cameraHandler;
    private HandlerThread handlerThread;

    // Call by reflection
    @Keep
    public CameraManagerImpl(CaptureActivity activity, CameraController cameraController) {
        // Only stores references; no camera work happens until startPreview.
        this.activity = activity;
        this.cameraController = cameraController;
    }

    /**
     * Receives results of both the repeating preview request and the one-shot trigger requests, on
     * the cameraHandler thread.
     */
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            // Off the Samsung path the auto-focus state machine never runs.
            if (ignoreCaptureResults) return;
            switch (afState) {
                case 0: {
                    // react only when the AF state changed since the last result
                    Integer afMode = result.get(CaptureResult.CONTROL_AF_STATE);
                    // For example, a stream reporting PASSIVE_FOCUSED, PASSIVE_FOCUSED, then
                    // INACTIVE triggers a scan on the first result, skips the second and triggers
                    // again on the third.
                    if (afMode != null && !afMode.equals(lastAfState)) {
                        switch (afMode) {
                            case CaptureResult.CONTROL_AF_STATE_INACTIVE:
                            case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                            case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED: {
                                // Starts a fresh scan, which moves afState to 1, and schedules its
                                // cancel two seconds later, which moves it back to 0 and the cycle
                                // repeats.
                                triggerAutoFocus();
                                handler.postDelayed(autoFocusRunnable, 2000);
                                break;
                            }
                            // A failed lock is dropped at once so the next state change can start
                            // another scan.
                            case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED: {
                                cancelAutoFocus();
                                break;
                            }
                        }
                    }
                    // Recorded even when null, so a later non-null state always counts as a
                    // change.
                    lastAfState = afMode;
                    return;
                }
                case 1: {
                    // wait until AF has locked and AE has converged
                    Integer afMode = result.get(CaptureResult.CONTROL_AF_STATE);
                    // The literals 4 and 5 equal the AF states FOCUSED_LOCKED and
                    // NOT_FOCUSED_LOCKED, so either a successful or failed lock ends the wait.
                    if (afMode == null || (4 != afMode && 5 != afMode)) return;
                    Integer aeMode = result.get(CaptureResult.CONTROL_AE_STATE);
                    // A missing AE state is treated as converged, so devices without AE reporting
                    // still advance to state 4.
                    if (null != aeMode && aeMode != CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        return;
                    }
                    break;
                }
                case 2: {
                    // wait for the precapture sequence to start
                    Integer ae = result.get(CaptureResult.CONTROL_AE_STATE);
                    // A missing AE state counts as the precapture having started.
                    if (ae != null && ae != CaptureResult.CONTROL_AE_STATE_PRECAPTURE && ae != CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        return;
                    }
                    afState = 3;
                    return;
                }
                case 3: {
                    // wait for the precapture sequence to finish
                    Integer ae = result.get(CaptureResult.CONTROL_AE_STATE);
                    // A missing AE state counts as the precapture having finished.
                    if (ae != null && ae == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                        return;
                    }
                    break;
                }
                // State 4 and any other value stay put until cancelAutoFocus resets to 0.
                default:
                    return;
            }
            // AF-AE are locked
            afState = 4;
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        }
    };


    /**
     * Returns how far the sensor image must turn to match the display: sensor 90 with display
     * ROTATION_0 gives 90, with ROTATION_90 gives 0; the added 360 keeps it non-negative, so
     * sensor 0 with ROTATION_270 gives (0 - 270 + 360) % 360 = 90.
     */
    private int getDisplayRotation() {
        int deg;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                deg = 90;
                break;
            case Surface.ROTATION_180:
                deg = 180;
                break;
            case Surface.ROTATION_270:
                deg = 270;
                break;
            case Surface.ROTATION_0:
            default:
                deg = 0;
        }
        return (sensorOrientation - deg + 360) % 360;
    }

    /**
     * Picks the output size the aspect-ratio comparator ranks highest; Collections.max replaces
     * its candidate only when the next element compares greater.
     */
    private Size chooseOptimalSize(Size[] outputSizes) {
        CameraSizeComparator s = new CameraSizeComparator(outputSizes);
        return Collections.max(Arrays.asList(outputSizes), s);
    }

    /**
     * Checks only the first camera id; returns false for a missing service, no cameras, an
     * unreported hardware level, the LEGACY level, or any exception while querying.
     */
    @Keep
    public static boolean isCamera2ApiSupported(Activity activity) {
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        boolean supported = false;
        if (manager != null) {
            try {
                String[] cameraIds = manager.getCameraIdList();
                if (cameraIds.length > 0) {
                    CameraCharacteristics chars = manager.getCameraCharacteristics(cameraIds[0]);
                    Integer isoCap = chars.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (isoCap != null && isoCap != CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) supported = true;
                }
            } catch (Exception ignore) {
            }
        }
        return supported;
    }

    /**
     * With no sizes it orders by area; built from sizes, it takes the aspect ratio of the
     * largest-area size and ranks sizes with exactly that ratio and within 1920x1080 above all
     * others, by area among themselves. Example: 4000x3000, 1920x1080, 1440x1080, 640x480 gives
     * ratio 4000/3000; 1440x1080 and 640x480 match, 1920x1080 does not, so 1440x1080 wins.
     */
    static class CameraSizeComparator implements Comparator {
        float aspectRatio = 0;

        CameraSizeComparator() {
        }

        CameraSizeComparator(Size[] choices) {
            // Area-only comparator finds the largest size whose ratio becomes the target.
            Size m = Collections.max(Arrays.asList(choices), new CameraSizeComparator());
            aspectRatio = (float) m.getWidth() / m.getHeight();
        }

        public int compare(Object l, Object r) {
            return compareSizes((Size) l, (Size) r);
        }

        public int compareSizes(Size lhs, Size rhs) {
            // Zero only for the no-argument constructor, which selects pure area ordering.
            if (aspectRatio != 0) {
                if ((float) lhs.getWidth() / lhs.getHeight() == aspectRatio) {
                    if (lhs.getWidth() <= 1920 && lhs.getHeight() <= 1080) {

                        if ((float) rhs.getWidth() / rhs.getHeight() == aspectRatio) {
                            if (rhs.getWidth() <= 1920 && rhs.getHeight() <= 1080) {

                                // Area products are taken in long so large dimensions cannot
                                // overflow int before the sign is taken.
                                return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
                            } else {
                                return 1;
                            }
                        } else {
                            return 1;
                        }
                    }
                }
                // Any lhs that fails the ratio or size test ranks below rhs, so if no size
                // qualifies Collections.max keeps the first element of the list.
                return -1;
            } else {
                return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
            }
        }

    }

    /**
     * Needs captureRequestBuilder and captureSession to be set; any exception is caught and
     * printed.
     */
    private void triggerAutoFocus() {
        try {
            // Close any active scan.
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            // The repeating request is reset to IDLE first so the START below goes out in one
            // capture only and is not repeated every frame.
            captureSession.setRepeatingRequest(captureRequestBuilder.build(), captureCallback, cameraHandler);
            // Trigger a new scan.
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            // Set before the capture is sent so the trigger's own result is already handled by
            // state 1.
            afState = 1;
            captureSession.capture(captureRequestBuilder.build(), captureCallback, cameraHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends CANCEL once, then restores the repeating request with IDLE so later frames carry no
     * trigger; on failure the exception is printed and afState may be left unchanged.
     */
    private void cancelAutoFocus() {
        try {
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.capture(captureRequestBuilder.build(), captureCallback, cameraHandler);
            afState = 0;
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            captureSession.setRepeatingRequest(captureRequestBuilder.build(), captureCallback, cameraHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at most once per camera open: a non-null captureRequestBuilder means a session is
     * already being built, and closeCamera nulls it to allow the next start.
     */
    private synchronized void startCaptureSession() {
        if(!surfaceView.getHolder().getSurface().isValid()) {
            return;
        }
        if (cameraDevice == null || screenResolution == null || captureRequestBuilder != null) return;
        try {

            Surface previewSurface = surfaceView.getHolder().getSurface();
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            captureRequestBuilder.addTarget(previewSurface);
            // Both targets receive every preview frame, so the ImageReader sees the same stream
            // the user sees.
            captureRequestBuilder.addTarget(imageReader.getSurface());

            // A null handler makes the session callbacks run on the calling thread's looper, which
            // here is the UI thread.
            cameraDevice.createCaptureSession(
                    Arrays.asList(previewSurface, imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                            // The camera may have been closed while the session was being
                            // configured.
                            if (cameraDevice == null) return;
                            captureSession = cameraCaptureSession;

                            try {
                                // Samsung devices use one-shot auto focus driven by the capture
                                // callback plus the torch mode from the start; all others use
                                // continuous focus with the flash off.
                                if(Build.MANUFACTURER.contains("samsung") || Build.MANUFACTURER.contains("Samsung")) {
                                    ignoreCaptureResults = false;
                                    captureRequestBuilder.set(
                                            CaptureRequest.CONTROL_AF_MODE,
                                            CaptureRequest.CONTROL_AF_MODE_AUTO);

                                    if (flashAvailable) {
                                        captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                                        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                                    }
                                } else {
                                    captureRequestBuilder.set(
                                            CaptureRequest.CONTROL_AF_MODE,
                                            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

                                    if (flashAvailable) {
                                        captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                                        captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                                    }
                                    // Matches FLASH_MODE_OFF above so the next setTorch(true) is
                                    // not skipped as a no-op.
                                    torchOn = false;
                                }

                                // Finally, we start displaying the camera preview.
                                captureSession.setRepeatingRequest(captureRequestBuilder.build(), captureCallback, cameraHandler);

                                if (captureHandler != null){
                                    // Asks the capture handler to restart its preview and decode
                                    // loop now that frames are flowing.
                                    captureHandler.sendEmptyMessageDelayed(AppResources.MessageIds.restart_preview, 0L);
                                }

                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                        }
                    },
                    null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * The thread is named so camera work can be told apart in thread dumps.
     */
    private void startBackgroundThread() {
        handlerThread = new HandlerThread("ZxingCameraHandlerThread");
        handlerThread.start();
        cameraHandler = new Handler(handlerThread.getLooper());

    }

    /**
     * quitSafely lets already queued messages run before the looper stops, and join waits for
     * that; must follow startBackgroundThread, as handlerThread is otherwise null.
     */
    private void stopBackgroundThread() {
        handlerThread.quitSafely();
        try {
            handlerThread.join();
        } catch (InterruptedException ignore) {
        }
        handlerThread = null;
        cameraHandler = null;
    }

    /**
     * Examples: 1080 gives 675, 1920 gives 1200, and 300 gives 187 which is raised to the min 240.
     */
    private static int clampFiveEighths(int value,
                                        int min,
                                        int max) {
        // Five eighths of the dimension
        int newValue = (value * 5) / 8;
        if (newValue < min) {
            return min;
        } else if (newValue > max) {
            return max;
        } else {
            return newValue;
        }
    }

    /**
     * Example: 1080 gives 945; 2000 gives 1750 which is capped to the max.
     */
    private static int clampSevenEighths(int value,
                                        int min,
                                        int max) {
        // Seven eighths of the dimension
        int newValue = (value * 7) / 8;
        if (newValue < min) {
            return min;
        } else if (newValue > max) {
            return max;
        } else {
            return newValue;
        }
    }

    /**
     * Portrait 1080x1920: width 945, height 1200 capped to 675, rect (67, 622, 1012, 1297).
     * Landscape 1920x1080: width 1200, height 675, rect (360, 202, 1560, 877).
     */
    @Override
    public synchronized Rect getFramingRect() {
        if (cameraDevice == null || screenResolution == null) {
            // Called early, before init even finished
            return null;
        }

        // The width cap of 1200 and height cap of 675 keep the box near 16:9 on large screens.
        int width, height;
        if (screenResolution.x > screenResolution.y) { // LandScape
            width = clampFiveEighths(screenResolution.x, 240, 1200);
        } else { // Portrait
            width = clampSevenEighths(screenResolution.x, 240, 1200);
        }
        height = clampFiveEighths(screenResolution.y, 240, 675);

        int deviceOrientation = activity.getDeviceOrientation();
        // On these orientation values the width is recomputed as 8/5 of the height, e.g. 675 gives
        // 1080, then limited to the screen width.
        if (deviceOrientation == 1 || deviceOrientation == 9) {
            // Portrait
            width = (height*8)/5;
            if (width > screenResolution.x) width = screenResolution.x;
        }

        int leftOffset = (screenResolution.x - width) / 2;
        int topOffset = (screenResolution.y - height) / 2;

        framingRect.set(leftOffset, topOffset, leftOffset + width, topOffset + height);
        return framingRect;
    }

    /**
     * Maps the framing box from screen pixels into camera pixels by scaling each edge by camera
     * size over the laid-out view size.
     */
    @Override
    public synchronized Rect getFramingRectInPreview() {

        if(framingRectInPreview != null && framingRectInPreview.height() != 0 && framingRectInPreview.width() != 0) {
            return framingRectInPreview;
        }

        // A fresh empty rect is stored before the null checks, so an early call leaves nothing
        // cached and the next call retries.
        framingRectInPreview = new Rect();
        Rect rect = getFramingRect();
        if (rect == null || previewSize == null) { // Called early, before init even finished
            return null;
        }

        float previewWidth = previewSize.x;
        float previewHeight = previewSize.y;

        // Sensor rotated relative to the display
        int rotation = getDisplayRotation();
        // With the sensor rotated, the camera's height runs along the display's x axis, so the
        // axes are swapped. Example: camera 1440x1080, view 1440x1920 gives factor 0.75 on both
        // axes, so (0, 622, 1080, 1297) becomes (0, 466, 810, 972).
        if(rotation == 90 || rotation == 270){
            previewWidth = previewSize.y;
            previewHeight = previewSize.x;
        }

        framingRectInPreview.set(
                (int) ((float) rect.left * previewWidth / this.previewWidth),
                (int) ((float) rect.top * previewHeight / this.previewHeight),
                (int) ((float) rect.right * previewWidth / this.previewWidth),
                (int) ((float) rect.bottom * previewHeight / this.previewHeight));
        return framingRectInPreview;
    }

    /**
     * The thread must exist first, because openCamera hands cameraHandler to the ImageReader and
     * the camera service.
     */
    @Override
    public void startPreview() {
        startBackgroundThread();
        openCamera();
        cameraController.start(this);
    }

    /**
     * Does nothing; the preview runs until releaseCamera.
     */
    @Override
    public synchronized void stopPreview() {
    }

    /**
     * Reverse order of startPreview: the camera closes while its handler thread is still alive.
     */
    @Override
    public void releaseCamera() {

        closeCamera();
        stopBackgroundThread();
        cameraController.stop();

    }

    /**
     * In multi-window mode the gap between the visible frame top and the content top is added to
     * the height reported by the display metrics.
     */
    @Override
    public void updatePreviewLayout() {

        int actionBarHeight = 0;
        if(CaptureActivity.isInMultiWindowMode(activity)){
            Rect windowRect = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(windowRect);
            int windowTop = windowRect.top;
            int contentViewTop = window.findViewById(android.R.id.content).getTop();
            actionBarHeight = Math.abs(contentViewTop - windowTop);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels + actionBarHeight;
        // Layout is recomputed only when the screen size changed; this needs previewSize, which
        // openCamera sets.
        if (screenResolution == null || screenWidth != screenResolution.x || screenHeight != screenResolution.y) {
            screenResolution = new Point(screenWidth, screenHeight);


            int rotation = getDisplayRotation();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();

            float width, height;
            // Camera preview size
            width = previewSize.x;
            height = previewSize.y;

            // define image size for preview
            if(rotation == 90 || rotation == 270) { // Sensor rotated relative to the display
                // One dimension is set to the screen and the other keeps the camera ratio, so the
                // view covers the screen and may overflow it. Rotated 1440x1080 on 1080x1920: 1.33
                // is not above 1.78, so height 1920 and width 1440.
                if ((width / height) > ((float) screenHeight / (float) screenWidth)) {
                    width = screenWidth;
                    height = width * (this.previewSize.x / (float) this.previewSize.y);
                } else {
                    height = screenHeight;
                    width = height * (this.previewSize.y / (float) this.previewSize.x);
                }
            } else {
                // Unrotated case compares against screen width over height instead, with the same
                // fill rule.
                if ((width / height) > ((float) screenWidth / (float) screenHeight)) {
                    height = screenHeight;
                    width = height * (this.previewSize.x / (float) this.previewSize.y);
                } else {
                    width = screenWidth;
                    height = width * (this.previewSize.y / (float) this.previewSize.x);
                }
            }

            // Layout is requested only when the rounded size actually changes, avoiding a relayout
            // loop through surfaceChanged.
            if (previewWidth != (int) width || previewHeight != (int) height) {
                // set the size for layout params here for screen
                params.width = previewWidth = (int) width;
                params.height = previewHeight = (int) height;
                this.surfaceView.setLayoutParams(params);
                this.surfaceView.requestLayout();
            }
        }
    }

    /**
     * This method opens the camera and starts the preview if {@link #surfaceView}
     * is already initialized and available.
     */
    @SuppressLint({"InlinedApi", "MissingPermission"})
    public void openCamera() {
        // Chooses the first back-facing camera, falling back to the first camera listed.
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        String id = null;
        try {
            String[] cameraIds = manager.getCameraIdList();
            if (cameraIds.length > 0) {
                id = cameraIds[0];
                for (String camId : cameraIds) {
                    CameraCharacteristics chars = manager.getCameraCharacteristics(camId);
                    Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                        id = camId;
                        break;
                    }
                }
            }

            if (id == null) return;

            CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(id);

            StreamConfigurationMap configs = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (configs == null) {
                return;
            }
            Size size = chooseOptimalSize(configs.getOutputSizes(SurfaceTexture.class));

            previewSize = new Point(size.getWidth(), size.getHeight());

            // maxImages of 1 means each image must be closed before the next can be acquired,
            // which onImageAvailable relies on.
            imageReader = ImageReader.newInstance(previewSize.x, previewSize.y, ImageFormat.YUV_420_888, 1);
            imageReader.setOnImageAvailableListener(this, cameraHandler);

            Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            flashAvailable = available == null ? false : available;

            sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id == null) return;

        try {
            // Gives up without opening if a previous open or close still holds the lock after 2.5
            // seconds.
            if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                return;
            }
            CameraDevice.StateCallback callback = new CameraDevice.StateCallback() {

                @Override
                public void onOpened(CameraDevice cameraDevice){
                    // Released on every callback outcome so closeCamera and later opens are not
                    // blocked.
                    cameraLock.release();
                    CameraManagerImpl.this.cameraDevice = cameraDevice;

                    // startCaptureSession reads the SurfaceView, so it is posted to the UI thread;
                    // it returns early if the surface is not yet valid, and surfaceChanged retries
                    // it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (surfaceView != null) {
                                surfaceView.requestLayout();
                            }

                            // Creates a new capture session
                            startCaptureSession();
                        }
                    });
                }

                @Override
                public void onDisconnected(CameraDevice cameraDevice) {
                    cameraLock.release();
                    cameraDevice.close();
                    CameraManagerImpl.this.cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    cameraLock.release();
                    camera.close();
                    cameraDevice = null;
                }
            };
            // Device callbacks arrive on cameraHandler, not the UI thread.
            manager.openCamera(id, callback, cameraHandler);

        } catch (Exception e) {
            cameraLock.release();
            e.printStackTrace();
        }
    }

    /**
     * Called before each decoded frame so the crop follows the current layout.
     */
    public synchronized void refreshFramingRectInPreview(){

        framingRectInPreview = null;
        framingRectInPreview = getFramingRectInPreview();

    }

    /**
     * One-shot request: the next available image is decoded and sent to handler with message as
     * its what value.
     */
    @Override
    public synchronized void setResultHandler(Handler handler, int message) {
        resultHandler = handler;
        resultMessage = message;
        needsFrame = true; // A request for a frame.
    }

    /**
     * Registering this as the holder callback is what drives layout and session start from
     * surfaceChanged.
     */
    @Override
    public void setSurfaceView(SurfaceView view) {
        surfaceView = view;
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(this);

        // deprecated setting
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void setCaptureHandler(CaptureHandler handler) {
        this.captureHandler = handler;
    }

    /**
     * Turns the torch ON or OFF.
     *
     * @param on The flag to turn the torch ON or OFF.
     */
    @Override
    public void setTorch(boolean on) {
        // Ignored without a flash or when the state is unchanged; the flag is recorded even if no
        // session exists yet.
        if (!flashAvailable || torchOn == on) return;
        torchOn = on;
        // On the Samsung path the flag changes but the request keeps the flash mode set in
        // onConfigured.
        if (!ignoreCaptureResults || captureRequestBuilder == null || captureSession == null) return;
        captureRequestBuilder.set(CaptureRequest.FLASH_MODE, on ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        try {
            captureSession.setRepeatingRequest(captureRequestBuilder.build(), captureCallback, cameraHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeCamera() {

        // While a session exists, any pending delayed cancel is removed and focus is cancelled
        // directly before the session closes.
        if (captureRequestBuilder != null && captureSession != null) {
            handler.removeCallbacks(autoFocusRunnable);
            cancelAutoFocus();
        }

        try {
            // Blocks until any open in flight has reported back; clearing captureRequestBuilder
            // lets startCaptureSession run again after a reopen.
            cameraLock.acquire();
            captureRequestBuilder = null;

            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
        } catch (InterruptedException e) {
        } finally {
            cameraLock.release();
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Runs on the camera thread and locks this instance, so it cannot overlap the synchronized
        // framing and session methods.
        synchronized (this) {
            if(!surfaceView.getHolder().getSurface().isValid()) {
                return;
            }
            try {
                // Every callback drains the reader, because with one image allowed an unclosed
                // image would stall the stream.
                if (lastImage != null) {
                    lastImage.close();
                    lastImage = null;
                }
                lastImage = reader.acquireNextImage();
                // acquireNextImage may return null; unrequested frames are dropped and closed in
                // the finally block.
                if (!needsFrame || lastImage == null) return;
                needsFrame = false;
                int width = lastImage.getWidth(), height = lastImage.getHeight();
                if (resultHandler != null) {
                    // Plane 0 of YUV_420_888 is the luminance plane, the only one copied;
                    // rowStride goes along because rows may be padded beyond width.
                    ByteBuffer byteBuffer = lastImage.getPlanes()[0].getBuffer();
                    int rowStride = lastImage.getPlanes()[0].getRowStride();
                    byte[] data;
                    try {
                        data = new byte[byteBuffer.remaining()];
                    } catch (OutOfMemoryError ome) {
                        // One retry after requesting garbage collection; if it fails again the
                        // frame is dropped and needsFrame stays false.
                        System.gc();
                        try {
                            data = new byte[byteBuffer.remaining()];
                        } catch (OutOfMemoryError ome2) {
                            lastImage.close();
                            lastImage = null;
                            return;
                        }
                    }

                    byteBuffer.get(data);
                    lastImage.close();
                    lastImage = null;

                    refreshFramingRectInPreview();
                    PlanarLuminanceSource source = new PlanarLuminanceSource(
                            data,
                            width,
                            height,
                            getDisplayRotation(),
                            rowStride,
                            framingRectInPreview);
                    resultHandler.obtainMessage(resultMessage, source).sendToTarget();
                    // Clearing the handler means a new setResultHandler call is needed for the
                    // next frame.
                    resultHandler = null;
                }
            } finally {
                if (lastImage != null) {
                    lastImage.close();
                    lastImage = null;
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Layout first so screenResolution is set before startCaptureSession checks it.
        updatePreviewLayout();
        startCaptureSession();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
