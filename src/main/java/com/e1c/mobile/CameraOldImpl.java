/*
 * Drives one legacy camera device for the capture screen and reports results to CaptureActivity.
 * initCamera only stores the settings and resolves the camera id. onResume opens the device
 * through openCamera, which sets sizes, focus, effect and flash and then adds the preview view;
 * onPause undoes all of it through stopCamera. The preview starts only once the view's surface
 * arrives, and ready turns true there, so isReady, restartPreview and the control toggling all
 * hang on that callback. A photo goes from takePicture, through an optional focus pass, to
 * onPictureTaken, which decodes and transforms it before posting the review.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.device.LegacyCameraRunnable;
import app.device.ReviewDisplayTask;

import java.io.IOException;
import java.util.List;

/**
 * The camera of CaptureActivity on the old camera API, chosen by CaptureActivity.getCameraImplClass
 * when Camera2 is not supported. Same duties and settings as CameraNewImpl: the device is opened
 * in onResume on the UI thread, the preview is a TextureView at the bottom of the container, and
 * LegacyCameraRunnable shows or hides the controls when ready changes. A taken photo reaches the
 * activity through StateRunnable case 4, which runs captureResult.
 */
@SuppressWarnings("deprecation")
public class CameraOldImpl implements CaptureActivity.CameraController, TextureView.SurfaceTextureListener,
    Camera.PictureCallback, Camera.AutoFocusCallback
{
    public CaptureActivity activity;
    public FrameLayout container;
    public Camera camera;
    /**
     * Stays -1 until initCamera resolves a device, and also when findCameraId finds no match.
     */
    public int cameraId = -1;
    /**
     * 0 is photo mode; any other value takes the video branch of openCamera and continuous video
     * focus.
     */
    public int mode;
    /**
     * Applied as JPEG quality only within 1..100; prepareRecorder reuses it, where 0 picks the
     * HIGH profile.
     */
    public int jpegQuality;
    /**
     * A zero in either makes choosePictureSize pick the largest picture size.
     */
    public int requestedWidth, requestedHeight;
    public boolean grayscale;
    /**
     * 0 means off, 1 on, and anything else auto; it is kept while no device is open so the next
     * openCamera applies it.
     */
    public int flashMode;
    public boolean stampPhoto;
    /**
     * When false, onPictureTaken builds no rotation or mirror matrix.
     */
    public boolean needsTransform;
    /**
     * Set in openCamera from whether the device lists FLASH_MODE_ON; applyFlashMode does nothing
     * while it is false.
     */
    public boolean flashAvailable;
    /**
     * True for the back lens, as in CameraNewImpl.
     */
    public boolean backFacing;
    /**
     * The sensor's mounting angle as the camera reports it, used by getDisplayOrientation and by
     * the photo rotation.
     */
    public int sensorOrientation;
    /**
     * True from the first successful startPreview until stopCamera; each change posts
     * LegacyCameraRunnable to update the controls.
     */
    public boolean ready;
    public CaptureActivity.TextureViewEx preview;
    /**
     * Held from onSurfaceTextureAvailable until onSurfaceTextureDestroyed or stopCamera;
     * startPreview needs both it and the device.
     */
    public SurfaceTexture surfaceTexture;
    /**
     * The review of the last photo, run on the UI thread by StateRunnable case 4.
     */
    public ReviewDisplayTask captureResult;

    @Keep
    public CameraOldImpl()
    {
    }

    /**
     * Device type 0 selects the back camera, 1 the front camera, anything else the first one.
     * Returns -1 when nothing matches.
     */
    public static int findCameraId(int cameraDeviceType)
    {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < count; id++)
        {
            // Any type other than 0 or 1 returns the first id without reading its info; with no
            // cameras the loop never runs and -1 results.
            if (cameraDeviceType != 0 && cameraDeviceType != 1)
                return id;
            Camera.getCameraInfo(id, info);
            // Example: type 1 on a device with back id 0 and front id 1 skips id 0 and returns 1.
            if (info.facing == (cameraDeviceType == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK))
                return id;
        }
        return -1;
    }

    @Keep
    public static boolean isSpecificDeviceCameraSupported(int cameraDeviceType)
    {
        return findCameraId(cameraDeviceType) >= 0;
    }

    @Keep
    public static boolean hasSeveralCameras()
    {
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * Laid out as [count, w0, h0, w1, h1, ...] over the picture sizes, as in CameraNewImpl. Null
     * when no camera of that type exists, or on error.
     */
    @Keep
    public static int[] getSupportedCameraResolutions(int cameraDeviceType)
    {
        // Uses the same lookup as openCamera, so the sizes describe the device that would be
        // opened.
        int id = findCameraId(cameraDeviceType);
        if (id < 0)
            return null;
        Camera camera = null;
        try
        {
            // The device is opened only to read its parameters, and the finally block releases it
            // whether reading succeeds or fails.
            camera = Camera.open(id);
            List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            // Example: sizes 4000x3000 and 1920x1080 give [2, 4000, 3000, 1920, 1080].
            int[] result = new int[sizes.size() * 2 + 1];
            result[0] = sizes.size();
            for (int s = 0; s < sizes.size(); s++)
            {
                result[1 + s * 2] = sizes.get(s).width;
                result[2 + s * 2] = sizes.get(s).height;
            }
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            if (camera != null)
                camera.release();
        }
    }

    @Override
    public void initCamera(CaptureActivity activity, FrameLayout previewContainer, int cameraDeviceType, int mode,
        int jpegQuality, int requestedWidth, int requestedHeight, boolean grayscale, int flashMode, boolean stampPhoto,
        boolean needsTransform)
    {
        this.activity = activity;
        this.container = previewContainer;
        this.mode = mode;
        this.jpegQuality = jpegQuality;
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
        this.grayscale = grayscale;
        this.flashMode = flashMode;
        this.stampPhoto = stampPhoto;
        this.needsTransform = needsTransform;

        // The id is resolved here, but the device is opened only in onResume.
        cameraId = findCameraId(cameraDeviceType);
    }

    @Override
    public void onResume()
    {
        // Opens anew on every resume, because onPause releases the device.
        openCamera(cameraId);
    }

    @Override
    public void onPause()
    {
        stopCamera();
    }

    public static long area(Camera.Size size)
    {
        // Cast to long before multiplying, so the product is computed in long.
        return (long)size.width * size.height;
    }

    /**
     * The same choice as CameraNewImpl.chooseSize: an exact match, else the nearest width among
     * sizes within 0.1 of the requested aspect ratio, else the nearest width. A zero requested
     * dimension selects the largest size.
     */
    public final Camera.Size choosePictureSize(List<Camera.Size> sizes)
    {
        Camera.Size result = null;
        if (sizes == null || sizes.isEmpty())
            return null;
        // Example: a request of 0x1080 ignores the ratio and returns the size with the largest
        // area.
        if (requestedWidth == 0 || requestedHeight == 0)
        {
            for (Camera.Size size: sizes)
            {
                if (result == null || area(size) > area(result))
                    result = size;
            }
            return result;
        }
        double targetRatio = (double)requestedWidth / requestedHeight;
        double minDelta = Double.MAX_VALUE;
        for (Camera.Size size: sizes)
        {
            // An exact width and height match returns at once, even if another size was already
            // kept.
            if (size.width == requestedWidth && size.height == requestedHeight)
                return size;
            // Example: a 1600x1200 request (ratio 1.333) admits 4000x3000 (1.333) and skips
            // 1920x1080 (1.778), as 0.444 exceeds 0.1.
            if (Math.abs((double)size.width / size.height - targetRatio) > 0.1)
                continue;
            // Strict less-than keeps the first of equally near widths, in list order.
            if (Math.abs(size.width - requestedWidth) < minDelta)
            {
                minDelta = Math.abs(size.width - requestedWidth);
                result = size;
            }
        }
        // If no size lies within the ratio tolerance, the nearest width among all sizes is taken,
        // ignoring the ratio.
        if (result == null)
        {
            minDelta = Double.MAX_VALUE;
            for (Camera.Size size: sizes)
            {
                if (Math.abs(size.width - requestedWidth) < minDelta)
                {
                    minDelta = Math.abs(size.width - requestedWidth);
                    result = size;
                }
            }
        }
        return result;
    }

    /**
     * The largest preview size of the given aspect ratio within 1920x1080; without one, the size
     * with the nearest aspect ratio.
     */
    public static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height)
    {
        Camera.Size result = null;
        // A zero height makes the target ratio 0, so the size with the smallest width-to-height
        // ratio wins.
        double targetRatio = height != 0 ? (double)width / height : 0;
        double minDelta = Double.MAX_VALUE;
        for (Camera.Size size: sizes)
        {
            // Sizes larger than 1920x1080 are skipped; if every size is skipped, the first listed
            // size is returned.
            if (size.width > 1920 || size.height > 1080)
                continue;
            double delta = Math.abs((double)size.width / size.height - targetRatio);
            // Ratios within 0.01 of the best count as equal, and the larger area wins. minDelta
            // keeps the smallest delta seen, so the tie window never widens. Example: with target
            // 1.333, 1440x1080 replaces an earlier 640x480.
            if (result == null || delta < minDelta - 0.01 || (Math.abs(delta - minDelta) <= 0.01 && area(size) > area(result)))
            {
                minDelta = Math.min(minDelta, delta);
                result = size;
            }
        }
        return result != null ? result : sizes.get(0);
    }

    /**
     * Opens the device and sets it up, then attaches the preview view. Any failure ends the
     * activity.
     */
    public final void openCamera(int id)
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try
        {
            // If reading the info or opening the device fails, the activity ends and cameraId and
            // backFacing keep their old values.
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            activity.finishWithError(Utils.getExceptionMessage(e));
            return;
        }
        // cameraId changes only after a successful open, so restartPreview counts from the device
        // actually in use.
        cameraId = id;
        // backFacing and sensorOrientation must be set before getDisplayOrientation is called
        // below.
        backFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
        sensorOrientation = info.orientation;

        Camera.Size previewSize;
        try
        {
            Camera.Parameters parameters = camera.getParameters();
            if (mode == 0)
            {
                // choosePictureSize returns null for an empty list; the dereference below would
                // then throw inside this try, which releases the device and ends the activity.
                Camera.Size pictureSize = choosePictureSize(parameters.getSupportedPictureSizes());
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                parameters.setPictureFormat(ImageFormat.JPEG);
                // A quality outside 1..100, including 0, leaves the device's default.
                if (jpegQuality > 0 && jpegQuality <= 100)
                    parameters.setJpegQuality(jpegQuality);
                // The preview takes the picture's aspect ratio, so it frames what the photo will
                // hold.
                previewSize = choosePreviewSize(parameters.getSupportedPreviewSizes(), pictureSize.width, pictureSize.height);
            }
            else
            {
                // In video mode the device's preferred video preview size sets the ratio; without
                // one, 1920x1080 does.
                Camera.Size videoSize = parameters.getPreferredPreviewSizeForVideo();
                previewSize = videoSize != null
                    ? choosePreviewSize(parameters.getSupportedPreviewSizes(), videoSize.width, videoSize.height)
                    : choosePreviewSize(parameters.getSupportedPreviewSizes(), 1920, 1080);
            }
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            List<String> focusModes = parameters.getSupportedFocusModes();
            // Uses continuous focus for the mode if supported, else plain auto focus, which makes
            // takePicture focus first; with neither, the default mode stays.
            String focusMode = mode == 0 ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            if (focusModes != null && focusModes.contains(focusMode))
                parameters.setFocusMode(focusMode);
            else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            List<String> effects = parameters.getSupportedColorEffects();
            if (grayscale && effects != null && effects.contains(Camera.Parameters.EFFECT_MONO))
                parameters.setColorEffect(Camera.Parameters.EFFECT_MONO);

            List<String> flashModes = parameters.getSupportedFlashModes();
            // Only FLASH_MODE_ON counts as having a flash; a device listing auto but not on
            // reports none.
            flashAvailable = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON);
            applyFlashMode(parameters);

            // All parameters are applied in one call; if the device rejects them it throws here,
            // and the camera is released before the activity ends.
            camera.setParameters(parameters);
            camera.setDisplayOrientation(getDisplayOrientation());
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            camera.release();
            camera = null;
            activity.finishWithError(Utils.getExceptionMessage(e));
            return;
        }

        preview = new CaptureActivity.TextureViewEx(activity);
        // The screen is portrait, so the landscape preview is shown turned.
        int orientation = getDisplayOrientation();
        // Example: a back sensor at 90 with screen rotation 0 gives 90, so a 1920x1080 preview is
        // handed to the view as 1080 wide and 1920 high.
        boolean turned = orientation == 90 || orientation == 270;
        preview.videoWidth = turned ? previewSize.height : previewSize.width;
        preview.videoHeight = turned ? previewSize.width : previewSize.height;
        // The preview starts only from onSurfaceTextureAvailable, once the view is attached and
        // its surface exists.
        preview.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Index 0 places the preview beneath any children already in the container.
        container.addView(preview, 0, layoutParams);
    }

    /**
     * The clockwise turn of the preview for the current screen rotation; the front camera is
     * mirrored.
     */
    public final int getDisplayOrientation()
    {
        // The screen rotation in degrees; ROTATION_0 keeps 0.
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation())
        {
        case Surface.ROTATION_90: degrees = 90; break;
        case Surface.ROTATION_180: degrees = 180; break;
        case Surface.ROTATION_270: degrees = 270; break;
        }
        // For the front camera the sum is mirrored. Examples: front sensor 270 with screen 0 gives
        // (360 - 270) % 360 = 90; back sensor 90 with screen 90 gives 0.
        if (!backFacing)
            return (360 - (sensorOrientation + degrees) % 360) % 360;
        return (sensorOrientation - degrees + 360) % 360;
    }

    /**
     * flashMode 0 means off, 1 always on, any other value auto, as in CameraNewImpl.
     */
    public final void applyFlashMode(Camera.Parameters parameters)
    {
        if (flashAvailable)
        {
            // Examples: 0 sets off and 1 sets on; 2 sets auto only if the device lists it,
            // otherwise the current mode stays.
            switch (flashMode)
            {
            case 0:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            case 1:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            default:
                List<String> flashModes = parameters.getSupportedFlashModes();
                if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO))
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                break;
            }
        }
    }

    public final void startPreview()
    {
        // Returns quietly when the device has been released or the surface is gone.
        if (camera == null || surfaceTexture == null)
            return;
        try
        {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        }
        catch (IOException | RuntimeException e)
        {
            e.printStackTrace();
            activity.finishWithError(Utils.getExceptionMessage(e));
            return;
        }
        // The controls are updated only when ready changes, not on every start.
        if (!ready)
        {
            ready = true;
            activity.runOnUiThread(new LegacyCameraRunnable(this));
        }
    }

    @Override
    public void stopCamera()
    {
        // ready is cleared before the release, so isReady turns false during teardown; the posted
        // runnable updates the controls later on the UI thread.
        if (ready)
        {
            ready = false;
            activity.runOnUiThread(new LegacyCameraRunnable(this));
        }
        if (camera != null)
        {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // The view and its surface are dropped, so the next openCamera builds a fresh view.
        if (container != null && preview != null)
        {
            container.removeView(preview);
            preview = null;
            surfaceTexture = null;
        }
    }

    /**
     * Switches to the next camera id, wrapping around, as in CameraNewImpl.
     */
    @Override
    public void restartPreview()
    {
        int count = Camera.getNumberOfCameras();
        // Only a running preview on a device with two or more cameras switches. Example: with 2
        // cameras and current id 1, (1 + 1) % 2 = 0.
        if (ready && count > 1)
        {
            int newId = (cameraId + 1) % count;
            stopCamera();
            openCamera(newId);
        }
    }

    /**
     * The camera is handed to the recorder; its frame size follows the profile, HIGH for quality
     * 0, else LOW.
     */
    @Override
    public void prepareRecorder(MediaRecorder recorder)
    {
        // unlock lets the recorder take the device; it comes before setCamera.
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        CamcorderProfile profile = CamcorderProfile.get(cameraId, jpegQuality == 0
            ? CamcorderProfile.QUALITY_HIGH
            : CamcorderProfile.QUALITY_LOW);
        // When this camera has no profile, camera 0's LOW profile is used, set to MPEG-4 at 15
        // frames per second.
        if (profile == null)
        {
            profile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_LOW);
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            profile.videoFrameRate = 15;
        }
        recorder.setProfile(profile);
        // The file carries the photo rotation for this lens as an orientation hint.
        recorder.setOrientationHint(activity.getPhotoRotation(backFacing));
    }

    /**
     * The recorder already has the camera, so recording starts at once.
     */
    @Override
    public void startRecorder(MediaRecorder recorder)
    {
        activity.startVideoRecording();
    }

    @Override
    public boolean isReady()
    {
        return ready;
    }

    @Override
    public boolean hasFlash()
    {
        return flashAvailable;
    }

    @Override
    public void setFlashMode(int flashMode)
    {
        // The mode is stored first so a later openCamera uses it; a rejected parameter set is only
        // logged.
        this.flashMode = flashMode;
        if (camera != null)
        {
            try
            {
                Camera.Parameters parameters = camera.getParameters();
                applyFlashMode(parameters);
                camera.setParameters(parameters);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * A camera in auto focus mode focuses first; otherwise the picture is taken at once.
     */
    @Override
    public void takePicture()
    {
        try
        {
            // Reads the focus mode openCamera set; continuous modes skip the focus pass.
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode()))
                camera.autoFocus(this);
            else
                camera.takePicture(null, null, this);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            activity.finishWithError(Utils.getExceptionMessage(e));
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        try
        {
            // The picture is taken whether focusing succeeded or not.
            camera.takePicture(null, null, this);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            activity.finishWithError(Utils.getExceptionMessage(e));
        }
    }

    /**
     * Builds the review as CameraNewImpl.onImageAvailable does and hands it to the UI thread.
     */
    @Override
    public void onPictureTaken(byte[] jpegData, Camera camera)
    {
        Bitmap bitmap;
        try
        {
            // On out of memory, the native side is told to free memory and a collection runs
            // before one retry; a second failure cancels the capture.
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

        CaptureActivity.PhotoTransform photoTransform = new CaptureActivity.PhotoTransform();
        if (needsTransform)
        {
            photoTransform.matrix = new Matrix();
            if (!backFacing)
            {
                Matrix matrix = new Matrix();
                // A horizontal mirror that negates x for the front camera's image.
                matrix.setValues(new float[]{-1, 0, 0, 0, 1, 0, 0, 0, 1});
                photoTransform.matrix.postConcat(matrix);
                photoTransform.mirrored = true;
            }
            // Example: a back camera with photo rotation 0 and sensor 90 gives (0 + 90 + 270) %
            // 360 = 0. A front camera then adds 180, so the stored value can reach 450, which
            // rotates like 90.
            int rotation = (activity.getPhotoRotation(backFacing) + sensorOrientation + 270) % 360;
            if (!backFacing)
                rotation += 180;
            photoTransform.rotation = rotation;
            photoTransform.matrix.postRotate(rotation);
            // An identity matrix changes nothing, so it is dropped.
            if (photoTransform.matrix.isIdentity())
                photoTransform.matrix = null;
        }

        // The original JPEG is passed on as null when the photo will be transformed or stamped; it
        // is kept only for a photo that needs no change.
        if (photoTransform.matrix != null || stampPhoto)
        {
            System.gc();
            jpegData = null;
        }

        // cameraActive is cleared before posting, so a later picture callback posts no second
        // review.
        if (activity.cameraActive)
        {
            activity.cameraActive = false;
            captureResult = new ReviewDisplayTask(activity, bitmap, photoTransform, jpegData);
            activity.runOnUiThread(new StateRunnable(4, this));
        }
    }

    @Override
    public String encodePhoto(Bitmap bitmap, @NonNull CaptureActivity.PhotoTransform photoTransform, byte[] jpegData)
    {
        // The encoding is shared with CameraNewImpl, using this camera's stamp and quality
        // settings.
        return CameraNewImpl.encodePhoto(activity, stampPhoto, jpegQuality, bitmap, photoTransform, jpegData);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        // The surface is stored before startPreview, which requires it.
        surfaceTexture = surface;
        startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        // Returning true lets the view release the surface; startPreview returns early until a new
        // one arrives.
        surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }
}
