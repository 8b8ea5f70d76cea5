/*
 * Runs the camera for a capture activity through the Android camera2 API. It opens a chosen camera
 * and shows its preview. In photo mode it takes a JPEG still, then rotates, mirrors or stamps it
 * and writes it to a file; in any other mode it feeds video to a MediaRecorder. initCamera only
 * stores settings; onResume starts a background handler thread and calls openCameraById, which
 * sets up the preview view, output sizes and capability flags, then opens the device while holding
 * cameraLock. takePicture starts a chain in captureCallback, driven by captureState, that moves
 * through focusing and exposure metering to captureStillImage. The resulting JPEG reaches
 * onImageAvailable, which builds a PhotoTransform and posts a review task; encodePhoto later
 * writes the file.
 */
package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.device.CameraCaptureCallback;
import app.device.CameraRestartRunnable;
import app.device.ReviewDisplayTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Serves both as the activity's camera controller and as the ImageReader listener that receives
 * each finished JPEG. The static helpers further down read and change this object's public fields
 * through their instance argument, so these fields are shared state and not private details.
 */
@SuppressLint("NewApi")
public class CameraNewImpl implements CaptureActivity.CameraController, ImageReader.OnImageAvailableListener
{
    /**
     * Set by initCamera. It supplies the photo rotation and receives the finish, cancel and error
     * calls.
     */
    public CaptureActivity activity;

    /**
     * One permit. openCameraById takes it before openCamera, and the device state callback gives
     * it back. stopCamera acquires it around closing the session, device and reader, so a close
     * waits until a pending open has reported.
     */
    public Semaphore cameraLock = new Semaphore(1);
    public CameraDevice cameraDevice;
    /**
     * Holds one of the STATE_ constants and picks the branch of captureCallback. takePicture sets
     * FOCUSING, runPrecaptureSequence sets PRECAPTURE and resetAutoFocus sets INITIAL. RELEASED is
     * set just before a still capture, and because the switch has no case for it, later preview
     * results are ignored.
     */
    public int captureState = STATE_INITIAL;
    /**
     * Filled only in video mode, from the MediaRecorder output sizes. prepareRecorder matches the
     * profile's frame size against it.
     */
    public Size[] previewSizes;
    /**
     * Used only in photo mode: it holds JPEG images at the chosen size, one image at a time.
     * onImageAvailable drops its work once stopCamera has set this to null.
     */
    public ImageReader imageReader;
    public FrameLayout container;
    /**
     * If either value is 0, the largest JPEG size by area is used; otherwise chooseSize picks the
     * nearest size.
     */
    public int requestedWidth, requestedHeight;
    public String cameraId;
    public boolean grayscale;
    public boolean flashAvailable;
    public boolean afAvailable;
    public boolean focusAdjustable;
    public boolean backFacing;
    /**
     * Kept as a byte because CaptureRequest.JPEG_QUALITY takes a Byte. prepareRecorder also reads
     * it: 0 selects the high-quality camcorder profile.
     */
    public byte jpegQuality;
    public int mode;
    /**
     * Reported by isReady. stopCamera clears it and posts CameraRestartRunnable; restartPreview
     * and setFlashMode do nothing while it is false.
     */
    public boolean ready;
    /**
     * 0 means flash off, 1 means always flash, and any other value means auto flash.
     * applyFlashMode only applies it when the camera has a flash unit.
     */
    public int flashMode;
    public boolean stampPhoto;
    /**
     * When false, onImageAvailable builds no matrix, so the original JPEG bytes are kept unless
     * the photo is stamped.
     */
    public boolean needsTransform;
    /**
     * Builder for the repeating preview request, also reused for the one-shot AF and AE trigger
     * captures. A trigger value set on it stays in every later build, which is why the code puts
     * the AF trigger back to IDLE before each setRepeatingRequest. In video mode startRecorder
     * replaces it with a record template.
     */
    public CaptureRequest.Builder requestBuilder;

    /**
     * Photo-capture states, in order: INITIAL is preview only, FOCUSING waits for an AF lock,
     * PRECAPTURE waits for AE metering to start, PRECAPTURE_CHECK waits for it to finish, and
     * RELEASED means the still request has been sent.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_FOCUSING = 1;
    private static final int STATE_PRECAPTURE = 2;
    private static final int STATE_PRECAPTURE_CHECK = 3;
    private static final int STATE_RELEASED = 4;

    /**
     * Background looper created in onResume and shut down in onPause. Camera device callbacks,
     * capture results and ImageReader callbacks run on it.
     */
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs this object. It is used only to delay afRetryRunnable.
     */
    public Handler uiHandler = new Handler();
    /**
     * Cancels and restarts autofocus. It is posted 2000 ms after each AF trigger in the INITIAL
     * state.
     */
    public Runnable afRetryRunnable = new Runnable() {
        @Override
        public void run()
        {
            resetAutoFocus(CameraNewImpl.this);
        }
    };
    /**
     * Preview view that openCameraById inserts at index 0 of the container and stopCamera removes.
     */
    public CameraNewPreview preview;
    public CameraCaptureSession captureSession;
    /**
     * Last AF state seen in the INITIAL branch. It stops the same state, repeated over many
     * frames, from retriggering focus each time.
     */
    public Integer lastAfState;

