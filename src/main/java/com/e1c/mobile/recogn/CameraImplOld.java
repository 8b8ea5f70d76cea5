package com.e1c.mobile.recogn;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.scanner.ui.CameraAutoFocusCallback;
import app.scanner.ui.CameraErrorCallback;
import app.scanner.ui.PreviewSizeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The scanner camera on the old Camera API. Preview frames go to processPreview one at a time:
 * processing stays set until the activity has the preview result. A shot focuses first;
 * CameraAutoFocusCallback then takes the picture and PhotoTakenCallback hands the bytes on.
 */
@SuppressWarnings("deprecation")
public class CameraImplOld implements CaptureActivity.CameraController, Camera.PreviewCallback
{
	public final CaptureActivity activity;
	public final Context context;
	public Camera mCamera;
	public SurfaceView surface;

	/**
	 * processing: a preview frame is with the engine. takingPicture: a shot is asked for and not
	 * yet delivered. focusing: an autofocus run has not ended.
	 */
	public boolean processing, takingPicture, focusing;
	public boolean torchOn;
	/**
	 * Bytes of the last picture taken; the thumbnail animation draws them.
	 */
	public byte[] pictureData;

	public CameraImplOld(CaptureActivity activity)
	{
		this.activity = activity;
		this.context = activity;
	}

	/**
	 * Opens the back camera, turns its preview to the display rotation index and chooses the
	 * picture and preview sizes. The preview starts here if the surface exists, otherwise when it
	 * is created.
	 */
	public void start(int rotationIdx, SurfaceView surface)
	{
		this.surface = surface;
		if (mCamera != null)
			return;
		int cameraId = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}
		try {
			mCamera = Camera.open(cameraId);
		} catch (RuntimeException e) {
			e.printStackTrace();
			mCamera = null;
		}
		if (mCamera == null)
			return;
		processing = false;
		takingPicture = false;
		focusing = false;
		torchOn = false;
		mCamera.setErrorCallback(new CameraErrorCallback(this));

		Camera.getCameraInfo(cameraId, info);
		mCamera.setDisplayOrientation((info.orientation - rotationIdx * 90 + 360) % 360);

		try {
			Camera.Parameters parameters = mCamera.getParameters();
			// Sizes are ordered by PreviewSizeComparator against the screen's short over long
			// side; the first one is taken.
			Point size = new Point();
			Display display = activity.getWindowManager().getDefaultDisplay();
			display.getRealSize(size);
			double ratio = size.x > 0 && size.y > 0
					? (double) Math.min(size.x, size.y) / Math.max(size.x, size.y) : 0.75;
			Camera.Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(), ratio);
			if (pictureSize != null) {
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
				ratio = (double) pictureSize.height / Math.max(pictureSize.width, 1);
			}
			Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(), ratio);
			if (previewSize != null)
				parameters.setPreviewSize(previewSize.width, previewSize.height);
			setupParameters(parameters);
			mCamera.setParameters(parameters);
			Camera.Size actual = mCamera.getParameters().getPreviewSize();
			activity.previewWidth = actual.width;
			activity.previewHeight = actual.height;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		mCamera.setPreviewCallback(this);
		SurfaceHolder holder = surface != null ? surface.getHolder() : null;
		if (holder != null && holder.getSurface() != null && holder.getSurface().isValid())
			startPreview(holder);
	}

	public static Camera.Size chooseSize(List<Camera.Size> sizes, double ratio)
	{
		if (sizes == null || sizes.isEmpty())
			return null;
		ArrayList<Camera.Size> sorted = new ArrayList<>(sizes);
		Collections.sort(sorted, new PreviewSizeComparator(ratio));
		return sorted.get(0);
	}

	public final void startPreview(SurfaceHolder holder)
	{
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop()
	{
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.setErrorCallback(null);
			try {
				mCamera.stopPreview();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mCamera.release();
			mCamera = null;
		}
		processing = false;
		takingPicture = false;
		focusing = false;
		torchOn = false;
	}

	/**
	 * Continuous focus where the camera has it, and the torch as the activity's lightOn asks.
	 */
	public void setupParameters(Camera.Parameters parameters)
	{
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null) {
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO))
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		List<String> flashModes = parameters.getSupportedFlashModes();
		if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
			torchOn = activity.lightOn;
			parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		}
	}

	public boolean hasFlash()
	{
		if (mCamera == null)
			return false;
		try {
			List<String> flashModes = mCamera.getParameters().getSupportedFlashModes();
			return flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
		} catch (RuntimeException e) {
			return false;
		}
	}

	public boolean isTorchOn()
	{
		return torchOn;
	}

	public void setFlash(boolean on)
	{
		if (mCamera == null)
			return;
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(parameters);
			torchOn = on;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Focuses, and with shot true takes the picture when the focus ends. A shot asked for during a
	 * running focus is taken by that focus.
	 */
	public void takePicture(boolean shot)
	{
		if (mCamera == null || takingPicture)
			return;
		if (shot)
			takingPicture = true;
		if (focusing)
			return;
		focusing = true;
		try {
			mCamera.autoFocus(new CameraAutoFocusCallback(this));
		} catch (RuntimeException e) {
			focusing = false;
			takingPicture = false;
			e.printStackTrace();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (processing || takingPicture || data == null)
			return;
		processing = true;
		CaptureActivity.processPreview(activity.nativeObject, data, activity.previewWidth, activity.previewHeight);
	}

	/**
	 * The preview surface; the camera is attached to it once it exists.
	 */
	public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
	{
		public CameraPreview(Context context)
		{
			super(context);
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
			// Older Android versions need push buffers for legacy camera previews.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			if (mCamera != null)
				startPreview(holder);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
		}
	}
}
