/*
 * Drives the capture screen end to end under Robolectric. Each test registers fake lenses with
 * addCamera, opens the screen through CaptureActivity.show by way of open, and brings up the
 * preview. It then clicks the screen's buttons, feeding Camera2 capture results or the legacy
 * autofocus callback by hand. Static state in Engine, CaptureEngine and CaptureActivity is reset
 * before every test, and the jpeg bytes built in setUp are what both shadows hand back as the
 * shot. Outcomes are read from Engine's recorded NativeOnResult strings, from the saved file
 * decoded back into a Bitmap, and from the activity's own fields.
 */
package com.e1c.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.CamcorderProfile;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.device.OrientationTracker;
import engine.CaptureEngine;
import engine.Engine;

/**
 * The capture screen as the engine opens it with CaptureActivity.show: photo, video and audio,
 * flash, camera switching and orientation. The cameras are Robolectric's; the JPEG a camera
 * delivers comes from the shadows below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CaptureActivityTest.JpegImageReader.class, CaptureActivityTest.JpegCamera.class})
public class CaptureActivityTest {
	/** The picture the camera takes: 64x48, its left half red. */
	static byte[] jpeg;
	// The running App activity from AppStartTest.start; its package manager, camera manager and
	// queue of started activities are what the helpers work through.
	App app;
	// Kept from open so finish can drive pause, stop and destroy on the same activity that was
	// built.
	ActivityController<CaptureActivity> controller;

	@Before
	public void setUp() throws Exception {
		// Clears the recorded engine calls, so Engine.calls and Engine.received only see what this
		// test caused.
		Engine.reset();
		CaptureEngine.reset();
		// These CaptureActivity fields are static and outlive a test, so they are cleared. That
		// way the screen picks its camera implementation anew and starts from rotation 0, the
		// upright portrait the orientation checks count from.
		CaptureActivity.cameraImplClass = null;
		CaptureActivity.currentRotation = CaptureActivity.initialRotation = 0;
		// Pixels with x from 0 to 31 are set opaque red and the rest stay zero, so the left half
		// is red and the right half turns black once compressed.
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		for(int x = 0; x < 32; ++x)
			for(int y = 0; y < 48; ++y)
				bitmap.setPixel(x, y, 0xFFFF0000);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 95 is lossy, so pixels come back only near pure red; red() allows for
		// that with thresholds.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		jpeg = out.toByteArray();
		app = AppStartTest.start(null);
		// Reports a flash unit, so the screen offers its flash button.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// Gives camera 0 a high-quality recording profile, which video mode reads when it sets up
		// the recorder.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(10, 2, 1280, 720, 30, 2, 1000000, 3, 64000, 2, 44100, 1));
		// Every media source reports a 3000 ms duration unless a test registers its own; the video
		// review expects "00:03" from this.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	@After
	public void tearDown() {
		// App.sActivity is static; clearing it keeps this test's activity from being seen by the
		// next test.
		App.sActivity = null;
	}

	/** A Camera2 device: JPEG and preview sizes, flash and autofocus. */
	void addCamera(String id, int facing, int level) {
		CameraCharacteristics ch = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(ch).set(CameraCharacteristics.LENS_FACING, facing);
		shadowOf(ch).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, level);
		// Back lenses are mounted at 90 degrees and front ones at 270. These angles decide how far
		// the saved photo and the review are turned.
		shadowOf(ch).set(CameraCharacteristics.SENSOR_ORIENTATION, facing == CameraCharacteristics.LENS_FACING_BACK ? 90 : 270);
		shadowOf(ch).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
		shadowOf(ch).set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f);
		// Continuous-picture autofocus is offered, which is why takePhoto sends a focus-locked
		// result before metering.
		shadowOf(ch).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[] {CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE});
		// The two sizes added with format 0x21 are the ones getSupportedCameraResolutions reports,
		// 1600x1200 first. The two added without a format give the other streams their sizes.
		shadowOf(ch).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
				.addOutputSize(0x21, new Size(1600, 1200)).addOutputSize(0x21, new Size(640, 480))
				.addOutputSize(new Size(1280, 720)).addOutputSize(new Size(640, 480)).build());
		// Registers the lens with Camera2's CameraManager under this string id.
		shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, ch);
		// The same lens is also made known to the legacy Camera API, so CameraOldImpl finds it by
		// index. The id must therefore be a numeric string for Integer.parseInt.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing == CameraCharacteristics.LENS_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		info.orientation = facing == CameraCharacteristics.LENS_FACING_BACK ? 90 : 270;
		ShadowCamera.addCameraInfo(Integer.parseInt(id), info);
	}

	/** Opens the screen as the engine does, and brings its camera preview up. */
	CaptureActivity open(long handle, int mode, int flash, boolean stamp, String audioPath) throws Exception {
		// Mode 0 is photo, 1 audio and 2 video, as the tests use them. The requested size is
		// 640x480, and the photo test later finds it on the image reader. Only audio mode uses
		// audioPath.
		CaptureActivity.show(handle, mode, 0, 640, 480, mode == 2 ? 0 : 90, false, flash, stamp,
				audioPath, 0, false, 44100, 64000, false, false, true, false);
		// show does not build the activity; it starts it through the app. The intent is therefore
		// taken from the shadow's queue and built by the controller, with setup running create,
		// start and resume.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
		CaptureActivity activity = controller.get();
		// Audio mode has no camera, so there is no preview to bring up.
		if(mode != 1)
			showPreview(activity);
		return activity;
	}

	/** The preview's surface appears, as a TextureView's does on screen. */
	static void showPreview(CaptureActivity activity) throws Exception {
		idle(activity);
		// A detached texture is enough; only the availability callback matters to the camera code.
		SurfaceTexture texture = new SurfaceTexture(0);
		// On Camera2 the preview view carries the texture listener; on the legacy path
		// CameraOldImpl is the listener itself. Each gets a portrait 480x640 surface.
		if(activity.cameraImpl instanceof CameraNewImpl) {
			CameraNewPreview preview = ((CameraNewImpl)activity.cameraImpl).preview;
			preview.setSurfaceTexture(texture);
			preview.onSurfaceTextureAvailable(texture, 480, 640);
		}
		else {
			CameraOldImpl camera = (CameraOldImpl)activity.cameraImpl;
			camera.preview.setSurfaceTexture(texture);
			camera.onSurfaceTextureAvailable(texture, 480, 640);
		}
		// A second idle lets the camera-open and session callbacks, posted in response to the
		// surface, run through before isReady is checked.
		idle(activity);
		assertTrue(activity.cameraImpl.isReady());
	}

	/** Runs the camera thread and the main thread until both are idle. */
	static void idle(CaptureActivity activity) throws InterruptedException {
		// Each looper can post work to the other, so a single pass of both may leave work queued.
		// Five rounds let such ping-pong settle. The camera thread is skipped while CameraNewImpl
		// has none, and always for CameraOldImpl.
		for(int i = 0; i < 5; ++i) {
			if(activity.cameraImpl instanceof CameraNewImpl && ((CameraNewImpl)activity.cameraImpl).handlerThread != null)
				shadowOf(((CameraNewImpl)activity.cameraImpl).handlerThread.getLooper()).idle();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 300 rounds, each advancing the main looper's clock 20 ms and sleeping 10 ms of
		// real time. The sleep gives background work such as the save task about 3 seconds. The
		// final assert turns a stuck condition into a "timed out" failure instead of a hang.
		for(int i = 0; i < 300 && !condition.getAsBoolean(); ++i) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** A capture result of the repeating request, with these AF and AE states. */
	static void result(CameraNewImpl camera, Integer af, Integer ae) {
		// Only the given states are put into the result; a null leaves that key out entirely, as a
		// device may.
		TotalCaptureResultBuilder builder = TotalCaptureResultBuilder.newBuilder();
		if(af != null)
			builder.set(CaptureResult.CONTROL_AF_STATE, af);
		if(ae != null)
			builder.set(CaptureResult.CONTROL_AE_STATE, ae);
		// Delivered straight to the impl's callback as the result of its repeating request, with
		// the session and a request built from its current builder.
		camera.captureCallback.onCaptureCompleted(camera.captureSession, camera.requestBuilder.build(), builder.build());
	}

	/** Presses capture; a Camera2 device focuses, meters and then delivers the JPEG. */
	static void takePhoto(CaptureActivity activity) throws Exception {
		activity.captureButton.performClick();
		// Once a shot starts, the screen drops its capture button, so the field is null from here
		// on.
		assertNull(activity.captureButton);
		if(activity.cameraImpl instanceof CameraNewImpl) {
			CameraNewImpl camera = (CameraNewImpl)activity.cameraImpl;
			// Walks the metering sequence in three results: focus locked while exposure searches,
			// then precapture, then converged. After that, onImageAvailable hands over the
			// JpegImageReader image holding the test picture.
			result(camera, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED, CaptureResult.CONTROL_AE_STATE_SEARCHING);
			result(camera, null, CaptureResult.CONTROL_AE_STATE_PRECAPTURE);
			result(camera, null, CaptureResult.CONTROL_AE_STATE_CONVERGED);
			camera.onImageAvailable(camera.imageReader);
		}
		else {
			ShadowCamera camera = Shadow.extract(((CameraOldImpl)activity.cameraImpl).camera);
			// The legacy impl may or may not ask for focus. When it did, the callback is answered
			// with success; JpegCamera.takePicture then delivers the picture at once.
			if(camera.hasRequestedAutoFocus())
				camera.invokeAutoFocusCallback(true, ((CameraOldImpl)activity.cameraImpl).camera);
		}
		idle(activity);
		// A non-null photoView means the shot reached the review screen.
		assertNotNull(activity.photoView);
	}

	String finish(CaptureActivity activity, View button) throws Exception {
		// button is the OK or close button of whichever screen is showing.
		button.performClick();
		assertTrue(activity.isFinishing());
		// The lifecycle is run through to destroy before the calls are read, so a result sent
		// while the screen is torn down is included. The first NativeOnResult call is returned, or
		// null if none was made.
		controller.pause().stop().destroy();
		for(String call : Engine.calls())
			if(call.startsWith("NativeOnResult"))
				return call;
		return null;
	}

	/** The photo file, decoded. */
	static Bitmap saved(String path) throws Exception {
		byte[] data = Files.readAllBytes(new File(path).toPath());
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	static boolean red(Bitmap bitmap, int x, int y) {
		int color = bitmap.getPixel(x, y);
		// Tests for red with a margin for JPEG loss: red channel above 200 and blue below 60. Pure
		// red 0xFFFF0000 gives 255 and 0 and passes; the black right half gives red 0 and fails.
		return (color >> 16 & 0xFF) > 200 && (color & 0xFF) < 60;
	}

	static void tap(View view, long time) {
		// Down and up at (100, 100) share one down time and are 30 ms apart. Two such taps 100 ms
		// apart make the double tap the photo test uses to zoom.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void cameraQueriesAnswerForEachLens() {
		// With no lens registered yet, the device reports no camera.
		assertTrue(!CaptureActivity.isCameraSupported());
		addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 3);
		assertTrue(CaptureActivity.isCameraSupported());
		assertTrue(CaptureActivity.isSpecificDeviceCameraSupported(0));
		assertTrue(!CaptureActivity.isSpecificDeviceCameraSupported(1));
		// The answer is a count followed by that many width and height pairs: 2, then 1600x1200
		// and 640x480. Lens 1 was never added, so it gets null.
		assertArrayEquals(new int[] {2, 1600, 1200, 640, 480}, CaptureActivity.getSupportedCameraResolutions(0));
		assertNull(CaptureActivity.getSupportedCameraResolutions(1));
	}

	@Test
	public void photoIsFocusedSavedReviewedWithZoomAndReturned() throws Exception {
		addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 3);
		// Handle 7, photo mode, flash mode 2 and the stamp turned on.
		CaptureActivity activity = open(7, 0, 2, true, null);
		CameraNewImpl camera = (CameraNewImpl)activity.cameraImpl;
		// The reader is sized to the requested 640x480, not to the largest size the lens offers.
		assertEquals(new Size(640, 480), new Size(camera.imageReader.getWidth(), camera.imageReader.getHeight()));
		takePhoto(activity);
		// The review is turned by the back lens's 90-degree mounting.
		assertEquals(90f, activity.videoReview.orientationOffset, 0f);

		// A double tap on the review zooms it in; scale 3 with state 0 is checked once the zoom
		// has settled.
		long time = SystemClock.uptimeMillis();
		tap(activity.photoView, time);
		tap(activity.photoView, time + 100);
		waitFor(() -> activity.photoView.scale == 3f && activity.photoView.state == 0);
		// The photo is written in the background; saveTask going null means the file is complete
		// and safe to read.
		waitFor(() -> activity.saveTask == null);

		String result = finish(activity, activity.okButton);
		String path = activity.outputPath;
		assertTrue(path, path.contains("/multimedia/photo/") && path.endsWith(".jpg"));
		// The result carries the handle, the saved path, the MIME type, code 0 and a null last
		// argument.
		assertEquals("NativeOnResult(7, " + path + ", image/jpeg, 0, null)", result);
		// Because stamp was true, the screen asked the engine for the stamp text for this handle.
		assertTrue(Engine.received("NativeGetPhotoStampString(7)"));
		// Turned upright for the portrait screen: the red left half is now the top.
		Bitmap saved = saved(path);
		// The 64x48 picture comes back 48 wide and 64 high, turned a quarter turn.
		assertEquals(48, saved.getWidth());
		assertEquals(64, saved.getHeight());
		assertTrue(red(saved, 24, 8) && !red(saved, 24, 56));
	}

	@Test
	public void backLeavesTheReviewThenCancelsAndCameraErrorsFail() throws Exception {
		addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 3);
		CaptureActivity activity = open(8, 0, 0, false, null);
		takePhoto(activity);
		// Close during review drops the photo and returns to the camera. The preview surface must
		// be supplied again before the capture button is back.
		activity.closeButton.performClick();
		assertNull(activity.photoView);
		showPreview(activity);
		assertNotNull(activity.captureButton);
		// Closing from the camera itself reports code 1 with no path or type.
		assertEquals("NativeOnResult(8, null, null, 1, null)", finish(activity, activity.closeButton));

		// A camera that offers no stream configuration ends the screen with an error.
		Engine.reset();
		// The lens is replaced by one with facing and level but no stream configuration map, and
		// no legacy camera info is added for this test.
		shadowOf(app.getSystemService(CameraManager.class)).removeCamera("0");
		CameraCharacteristics ch = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(ch).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
		shadowOf(ch).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, 3);
		shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ch);
		// Zero width and height this time. The screen finishes as soon as it is set up and reports
		// code 3.
		CaptureActivity.show(9, 0, 0, 0, 0, 90, false, 0, false, null, 0, false, 0, 0, false, false, true, false);
		controller = Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertTrue(Engine.calls().toString(), Engine.calls().contains("NativeOnResult(9, null, null, 3, null)"));
	}

	@Test
	public void flashCyclesOffOnAuto() throws Exception {
		addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 3);
		CaptureActivity activity = open(10, 0, 2, false, null);
		CameraNewImpl camera = (CameraNewImpl)activity.cameraImpl;
		// Indexed by the flash mode reached after each click. Opening with flash 2, one click
		// gives 0 and auto-exposure ON, the next 1 and ALWAYS_FLASH, the third 2 and AUTO_FLASH,
		// so the modes cycle 2, 0, 1, 2.
		int[] aeModes = {CaptureRequest.CONTROL_AE_MODE_ON, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH};
		for(int flash = 0; flash < 3; ++flash) {
			activity.flashButton.performClick();
			assertEquals(flash, camera.flashMode);
			assertEquals(aeModes[flash], (int)camera.requestBuilder.get(CaptureRequest.CONTROL_AE_MODE));
		}
	}

	@Test
	public void switchCyclesCamerasAndTheFrontPhotoIsMirroredInReview() throws Exception {
		addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 3);
		addCamera("1", CameraCharacteristics.LENS_FACING_FRONT, 3);
		CaptureActivity activity = open(11, 0, 0, false, null);
		// The same CameraNewImpl stays in use across switches; only its cameraId changes. Each
		// switch reopens the camera, so the preview surface is supplied again every time.
		CameraNewImpl camera = (CameraNewImpl)activity.cameraImpl;
		activity.switchButton.performClick();
		showPreview(activity);
		assertEquals("1", camera.cameraId);
		activity.switchButton.performClick();
		showPreview(activity);
		assertEquals("0", camera.cameraId);
		// The third click returns to the front lens, so the photo below is taken on the lens whose
		// review is mirrored.
		activity.switchButton.performClick();
		showPreview(activity);
		assertEquals("1", camera.cameraId);

		takePhoto(activity);
		// The saved photo is upright; the review shows it mirrored, as the preview was.
		float turn = activity.videoReview.orientationOffset;
		Matrix review = new Matrix();
		review.setScale(activity.photoView.getScaleX(), activity.photoView.getScaleY());
		review.postRotate(turn);
		Matrix mirroredSaved = new Matrix();
		mirroredSaved.setRotate(turn);
		mirroredSaved.postScale(-1, 1);
		float[] a = new float[9], b = new float[9];
		review.getValues(a);
		mirroredSaved.getValues(b);
		assertArrayEquals(b, a, 1e-4f);
		waitFor(() -> activity.saveTask == null);
		// The saved file is still 48 wide, turned upright like the back-lens photo.
		assertEquals(48, saved(activity.outputPath).getWidth());
	}

	@Test
	public void controlsAndPhotoFollowTheDeviceTurn() throws Exception {
		addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 3);
		CaptureActivity activity = open(12, 0, 0, false, null);
		// The screen's orientation listener is an OrientationTracker, so its angle can be fed by
		// hand.
		OrientationTracker tracker = (OrientationTracker)activity.orientationListener;
		// The angle is reported twice, with 200 ms of looper time between. The assertions only
		// rely on the state after the second report.
		tracker.onOrientationChanged(180);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		tracker.onOrientationChanged(180);
		assertEquals(180, CaptureActivity.currentRotation);
		// With the device upside down, the capture button moves to the top centre and the flash
		// button to the top right.
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams)activity.captureButton.getLayoutParams()).gravity);
		assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams)activity.flashButton.getLayoutParams()).gravity);

		takePhoto(activity);
		// The review is turned 180 degrees to match the held device.
		assertEquals(180f, activity.photoReview.rotation, 0f);
		waitFor(() -> activity.saveTask == null);
		// Held upside down: the red left half ends at the bottom.
		Bitmap saved = saved(activity.outputPath);
		assertTrue(red(saved, 24, 56) && !red(saved, 24, 8));
	}

	@Test
	public void videoIsRecordedReviewedAndReturned() throws Exception {
		addCamera("0", CameraCharacteristics.LENS_FACING_BACK, 3);
		CaptureActivity activity = open(13, 2, 0, false, null);
		// Only the video screen is expected to show a running timer.
		assertNotNull(activity.timer);
		// The first click starts recording and the second stops it and opens the review.
		activity.captureButton.performClick();
		idle(activity);
		assertTrue(activity.recording);
		activity.captureButton.performClick();
		idle(activity);
		// The review's first child is the player's TextureViewEx. Its surface is made available by
		// hand so the player can be prepared.
		CaptureActivity.TextureViewEx video = (CaptureActivity.TextureViewEx)activity.videoReview.getChildAt(0);
		video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
		idle(activity);
		// 3000 ms from the media-info provider in setUp shows as "00:03".
		assertEquals("00:03", activity.durationText.getText().toString());
		activity.playButton.performClick();
		assertTrue(activity.player.isPlaying());

		String path = activity.outputPath;
		assertTrue(path, path.contains("/multimedia/video/") && path.endsWith(".mp4"));
		assertEquals("NativeOnResult(13, " + path + ", video/mp4, 0, null)", finish(activity, activity.okButton));
	}

	@Test
	public void audioIsRecordedThroughTheEngineToolsReviewedAndReturned() throws Exception {
		String path = new File(app.getCacheDir(), "voice.m4a").getAbsolutePath();
		// 75000 ms for this file is 75 seconds, which the review shows as "01:15".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(75000, 0));
		CaptureActivity activity = open(14, 1, 0, false, path);
		activity.captureButton.performClick();
		assertTrue(activity.recording);
		// Audio recording goes through CaptureEngine's tools for handle 14. Their recorder exists
		// only while recording and is cleared on stop.
		MultimediaToolsImpl tools = CaptureEngine.tools.get(14L);
		assertNotNull(tools.recorder);
		activity.captureButton.performClick();
		idle(activity);
		assertNull(tools.recorder);
		assertEquals("01:15", activity.durationText.getText().toString());
		activity.playButton.performClick();
		assertTrue(activity.player.isPlaying());
		assertEquals("NativeOnResult(14, " + path + ", audio/mp4, 0, null)", finish(activity, activity.okButton));
	}

	@Test
	public void legacyCameraTakesThePhotoOnALegacyLevelDevice() throws Exception {
		// A lens at LEGACY hardware level makes the screen use the old Camera API, through
		// CameraOldImpl and JpegCamera.
		addCamera("0", CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
		CaptureActivity activity = open(15, 0, 0, false, null);
		assertTrue(activity.cameraImpl instanceof CameraOldImpl);
		takePhoto(activity);
		waitFor(() -> activity.saveTask == null);
		Bitmap saved = saved(activity.outputPath);
		assertEquals(48, saved.getWidth());
		assertEquals("NativeOnResult(15, " + activity.outputPath + ", image/jpeg, 0, null)", finish(activity, activity.okButton));
	}

	/** A JPEG image reader: the image it hands out holds the camera's picture. */
	@Implements(ImageReader.class)
	public static class JpegImageReader extends ShadowImageReader {
		@Implementation
		protected Image acquireNextImage() {
			return new Image() {
				@Override public int getFormat() { return 0x100; }
				@Override public int getWidth() { return 64; }
				@Override public int getHeight() { return 48; }
				@Override public long getTimestamp() { return 0; }
				@Override public int getTransform() { return 0; }
				@Override public int getScalingMode() { return 0; }
				@Override public void close() {}
				@Override public Plane[] getPlanes() {
					return new Plane[] {new Plane() {
						// Wrapping happens when getPlanes builds the plane, so each call starts a
						// fresh buffer at position 0. Repeated getBuffer calls on one plane share
						// its position.
						final ByteBuffer buffer = ByteBuffer.wrap(jpeg);
						@Override public int getRowStride() { return 0; }
						@Override public int getPixelStride() { return 0; }
						@Override public ByteBuffer getBuffer() { return buffer; }
					}};
				}
			};
		}
	}

	/** A legacy camera whose shot is the camera's picture. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback picture) {
			picture.onPictureTaken(jpeg, null);
		}
	}
}