    /**
     * Runs on the handler thread for every repeating preview result and every trigger capture. The
     * final still capture reports to a separate CameraCaptureCallback instead.
     */
    public CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback()
    {
        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult)
        {
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result)
        {
            Integer afState;
            Integer aeState;

            switch (captureState)
            {
            // Only cameras with adjustable focus but no continuous-picture AF take this path. For
            // them, the code starts a new single AF scan each time the focus state settles and
            // schedules a reset 2 s later.
            case STATE_INITIAL:
                if (!afAvailable && focusAdjustable)
                {
                    afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (afState != null && !afState.equals(lastAfState))
                    {
                        switch (afState)
                        {
                        // Once focus has settled, the repeating request is set back to IDLE so the
                        // preview does not fire the trigger on every frame, and then a single
                        // START capture begins the next scan.
                        case CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED:
                        case CaptureRequest.CONTROL_AF_STATE_INACTIVE:
                        case CaptureRequest.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                            if (captureSession != null)
                            {
                                try
                                {
                                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                                        CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                                    captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, handler);

                                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                                        CaptureRequest.CONTROL_AF_TRIGGER_START);
                                    // The state stays INITIAL, so the result of this request is
                                    // handled by this branch and no still capture is started.
                                    captureSession.capture(requestBuilder.build(), captureCallback, handler);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            // Posted from the UI handler whether or not the session exists. After
                            // 2000 ms, resetAutoFocus cancels and restarts the scan.
                            uiHandler.postDelayed(afRetryRunnable, 2000);
                            break;

                        // A failed lock is cancelled and focusing restarts at once, without
                        // waiting for the timer.
                        case CaptureRequest.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                            resetAutoFocus(CameraNewImpl.this);
                            break;
                        }
                    }

                    // Stored even when null, so a change is measured against the previous frame.
                    // For example, INACTIVE followed by INACTIVE triggers only once.
                    lastAfState = afState;
                }
                break;

            // Reached after takePicture's AF trigger. A camera that reports no AF state is
            // captured at once. A locked or inactive state counts as done, and so does a passive
            // scan on a lens that cannot adjust focus.
            case STATE_FOCUSING:
                afState = result.get(CaptureResult.CONTROL_AF_STATE);
                if (afState == null)
                {
                    captureState = STATE_RELEASED;
                    captureStillImage(CameraNewImpl.this);
                }
                else if (afState == CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED
                    || afState == CaptureRequest.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
                    || afState == CaptureRequest.CONTROL_AF_STATE_INACTIVE
                    || (afState == CaptureRequest.CONTROL_AF_STATE_PASSIVE_SCAN && !focusAdjustable))
                {
                    // If AE reports a state other than converged, precapture metering runs first.
                    // A null or converged AE state captures immediately, with RELEASED set first
                    // so that later results cannot start a second capture.
                    aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED)
                    {
                        runPrecaptureSequence(CameraNewImpl.this);
                    }
                    else
                    {
                        captureState = STATE_RELEASED;
                        captureStillImage(CameraNewImpl.this);
                    }
                }
                break;

            // Waits until AE reports that it has entered precapture or needs the flash, or reports
            // nothing, and then moves to the check state. Converged captures directly. Any other
            // state, such as searching, keeps waiting for the next result.
            case STATE_PRECAPTURE:
                aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState == null
                    || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE
                    || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED)
                {
                    captureState = STATE_PRECAPTURE_CHECK;
                }
                else if (aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED)
                {
                    captureState = STATE_RELEASED;
                    captureStillImage(CameraNewImpl.this);
                }
                break;

