package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import app.device.CameraSessionCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Preview of CameraNewImpl. CameraNewImpl fills the sizes and registers this view as its own
 * surface listener; the preview session starts once both the device and the surface exist, and
 * CameraSessionCallback then starts the repeating request and shows the controls.
 */
@SuppressLint("NewApi")
public class CameraNewPreview extends TextureView implements TextureView.SurfaceTextureListener
{
    public static final int MAX_PREVIEW_WIDTH = 1920;
    public static final int MAX_PREVIEW_HEIGHT = 1080;

    public final CaptureActivity activity;
    public final CameraNewImpl camera;

    public Size[] outputSizes;
    public Size previewSize;
    /**
     * The recording size in video mode, null in photo mode.
     */
    public Size videoSize;
    public int surfaceWidth;
    public int surfaceHeight;

    public CameraNewPreview(CaptureActivity activity, CameraNewImpl camera)
    {
        super(activity);
        this.activity = activity;
        this.camera = camera;
    }

    /**
     * Video mode: the recording size is the largest recorder size, and the preview size is chosen
     * against it.
     */
    public void setSizes(Size[] sizes)
    {
        outputSizes = sizes;
        videoSize = null;
        if (camera.previewSizes != null && camera.previewSizes.length > 0)
            videoSize = Collections.max(Arrays.asList(camera.previewSizes), new CameraNewImpl.SizeAreaComparator());
        if (videoSize != null)
            previewSize = chooseOptimalSize(outputSizes, videoSize.getWidth(), videoSize.getHeight());
        else
            previewSize = chooseOptimalSize(outputSizes, MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT);
        setSurfaceTextureListener(this);
    }

    public Size getPreviewSize()
    {
        return previewSize;
    }

    /**
     * The largest size with the aspect ratio of width x height that fits in 1920x1080. Without
     * one, the size with the nearest aspect ratio that fits, and failing that the first size.
     */
    public Size chooseOptimalSize(Size[] sizes, int width, int height)
    {
        if (sizes == null || sizes.length == 0)
            return null;

        List<Size> fitting = new ArrayList<>();
        for (Size size: sizes)
        {
            if (size.getWidth() <= MAX_PREVIEW_WIDTH && size.getHeight() <= MAX_PREVIEW_HEIGHT)
                fitting.add(size);
        }
        if (fitting.isEmpty())
            return sizes[0];

        List<Size> sameRatio = new ArrayList<>();
        for (Size size: fitting)
        {
            if ((long)size.getWidth() * height == (long)size.getHeight() * width)
                sameRatio.add(size);
        }
        if (!sameRatio.isEmpty())
            return Collections.max(sameRatio, new CameraNewImpl.SizeAreaComparator());

        double targetRatio = height != 0 ? (double)width / height : 0;
        Size result = null;
        double minDelta = Double.MAX_VALUE;
        for (Size size: fitting)
        {
            double delta = Math.abs((double)size.getWidth() / size.getHeight() - targetRatio);
            if (result == null || delta < minDelta
                || (delta == minDelta && new CameraNewImpl.SizeAreaComparator().compare(size, result) > 0))
            {
                minDelta = delta;
                result = size;
            }
        }
        return result;
    }

    /**
     * Starts the preview session: the preview surface, plus the JPEG reader in photo mode.
     */
    public void startPreview(int width, int height)
    {
        CameraDevice cameraDevice = camera.cameraDevice;
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (cameraDevice == null || surfaceTexture == null || previewSize == null)
            return;

        configureTransform(width, height);
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        Surface surface = new Surface(surfaceTexture);
        try
        {
            camera.requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            camera.requestBuilder.addTarget(surface);

            List<Surface> outputs = new ArrayList<>();
            outputs.add(surface);
            if (camera.imageReader != null)
                outputs.add(camera.imageReader.getSurface());
            cameraDevice.createCaptureSession(outputs, new CameraSessionCallback(camera), camera.handler);
        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
            activity.finishWithError(Utils.getExceptionMessage(e));
        }
    }

    /**
     * The camera fills the buffer for the device's natural orientation. When the portrait screen
     * is turned from it (naturally landscape devices), the picture is turned back and scaled to
     * fill the view.
     */
    public void configureTransform(int width, int height)
    {
        if (previewSize == null || width == 0 || height == 0)
            return;
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
        {
            RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max((float)height / previewSize.getHeight(), (float)width / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        else if (rotation == Surface.ROTATION_180)
        {
            matrix.postRotate(180, centerX, centerY);
        }
        setTransform(matrix);
    }

    /**
     * Fits the preview into the offered space with the picture's aspect ratio. The screen is
     * portrait, so a 1920x1080 buffer shows as 1080 wide and 1920 high.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (previewSize == null || width == 0 || height == 0)
        {
            setMeasuredDimension(width, height);
            return;
        }
        int ratioWidth = Math.min(previewSize.getWidth(), previewSize.getHeight());
        int ratioHeight = Math.max(previewSize.getWidth(), previewSize.getHeight());
        if ((long)width * ratioHeight < (long)height * ratioWidth)
            setMeasuredDimension(width, (int)((long)width * ratioHeight / ratioWidth));
        else
            setMeasuredDimension((int)((long)height * ratioWidth / ratioHeight), height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        surfaceWidth = width;
        surfaceHeight = height;
        if (camera.cameraDevice != null)
            startPreview(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        surfaceWidth = width;
        surfaceHeight = height;
        configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }
}