            // Captures as soon as AE leaves precapture, whatever state follows. For example, both
            // CONVERGED and FLASH_REQUIRED trigger the capture; only PRECAPTURE keeps waiting.
            case STATE_PRECAPTURE_CHECK:
                aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE)
                {
                    captureState = STATE_RELEASED;
                    captureStillImage(CameraNewImpl.this);
                }
                break;
            }
        }
    };

    @Keep
    public CameraNewImpl()
    {
    }

    /**
     * Looks only at the first camera in the id list. It returns false when there is no camera
     * service, no camera, no hardware level or a LEGACY level, and when any exception occurs.
     * App.sActivity serves as the context.
     */
    @Keep
    public static boolean isCamera2ApiSupported()
    {
        final Context context = App.sActivity;
        CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null)
        {
            try
            {
                final String[] cameraIds = manager.getCameraIdList();
                if (cameraIds.length > 0)
                {
                    final CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(cameraIds[0]);
                    final Integer hardwareLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

                    return hardwareLevel != null
                        && hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
                }
            }
            catch (Exception ignored)
            {
            }
        }

        return false;
    }

    /**
     * True when findCameraId finds a camera for the type, using the same 0 = back, 1 = front rule.
     */
    @Keep
    public static boolean isSpecificDeviceCameraSupported(int cameraDeviceType)
    {
        String cameraId = findCameraId(cameraDeviceType);
        return cameraId != null;

    }

    /**
     * True only when the camera service lists at least two ids; an access error gives false.
     */
    @Keep
    public static boolean hasSeveralCameras()
    {
        final Context context = App.sActivity;
        CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null)
        {
            try
            {
                final String[] cameraIds = manager.getCameraIdList();
                return cameraIds.length > 1;
            }
            catch (CameraAccessException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns the camera's JPEG output sizes as a flat array: {count, w0, h0, w1, h1, ...}. For
     * example, sizes 4000x3000 and 1920x1080 give {2, 4000, 3000, 1920, 1080}. It returns null
     * when no camera matches, when there is no configuration map, or on an exception.
     */
    @Keep
    public static int[] getSupportedCameraResolutions(int cameraDeviceType)
    {
        String cameraId = findCameraId(cameraDeviceType);
        if (cameraId != null)
        {
            final Context context = App.sActivity;
            CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
            if (manager != null)
            {
                try
                {
                    final CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
                    final StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null)
                    {
                        final Size[] yuvSizes = map.getOutputSizes(ImageFormat.JPEG);
                        // Each size takes two slots plus one for the count, so 3 sizes need 7
                        // ints.
                        int[] result = new int[(yuvSizes.length * 2) + 1];

                        result[0] = yuvSizes.length;
                        for (int s = 0; s < yuvSizes.length; s++)
                        {
                            result[1 + (s * 2)] = yuvSizes[s].getWidth();
                            result[2 + (s * 2)] = yuvSizes[s].getHeight();
                        }

                        return result;
                    }
                }
                catch (Exception e)
                {
                   e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Only stores settings and resolves the camera id for the device type; the camera itself is
     * opened later, by onResume.
     */
    @Override
    public void initCamera(
        CaptureActivity activity,
        FrameLayout previewContainer,
        int cameraDeviceType,
        int mode,
        int jpegQuality,
        int requestedWidth,
        int requestedHeight,
        boolean grayscale,
        int flashMode,
        boolean stampPhoto,
        boolean needsTransform)
    {
        this.activity = activity;
        this.container = previewContainer;
        this.mode = mode;
        this.jpegQuality = (byte)jpegQuality;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.grayscale = grayscale;
        this.flashMode = flashMode;
        this.stampPhoto = stampPhoto;
        this.needsTransform = needsTransform;

        cameraId = findCameraId(cameraDeviceType);
    }

    /**
     * Needs the preview size, so it does nothing before the preview has one. It builds a
     * record-template request that targets both the preview texture and the recorder surface, and
     * opens a new session with both. Once the session is configured, a repeating request with no
     * callback starts, so the photo state machine stays idle, and only then is recording started
     * on the UI thread.
     */
    @Override
    public void startRecorder(MediaRecorder recorder)
    {
        Size size = preview.getPreviewSize();
        if (size != null)
        {
            SurfaceTexture surfaceTexture = preview.getSurfaceTexture();
            // Makes the camera deliver frames at the preview size into the texture before a
            // Surface is wrapped around it.
            surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            try
            {
                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                Surface surface = new Surface(surfaceTexture);
                requestBuilder.addTarget(surface);
                requestBuilder.addTarget(recorder.getSurface());
                cameraDevice.createCaptureSession(
                    Arrays.asList(surface, recorder.getSurface()),
                    new CameraCaptureSession.StateCallback()
                    {
                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session)
                        {
                            activity.finishWithError("Configure Failed.");
                        }

                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session)
                        {
                            captureSession = session;
                            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                            try
                            {
                                session.setRepeatingRequest(requestBuilder.build(), null, handler);
                            }
                            catch (CameraAccessException e)
                            {
                                e.printStackTrace();
                            }

                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    activity.startVideoRecording();
                                }
                            });
                        }
                    },
                    handler);
            }
            catch (CameraAccessException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Orders sizes by pixel area, computed as long so large sensors cannot overflow an int. For
     * example, 4000x3000 (12,000,000) compared with 1920x1080 (2,073,600) gives 1.
     */
    public static class SizeAreaComparator implements Comparator<Size>
    {
        @Override
        public int compare(Size o1, Size o2)
        {
            return Long.signum((long)o1.getWidth() * o1.getHeight() - (long)o2.getWidth() * o2.getHeight());
        }
    }

    /**
     * Closes any photo or preview session first, because startRecorder creates a new session that
     * includes the recorder surface. The video source is SURFACE, so camera2 frames reach the
     * recorder through that surface. The camera id is parsed as an int for CamcorderProfile, and
     * an id that is not numeric falls back to 0.
     */
    @Override
    public void prepareRecorder(MediaRecorder recorder)
    {
        if (captureSession != null)
        {
            captureSession.close();
            captureSession = null;
        }

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

        int cameraIdInt = 0;
        try
        {
            cameraIdInt = Integer.parseInt(cameraId);
        }
        catch (NumberFormatException ignored)
        {
        }
        // A jpegQuality of 0 selects QUALITY_HIGH; any other value selects QUALITY_LOW.
        CamcorderProfile profile = CamcorderProfile.get(cameraIdInt, jpegQuality == 0
            ? CamcorderProfile.QUALITY_HIGH
            : CamcorderProfile.QUALITY_LOW);

        // Fallback profile: camera 0 at low quality, forced to MPEG-4 at 15 frames per second.
        if (profile == null)
        {
            profile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_LOW);
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            profile.videoFrameRate = 15;
        }

        // If the profile's frame size is not a recorder output size, it is replaced by the size
        // with the same orientation whose area is closest. For example, a 1280x720 profile
        // (921,600) facing 1920x1080 (difference 1,152,000), 960x720 (difference 230,400) and
        // portrait 720x1280 (skipped) takes 960x720. Square sizes count as portrait. If no size
        // has the same orientation, the profile is left unchanged.
        if (previewSizes != null)
        {
            boolean found = false;
            for (Size size: previewSizes)
            {
                if (size.getWidth() == profile.videoFrameWidth && size.getHeight() == profile.videoFrameHeight)
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                boolean landscape = profile.videoFrameWidth > profile.videoFrameHeight;
                long areaThreshold = (long)profile.videoFrameWidth * profile.videoFrameHeight;
                Size bestSize = null;
                long bestDifference = 0;
                for (Size size: previewSizes)
                {
                    if (landscape == size.getWidth() > size.getHeight())
                    {
                        long difference = Math.abs(areaThreshold - (long)size.getWidth() * size.getHeight());
                        if (bestSize == null || difference < bestDifference)
                        {
                            bestSize = size;
                            bestDifference = difference;
                        }
                    }
                }

                if (bestSize != null)
                {
                    profile.videoFrameWidth = bestSize.getWidth();
                    profile.videoFrameHeight = bestSize.getHeight();
                }
            }
        }

        // Called after both sources are set, as MediaRecorder requires before a profile is
        // applied.
        recorder.setProfile(profile);
        recorder.setOrientationHint(activity.getPhotoRotation(backFacing));
    }

    @Override
    public boolean isReady()
    {
        return ready;
    }

    /**
     * Creates the handler thread only if none exists, then opens the current cameraId. That id may
     * be one that restartPreview switched to, because onOpened writes the opened id back.
     */
    @Override
    public void onResume()
    {
        if (handler == null)
        {
            handlerThread = new HandlerThread("CameraHandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        openCameraById(cameraId);
    }

    /**
     * Stops the camera while the handler thread is still alive, then drops pending messages, asks
     * the looper to quit and waits for the thread to end. An interrupt during that wait is
     * ignored.
     */
    @Override
    public void onPause()
    {
        stopCamera();
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            handlerThread.quitSafely();
            try
            {
                handlerThread.join();
            }
            catch (InterruptedException ignored)
            {
            }
            handlerThread = null;
        }
    }

    /**
     * If ready, it clears the flag and posts CameraRestartRunnable to the UI thread. It closes the
     * session, then the device, then the reader while holding the lock, and finally removes the
     * preview view from the container.
     */
    @Override
    public void stopCamera()
    {
        if (ready)
        {
            ready = false;
            activity.runOnUiThread(new CameraRestartRunnable(this));
        }

        if (cameraLock != null)
        {
            try
            {
                cameraLock.acquire();

                if (captureSession != null)
                {
                    captureSession.close();
                    captureSession = null;
                }

                if (cameraDevice != null)
                {
                    cameraDevice.close();
                    cameraDevice = null;
                }

                if (imageReader != null)
                {
                    imageReader.close();
                    imageReader = null;
                }
            }
            catch (InterruptedException e)
            {
            }
            finally
            {
                cameraLock.release();
            }
        }

        if (container != null && preview != null)
        {
            container.removeView(preview);
            preview = null;
        }
    }

    /**
     * Switches to the next camera id in the list, wrapping around. For example, ids {"0","1","2"}
     * with current "2" give "0". Nothing happens unless the camera is ready, there are at least
     * two cameras and the current id is found in the list.
     */
    @Override
    public void restartPreview()
    {
        if (ready)
        {
            String newId = null;
            final Context context = activity;
            CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
            if (manager != null)
            {
                try
                {
                    String[] cameraIdList = manager.getCameraIdList();
                    if (cameraIdList.length > 1)
                    {
                        for (int index = 0; index < cameraIdList.length; index++)
                        {
                            if (cameraIdList[index].compareTo(cameraId) == 0)
                            {
                                newId = cameraIdList[(index + 1) % cameraIdList.length];
                                break;
                            }
                        }
                    }
                }
                catch (CameraAccessException ignored)
                {
                }
            }

            if (newId != null)
            {
                stopCamera();
                openCameraById(newId);
            }
        }
    }

    /**
     * Always stores the mode. When ready, it also applies the mode to the repeating preview
     * request so the change shows at once. captureStillImage, runPrecaptureSequence and
     * resetAutoFocus read the stored value as well.
     */
    @Override
    public void setFlashMode(int flashMode)
    {
        this.flashMode = flashMode;
        if (ready)
        {
            try
            {
                applyFlashMode(requestBuilder);
                captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, handler);
            }
            catch (CameraAccessException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a flash unit, the builder's AE and flash settings are left as they are. Otherwise: 0
     * gives AE on with the flash off, 1 gives always flash with a single flash, and any other
     * value gives auto flash with a single flash.
     */
    public final void applyFlashMode(CaptureRequest.Builder builder)
    {
        if (flashAvailable)
        {
            switch (flashMode)
            {
            case 0:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;

            case 1:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                break;

            default:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                break;
            }
        }
    }

    @Override
    public boolean hasFlash()
    {
        return flashAvailable;
    }

    /**
     * Sets the AF START trigger on the shared builder and sets FOCUSING before sending the
     * capture, so the very first result is handled by the FOCUSING branch.
     */
    @Override
    public void takePicture()
    {
        try
        {
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureState = STATE_FOCUSING;
            captureSession.capture(requestBuilder.build(), captureCallback, handler);
        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first id whose LENS_FACING matches the device type; for any other type, it
     * returns the first id listed. A camera that reports no facing never matches type 0 or 1. It
     * returns null when nothing matches, when there is no camera service, or on an access error.
     */
    public static String findCameraId(int cameraDeviceType)
    {
        Integer facingValue = null;

        // Device type 0 selects the back camera, 1 the front camera, anything else the first one
        switch (cameraDeviceType)
        {
        case 1:
             facingValue = CameraCharacteristics.LENS_FACING_FRONT;
            break;

        case 0:
             facingValue = CameraCharacteristics.LENS_FACING_BACK;
            break;
        }

        final Context context = App.sActivity;
        CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null)
        {
            try
            {
                for (String id: manager.getCameraIdList())
                {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                    if (facingValue == null || (facing != null && facingValue.compareTo(facing) == 0))
                        return id;
                }
            }
            catch (CameraAccessException ignored)
            {
            }
        }
        return null;
    }

    /**
     * Runs on the handler thread. It copies plane 0, which holds the whole JPEG, into an array. On
     * OutOfMemoryError it tells the native side memory is low, runs the garbage collector and
     * retries once; a second failure cancels the activity. The decode to a Bitmap follows the same
     * retry pattern.
     */
    @Override
    public void onImageAvailable(ImageReader reader)
    {
        Image image = reader.acquireNextImage();
        if (imageReader != null && image != null)
        {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();

            byte[] jpegData;
            try
            {
                jpegData = new byte[buffer.remaining()];
            }
            catch (OutOfMemoryError e)
            {
                App.NativeOnLowMemory();
                System.gc();
                try
                {
                    jpegData = new byte[buffer.remaining()];
                }
                catch (OutOfMemoryError e1)
                {
                    activity.finishCancelled();
                    return;
                }
            }

            buffer.get(jpegData);
            // Closed right after the copy so the reader, which holds only one image, can deliver
            // another.
            image.close();

            Bitmap bitmap;
            try
            {
                bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
            }
            catch (OutOfMemoryError e)
            {
                App.NativeOnLowMemory();
                System.gc();
                try
                {
                    bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
                }
                catch (OutOfMemoryError e1)
                {
                    activity.finishCancelled();
                    return;
                }
            }

            // The front camera is mirrored with an x scale of -1. Rotation is (activity rotation +
            // sensor orientation + 270) % 360, plus 180 for the front camera. For example, a back
            // camera with sensor 90 and activity rotation 0 gives (0+90+270)%360 = 0, an identity
            // matrix, so the original JPEG is kept.
            int rotation;
            CaptureActivity.PhotoTransform photoTransform = new CaptureActivity.PhotoTransform();
            if (needsTransform)
            {
                photoTransform.matrix = new Matrix();
                if (!backFacing)
                {
                    Matrix matrix = new Matrix();
                    matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
                    photoTransform.matrix.postConcat(matrix);
                    photoTransform.mirrored = true;
                }

                int cameraSensorOrientation = 0;
                final Context context = App.sActivity;
                CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
                if (manager != null)
                {
                    try
                    {
                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                        // get returns an Integer. A null unboxes into a NullPointerException,
                        // which the catch absorbs, and the orientation stays 0.
                        cameraSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                rotation = cameraSensorOrientation;

                rotation = (activity.getPhotoRotation(backFacing) + rotation + 270) % 360;
                if (!backFacing)
                    rotation += 180;
                photoTransform.rotation = rotation;


                photoTransform.matrix.postRotate(rotation);

                // An identity matrix is replaced by null, which marks the photo as needing no
                // transform.
                if (photoTransform.matrix.isIdentity())
                    photoTransform.matrix = null;
            }

            // The bitmap has to be re-encoded, so the original JPEG data is dropped
            if (photoTransform.matrix != null || stampPhoto)
            {
                System.gc();
                jpegData = null;
            }

            // Checking and clearing cameraActive lets only the first image reach the review
            // screen. Later images are dropped. The review task runs on the UI thread.
            if (activity.cameraActive)
            {
                activity.cameraActive = false;
                activity.runOnUiThread(new ReviewDisplayTask(activity, bitmap, photoTransform, jpegData));
            }
        }
    }

    /**
     * Passes this camera's stamp flag and JPEG quality to the static encoder.
     */
    @Override
    public String encodePhoto(Bitmap bitmap, @NonNull CaptureActivity.PhotoTransform photoTransform, byte[] jpegData)
    {
        return encodePhoto(activity, stampPhoto, jpegQuality, bitmap, photoTransform, jpegData);
    }

    /** The work of encodePhoto, which CameraOldImpl shares. */
    public static String encodePhoto(CaptureActivity activity, boolean stampPhoto, int jpegQuality, Bitmap bitmap,
        @NonNull CaptureActivity.PhotoTransform photoTransform, byte[] jpegData)
    {
        // When the original JPEG bytes are present, they are written unchanged. Otherwise the
        // bitmap is transformed and stamped, then compressed at jpegQuality. The result is the
        // file's absolute path. On failure the result is null, after the activity is told:
        // finishCancelled when memory runs out, finishWithFailure when compression or I/O fails.
        // If no file can be created, it returns null without calling the activity. The stream is
        // closed in the finally block on every path.
        File photoFile = Utils.createFile(CaptureActivity.photoDirectory, ".jpg");

        if (photoFile != null)
        {
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(photoFile);

                if (jpegData != null)
                {
                    fos.write(jpegData);
                    fos.flush();
                    return photoFile.getAbsolutePath();
                }
                else
                {
                    // The stamp text comes from the native side only when stamping is on;
                    // otherwise null means no stamp is drawn.
                    bitmap = transformBitmap(
                        bitmap,
                        photoTransform.matrix,
                        stampPhoto
                            ? CaptureActivity.NativeGetPhotoStampString(activity.nativeHandle)
                            : null);

                    if (bitmap == null)
                    {
                        activity.finishCancelled();
                    }
                    else if (!bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos))
                    {
                        activity.finishWithFailure("Bitmap to JPEG compressing error.");
                    }
                    else
                    {
                        fos.flush();
                        return photoFile.getAbsolutePath();
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                activity.finishWithFailure(Utils.getExceptionMessage(e));
            }
            finally
            {
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
            }
        }

        return null;
    }

    /**
     * The output size is the bounding box of the source rectangle mapped through the matrix, so a
     * 90° turn of 4000x3000 gives 3000x4000. On OutOfMemoryError it retries at most twice, each
     * time scaling the matrix by 0.75. For example, 4000x3000 becomes 3000x2250 and then
     * 2250x1688; a third failure returns null. The matrix passed in is changed in place, and a
     * null matrix is replaced by a new one.
     */
    public static Bitmap transformBitmap(Bitmap bitmap, Matrix matrix, String stampText)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        RectF rect = new RectF(0, 0, width, height);
        RectF newRect = null;
        Bitmap result = null;
        int tryCount = 0;
        do
        {
            if (matrix != null && !matrix.isIdentity())
            {
                matrix.mapRect(newRect = new RectF(), rect);
                width = Math.round(newRect.width());
                height = Math.round(newRect.height());
            }

            try
            {
                result = Bitmap.createBitmap(width, height, bitmap.getConfig());
            }
            catch (OutOfMemoryError e)
            {
                if (++tryCount > 2)
                    return null;

                App.NativeOnLowMemory();
                System.gc();
                if (matrix == null)
                    matrix = new Matrix();
                matrix.postScale(0.75f, 0.75f);
            }
        }
        while (result == null);
        result.setDensity(bitmap.getDensity());

        Canvas canvas = new Canvas(result);
        // The mapped rectangle can start at negative coordinates; a 90° turn maps x into the range
        // [-h, 0]. Translating by its left and top puts the image at the origin of the new bitmap.
        if (newRect != null)
        {
            canvas.translate(-newRect.left, -newRect.top);
            canvas.concat(matrix);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);

        if (stampText != null)
        {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.YELLOW);
            paint.setShadowLayer(1.0f, 1.0f, 1.0f, Color.argb(1, 255, 140, 0));

            // Sizes are scaled from the shorter output side divided by 288: text is 12 units high
            // and spacing is 8. For example, a short side of 2250 gives a scale of 7.8125, a 94 px
            // text size and a 63 px spacing.
            float scale = width < height ? width : height;
            scale /= 288;

            paint.setTextSize((int)(12 * scale + 0.5f));

            final int stampSpacing = (int)(scale * 8 + 0.5f);
            int stampWidth = canvas.getWidth() - stampSpacing * 2;
            // Right-aligned text within the canvas width minus a spacing on each side, and wrapped
            // to that width.
            StaticLayout stampLayout = new StaticLayout(
                stampText,
                paint,
                stampWidth,
                Layout.Alignment.ALIGN_OPPOSITE,
                1.0f,
                0.0f,
                false);
            float stampY = height - stampLayout.getHeight() - stampSpacing;
            // Removing the matrix draws the stamp upright in output coordinates, with its bottom
            // one spacing above the bottom edge.
            canvas.setMatrix(null);
            canvas.translate(width - stampWidth - stampSpacing, stampY);
            stampLayout.draw(canvas);
        }

        // Detaches the canvas so only the returned bitmap refers to the pixels.
        canvas.setBitmap(null);
        return result;
    }

    /**
     * Builds a new still-capture request that targets only the reader surface. It sets
     * continuous-picture AF, the flash mode, JPEG quality, and the mono effect when grayscale is
     * on. The repeating preview stops first. In this class it is called only from captureCallback,
     * on the handler thread, so the null handler means completion callbacks arrive on that
     * thread's looper.
     */
    public static void captureStillImage(CameraNewImpl instance)
    {
        CameraDevice cameraDevice = instance.cameraDevice;
        if (cameraDevice != null)
        {
            try
            {
                final CaptureRequest.Builder requestBuilder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

                requestBuilder.addTarget(instance.imageReader.getSurface());
                requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                instance.applyFlashMode(requestBuilder);

                requestBuilder.set(CaptureRequest.JPEG_QUALITY, instance.jpegQuality);
                requestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, instance.grayscale
                    ? CaptureRequest.CONTROL_EFFECT_MODE_MONO
                    : CaptureRequest.CONTROL_EFFECT_MODE_OFF);

                CameraCaptureCallback callback = new CameraCaptureCallback(instance);
                instance.captureSession.stopRepeating();
                instance.captureSession.capture(requestBuilder.build(), callback, null);
            }
            catch (CameraAccessException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the AE precapture START trigger to the shared builder. captureState is set before the
     * capture is sent, so its result is handled by the PRECAPTURE branch.
     */
    private static void runPrecaptureSequence(CameraNewImpl instance)
    {
        try
        {
            instance.applyFlashMode(instance.requestBuilder);
            instance.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            instance.captureState = STATE_PRECAPTURE;
            instance.captureSession.capture(instance.requestBuilder.build(), instance.captureCallback, instance.handler);
        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends a single AF CANCEL, returns the state to INITIAL, then restarts the repeating request
     * with the trigger back at IDLE so no trigger repeats. It is called from afRetryRunnable on
     * the UI thread and from the handler thread. The broad catch also covers calls made after the
     * session has closed.
     */
    public static void resetAutoFocus(CameraNewImpl instance)
    {
        if (instance.captureSession != null)
        {
            try
            {
                instance.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                instance.applyFlashMode(instance.requestBuilder);
                instance.captureSession.capture(instance.requestBuilder.build(), instance.captureCallback, instance.handler);
                instance.captureState = STATE_INITIAL;
                instance.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                instance.captureSession.setRepeatingRequest(instance.requestBuilder.build(), instance.captureCallback,
                    instance.handler);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * An exact match is returned at once. Otherwise, among sizes whose aspect ratio is within 0.1
     * of the requested one, the nearest width wins; if none qualify, the nearest width among all
     * sizes wins. For example, a 1920x1080 request against 2048x1152, 1600x1200 and 1280x720 picks
     * 2048x1152, whose width is 128 away. An empty array returns null.
     */
    public final Size chooseSize(Size[] sizes)
    {
        Size result = null;
        double targetRatio;

        if (sizes == null)
            return null;

        targetRatio = (double)requestedWidth / requestedHeight;
        double minDelta = Double.MAX_VALUE;
        for (Size size: sizes)
        {
            final int width = size.getWidth();
            final int height = size.getHeight();

            if (width == requestedWidth && height == requestedHeight)
                return size;

            if (Math.abs((double)width / (double)height - targetRatio) > 0.1)
                continue;

            final int delta = width - requestedWidth;
            if (Math.abs(delta) < minDelta)
            {
                minDelta = Math.abs(delta);
                result = size;
            }
        }

        if (result == null)
        {
            minDelta = Double.MAX_VALUE;
            for (Size size: sizes)
            {
                if (Math.abs(size.getWidth() - requestedWidth) < minDelta)
                {
                    minDelta = Math.abs(size.getWidth() - requestedWidth);
                    result = size;
                }
            }
        }

        return result;
    }

    /**
     * Works in two phases. First it sets up the preview, output sizes and capability flags from
     * the characteristics, and any exception finishes the activity with an error. Then it opens
     * the device while holding cameraLock.
     */
    @SuppressLint("MissingPermission")
    public final void openCameraById(String cameraId)
    {
        final Context context = activity;
        CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null)
        {
            try
            {
                final CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
                final StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null)
                {
                    activity.finishWithError(null);
                    return;
                }

                preview = new CameraNewPreview(activity, this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                container.addView(preview, 0, layoutParams);

                // Mode 0 is photo capture, any other mode is video recording
                if (mode == 0)
                {
                    // An empty size list makes Collections.max throw, which the catch below turns
                    // into finishWithError. The preview size is chosen to fit the picked JPEG
                    // size.
                    final Size[] yuvPicSizes = map.getOutputSizes(ImageFormat.JPEG);
                    Size requestedSize;
                    if (requestedWidth == 0 || requestedHeight == 0)
                    {
                        requestedSize = Collections.max(Arrays.asList(yuvPicSizes),
                            new SizeAreaComparator());
                    }
                    else
                    {
                        requestedSize = chooseSize(yuvPicSizes);
                    }

                    imageReader = ImageReader.newInstance(
                            requestedSize.getWidth(),
                            requestedSize.getHeight(),
                            ImageFormat.JPEG,
                            1);
                    // JPEGs are delivered on the handler thread.
                    imageReader.setOnImageAvailableListener(this, handler);

                    preview.outputSizes = map.getOutputSizes(SurfaceTexture.class);
                    preview.previewSize = preview.chooseOptimalSize(preview.outputSizes,
                        requestedSize.getWidth(), requestedSize.getHeight());
                    preview.videoSize = null;
                    preview.setSurfaceTextureListener(preview);
                }
                else
                {
                    previewSizes = map.getOutputSizes(MediaRecorder.class);
                    preview.setSizes(map.getOutputSizes(SurfaceTexture.class));
                }

                // A camera that reports no facing is treated as back-facing. A minimum focus
                // distance above 0 means the lens can change focus. AF counts as available only
                // when continuous-picture mode is listed. These flags select the INITIAL branch of
                // captureCallback.
                Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                flashAvailable = available != null ? available : false;

                Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                backFacing = facing == null || facing == CameraCharacteristics.LENS_FACING_BACK;

                Float minFocusDistance = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                focusAdjustable = minFocusDistance != null && minFocusDistance > 0.0f;

                int[] afModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                afAvailable = false;
                if (afModes != null && afModes.length > 0)
                {
                    for (int mode: afModes)
                    {
                        if (mode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        {
                            afAvailable = true;
                            break;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                activity.finishWithError(Utils.getExceptionMessage(e));
                return;
            }

            try
            {
                // Waits up to 2500 ms for any earlier open or close to finish; a timeout finishes
                // the activity.
                if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS))
                {
                    activity.finishWithError(null);
                    return;
                }

                manager.openCamera(cameraId, new CameraDevice.StateCallback()
                {
                    @Override
                    public void onOpened(@NonNull CameraDevice cameraDevice)
                    {
                        // Stores the device and adopts its actual id. Preview start is posted to
                        // the UI thread and runs only if the device is still set and the preview
                        // texture is ready.
                        cameraLock.release();
                        CameraNewImpl.this.cameraDevice = cameraDevice;
                        CameraNewImpl.this.cameraId = cameraDevice.getId();
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (CameraNewImpl.this.cameraDevice != null && preview.isAvailable())
                                {
                                    preview.startPreview(preview.surfaceWidth, preview.surfaceHeight);
                                }
                            }
                        });
                    }

                    // Releases the lock and closes the device without finishing the activity.
                    @Override
                    public void onDisconnected(@NonNull CameraDevice cameraDevice)
                    {
                        cameraLock.release();
                        cameraDevice.close();
                        CameraNewImpl.this.cameraDevice = null;
                    }

                    @Override
                    public void onError(@NonNull CameraDevice cameraDevice, int error)
                    {
                        cameraLock.release();
                        cameraDevice.close();
                        CameraNewImpl.this.cameraDevice = null;
                        // The camera2 error code is placed in the failure message.
                        activity.finishWithError("Error code: " + error);
                    }
                }, handler);
            }
            catch (Exception e)
            {
                cameraLock.release();
                e.printStackTrace();
                activity.finishWithError(Utils.getExceptionMessage(e));
            }

            return;
        }

        // Reached only when no camera service is available.
        activity.finishWithError(null);
    }
}
