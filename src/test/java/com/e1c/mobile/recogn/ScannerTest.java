/*
 * Tests drive the document scanner through the static showScanner entry point, build the activity
 * with Robolectric from the intent App starts, and then play the camera's part by hand: preview
 * frames through the shadow camera's preview callback, a successful autofocus, and the JPEG
 * callback read by reflection. Each test resets the Engine and ScannerEngine logs and registers
 * one back camera turned 90 degrees before open is called, so open must come before camera(),
 * shoot or deliver. Assertions read the activity's fields and the call strings Engine recorded.
 * The modes seen are 1 for the camera, 2 for page review, 3 for series review, 4 for cropping and
 * 5 for reordering.
 */
package com.e1c.mobile.recogn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.e1c.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import app.scanner.ui.GalleryAdapter;
import engine.Engine;
import engine.ScannerEngine;

/**
 * The document scanner run as the engine runs it: App starts, the engine calls showScanner, the
 * test plays the camera (preview frames, focus, the JPEG) and the engine stand-in recognizes a
 * light page on a dark ground.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {
	/** The page of the test photo: a light rectangle on a dark 400×300 ground. */
	static final float[] PAGE = {96, 48, 304, 48, 304, 208, 96, 208};

	/**
	 * Kept so a test can run pause, stop and destroy itself; the engine's completion call and the
	 * camera release are checked only after destroy.
	 */
	ActivityController<CaptureActivity> controller;
	CaptureActivity a;

	@Before
	public void setUp() {
		// Both classes keep static call logs and settings such as quality and completed, so
		// without the resets received() could match a call or setting left by an earlier test.
		Engine.reset();
		ScannerEngine.reset();
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// The 90 degree orientation makes preview frames and photos lie sideways to the portrait
		// screen. That is why the preview box is mapped with width and height swapped, and why the
		// 208×160 page comes out 160 wide and 208 tall.
		info.orientation = 90;
		ShadowCamera.addCameraInfo(0, info);
	}

	@After
	public void tearDown() {
		// start sets the static App.sActivity, and clearing it keeps this test's activity out of
		// the next test.
		App.sActivity = null;
	}

	/** Starts the program, and the engine opens the scanner with its settings and texts. */
	CaptureActivity open(boolean series, boolean returnAllPages, int checkingQuality) throws Exception {
		// Offers all three filters with auto capture on, which the tests that use the filter panel
		// and the auto-shot button rely on.
		return open(series, returnAllPages, checkingQuality, new int[] {0, 1, 2}, true);
	}

	CaptureActivity open(boolean series, boolean returnAllPages, int checkingQuality, int[] filters, boolean autoCapture) throws Exception {
		final App app = AppStartTest.start(null);
		// 77L is the handle that every engine call echoes back. Some of the texts come back on
		// screen: "Fill the frame" in the toast, "Reshoot" and "Save" on the buttons, and "%d of
		// %d" as the page label format. Color.MAGENTA reappears on the dialog's buttons.
		CaptureActivity.showScanner(app, 77L, "Point at a page", returnAllPages, checkingQuality, filters,
				series, autoCapture, 0, "Fill the frame", "Filters", "Rotate", "Crop", "Auto on", "Auto off", "Reshoot", "Done",
				"Cancel", "Save", "None", "Text", "Text and image", "Complete", "%d of %d", "Edit", "Rescan", "Remove",
				"Order", "Yes", "No", "Rescan the page?", "Remove the page?", Color.MAGENTA);
		// setup runs create, start and resume, so the camera is open by the time the test
		// continues.
		controller = Robolectric.buildActivity(CaptureActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		a = controller.get();
		// Without this, work the activity posted to the main looper during setup would not have
		// run before the assertions.
		idle();
		return a;
	}

	static void idle() {
		// Robolectric's main looper runs posted tasks only when it is idled, so every step that
		// posts work must be followed by this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	CameraImplOld camera() {
		// The cast assumes the old Camera API implementation, whose mCamera is the
		// android.hardware.Camera that the shadow controls.
		return (CameraImplOld)a.camera;
	}

	static byte[] photo(int ground) {
		// The default page colour is a light grey.
		return photo(ground, 0xFFF0F0F0);
	}

	static byte[] photo(int ground, int color) {
		// The 400×300 ground matches PAGE, and the page rectangle spans (96,48) to (304,208), so
		// it is 208 wide and 160 tall.
		final Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(ground);
		final Paint paint = new Paint();
		paint.setColor(color);
		new Canvas(b).drawRect(PAGE[0], PAGE[1], PAGE[4], PAGE[5], paint);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG, because that is the form of the bytes the camera's picture callback passes on.
		b.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}

	/** The camera delivers the picture it was asked for. */
	void deliver(byte[] jpeg) throws Exception {
		final Camera c = camera().mCamera;
		// The shutter must already have asked for focus. Focus is then reported as successful
		// before the JPEG callback is taken from the Camera's private field, because ShadowCamera
		// offers no way to fire it.
		assertTrue(shadowOf(c).hasRequestedAutoFocus());
		shadowOf(c).invokeAutoFocusCallback(true, c);
		final Camera.PictureCallback callback = ReflectionHelpers.getField(c, "mJpegCallback");
		callback.onPictureTaken(jpeg, c);
		// The photo is processed off the main thread, so the test waits until busy clears before
		// it reads any result.
		AppStartTest.runUntil(() -> !a.busy);
	}

	/** The user presses the shutter button and the camera takes the page. */
	void shoot(byte[] jpeg) throws Exception {
		a.captureButton.performClick();
		deliver(jpeg);
	}

	static void click(RecyclerView list, int position) {
		// RecyclerView creates view holders only after measure and layout. An exact 1000×400 size
		// gives the list room to lay out the rows, so findViewHolderForAdapterPosition does not
		// return null.
		list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1000, 400);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		idle();
	}

	@Test
	public void showScannerOpensTheCameraScreenAndCloseScannerEndsIt() throws Exception {
		open(false, true, 0);
		assertSame(a, CaptureActivity.sInstance);
		// Mode 1 is the camera screen.
		assertEquals(1, a.currentMode);
		assertEquals(77L, a.nativeObject);
		assertArrayEquals(new int[] {0, 1, 2}, a.postprocessingFilters);
		assertEquals("Point at a page", a.hintLabel.getText().toString());
		assertEquals(Color.MAGENTA, a.accentColor);
		assertEquals("Remove the page?", a.removePageText);
		assertNotNull(a.autoShotButton);
		assertNotNull(camera().mCamera);
		assertTrue(a.previewWidth > 0 && a.previewHeight > 0);

		// closeScanner only finishes the activity; the completion call, here true with an empty
		// page list, and the camera release are checked after destroy.
		CaptureActivity.closeScanner(true);
		assertTrue(a.isFinishing());
		controller.pause().stop().destroy();
		assertNull(CaptureActivity.sInstance);
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnScanCompletion(77, true, ())"));
		assertNull(camera().mCamera);
	}

	@Test
	public void oneFilterAndNoAutoCaptureLeaveTheirButtonsOut() throws Exception {
		open(false, true, 0, new int[] {2}, false);
		// With autoCapture false the auto-shot button is never created.
		assertNull(a.autoShotButton);
		shoot(photo(0xFF202020));
		// With a single filter there is nothing to choose from, so no filter button is made.
		assertNull(a.filterButtonIcon);
		assertNotNull(a.rotateButton);
		// The last argument follows the offered filter: 2 here, 0 where all filters are offered.
		assertTrue(Engine.received("processPhoto(77, " + a.currentItem.key + ", 1, 0, 2)"));
		// Done on a photo without a document cancels the scan.
		a.onBackPressed();
		// Black on black gives nothing to recognize, so the page has no document and no rotate
		// button.
		shoot(photo(0xFF000000, 0xFF000000));
		assertFalse(a.currentItem.mDocIsCaptured);
		assertNull(a.rotateButton);
		a.doneButton.performClick();
		controller.pause().stop().destroy();
		// Done on this page hands no pages back, so completed stays empty.
		assertEquals(0, ScannerEngine.completed.length);
	}

	@Test
	public void previewRecognitionDrawsTheContourAndFiresTheAutoShot() throws Exception {
		open(false, true, 0);
		final int w = a.previewWidth, h = a.previewHeight;
		// The frame is a YUV 4:2:0 buffer of w*h*3/2 bytes. The first w*h bytes are luma, set dark
		// to 20, and the chroma after them is set to the neutral 128.
		final byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, (byte)128);
		Arrays.fill(frame, 0, w * h, (byte)20);
		shadowOf(camera().mCamera).invokePreviewCallback(frame);
		idle();
		// No page in the frame: nothing drawn, no shot.
		assertTrue(Engine.received("processPreview(77, " + w + ", " + h + ")"));
		assertEquals(0, a.contourView.currentBox.length);
		// With no page found, no picture is taken.
		assertFalse(camera().processing);

		a.autoShotButton.performClick();
		assertTrue(a.autoShotOn);
		// Paints a bright square of luma 230 over the middle half of the frame in both directions.
		for(int y = h / 4; y < h * 3 / 4; ++y)
			Arrays.fill(frame, y * w + w / 4, y * w + w * 3 / 4, (byte)230);
		shadowOf(camera().mCamera).invokePreviewCallback(frame);
		idle();
		// The page at (w/4, h/4)-(3w/4, 3h/4) of the sideways frame is drawn turned upright.
		final float[] box = a.contourView.currentBox;
		assertTrue(a.contourView.getWidth() > 0);
		// The frame's height spans the view's width and its width spans the view's height. The
		// frame corner (w/4, h/4) therefore lands at view x = (h - h/4)*sx; for h = 480 that is
		// 360*sx.
		final float sx = (float)a.contourView.getWidth() / h, sy = (float)a.contourView.getHeight() / w;
		assertEquals((h - h / 4) * sx, box[0], 0.01f);
		assertEquals(w / 4 * sy, box[1], 0.01f);
		// With auto shot on, a recognized page starts the shot without the button, so deliver can
		// follow at once.
		assertTrue(camera().takingPicture);

		deliver(photo(0xFF202020));
		assertEquals(2, a.currentMode);
		assertTrue(new File(a.currentItem.getDocumentPath()).exists());
	}

	@Test
	public void singlePageShotIsReviewedAndReturnedToTheEngine() throws Exception {
		open(false, true, 0);
		shoot(photo(0xFF202020));
		final Gallery.Item page = a.currentItem;
		assertEquals(2, a.currentMode);
		// The photo's recognized contour is stored on the item exactly as PAGE, and mode 2 shows
		// its review.
		assertTrue(Engine.received("processPhoto(77, " + page.key + ", 1, 0, 0)"));
		assertArrayEquals(PAGE, page.contour, 0f);
		assertTrue(page.mDocIsCaptured);
		// The document is the page turned a quarter, as the photo of a portrait screen lies sideways.
		final Bitmap doc = ScannerEngine.decode(page.getDocumentPath());
		// The 208×160 page is turned a quarter, giving 160×208.
		assertEquals(160, doc.getWidth());
		assertEquals(208, doc.getHeight());
		assertNotNull(a.previewPhoto.getDrawable());

		a.doneButton.performClick();
		assertTrue(a.isFinishing());
		controller.pause().stop().destroy();
		// The page index is 1, and 8.0 is the quality ScannerEngine reports when the test sets
		// none.
		assertTrue(Engine.received("NativePageRecognitionResult(77, " + page.getDocumentPath() + ", 1, true, false, 8.0)"));
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnScanCompletion(77, true, (1:" + page.getDocumentPath() + ":8.0))"));
		assertSame(page, ScannerEngine.completed[0]);
	}

	static MotionEvent touch(long t, int action, float... xy) {
		// The xy values are read as x,y pairs, one pointer per pair, and each pointer's id is its
		// index. Action codes for a second pointer must carry the pointer index shifted in, as the
		// callers do.
		final int n = xy.length / 2;
		final MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
		final MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[n];
		for(int i = 0; i < n; ++i) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			points[i] = new MotionEvent.PointerCoords();
			points[i].x = xy[2 * i];
			points[i].y = xy[2 * i + 1];
			points[i].pressure = points[i].size = 1;
		}
		// The fixed arguments set down time 0, no meta or button state, precision 1, and device,
		// edge flags, source and flags 0.
		return MotionEvent.obtain(0, t, action, n, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pageReviewFiltersRotatesZoomsAndEditsTheContour() throws Exception {
		open(false, true, 0);
		shoot(photo(0xFF202020));
		final Gallery.Item page = a.currentItem;

		a.filterButtonIcon.performClick();
		// The filter options are looked up by a view id equal to their filter index.
		final View text = a.filterPanel.findViewById(2);
		// The option is tapped with a down and an up touch at (1,1) inside the view, rather than
		// with performClick.
		text.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, 1, 1));
		text.dispatchTouchEvent(touch(10, MotionEvent.ACTION_UP, 1, 1));
		idle();
		assertNull(a.filterPanel);
		assertEquals(2, page.filterIndex);
		// The extraction gets the page contour, a rotation argument of 1 and the chosen filter 2.
		assertTrue(Engine.calls().toString(), Engine.received("extractDocumentEx(77, (96.0, 48.0, 304.0, 48.0, 304.0, 208.0, 96.0, 208.0), 1, 2)"));
		Bitmap doc = ScannerEngine.decode(page.getDocumentPath());
		assertEquals(Color.WHITE, doc.getPixel(80, 100));

		a.rotateButton.performClick();
		idle();
		// One press sets userRotation to 3 and drops the extraction's rotation argument from 1 to
		// 0, so the document is the unturned 208-wide page again.
		assertEquals(3, page.userRotation);
		assertTrue(Engine.received("extractDocumentEx(77, (96.0, 48.0, 304.0, 48.0, 304.0, 208.0, 96.0, 208.0), 0, 2)"));
		doc = ScannerEngine.decode(page.getDocumentPath());
		assertEquals(208, doc.getWidth());
		assertTrue(a.docUpdated);

		a.cropButton.performClick();
		idle();
		// Mode 4 is the contour editor.
		assertEquals(4, a.currentMode);
		final PhotoZoomController zoom = a.zoomView;
		assertArrayEquals(PAGE, zoom.getContour(), 0f);
		// A pinch zooms the photo and the contour handles move with it.
		final PointF corner = new PointF(zoom.viewPoints[0].x, zoom.viewPoints[0].y);
		final float cx = zoom.getWidth() / 2f, cy = zoom.getHeight() / 2f;
		zoom.dispatchTouchEvent(touch(0, MotionEvent.ACTION_DOWN, cx - 50, cy));
		// The second finger goes down as pointer index 1, encoded into the action code.
		zoom.dispatchTouchEvent(touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 50, cy, cx + 50, cy));
		for(int i = 1; i <= 5; ++i)
			zoom.dispatchTouchEvent(touch(10 + 20 * i, MotionEvent.ACTION_MOVE, cx - 50 - 20 * i, cy, cx + 50 + 20 * i, cy));
		zoom.dispatchTouchEvent(touch(200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 150, cy, cx + 150, cy));
		zoom.dispatchTouchEvent(touch(210, MotionEvent.ACTION_UP, cx - 150, cy));
		assertTrue(zoom.scale + " " + zoom.getWidth() + " " + zoom.state, zoom.scale > 1.5f);
		// The photo grows around the pinch centre, so the handle moves further from it.
		assertTrue(Math.abs(zoom.viewPoints[0].x - cx) > Math.abs(corner.x - cx));
		// Dragging the first corner moves it in the photo.
		final float x = zoom.viewPoints[0].x, y = zoom.viewPoints[0].y;
		// The drag starts on the first handle's view position and moves 5 pixels on each axis.
		// Only that corner changes in photo coordinates; the second keeps x = 304.
		zoom.dispatchTouchEvent(touch(1000, MotionEvent.ACTION_DOWN, x, y));
		zoom.dispatchTouchEvent(touch(1020, MotionEvent.ACTION_MOVE, x + 5, y + 5));
		zoom.dispatchTouchEvent(touch(1040, MotionEvent.ACTION_UP, x + 5, y + 5));
		final float[] edited = zoom.getContour();
		assertTrue(Arrays.toString(edited), edited[0] != PAGE[0] || edited[1] != PAGE[1]);
		assertEquals(PAGE[2], edited[2], 0f);

		a.doneButton.performClick();
		idle();
		// Done leaves the editor for the review, accepts the page and extracts it again with the
		// edited corner.
		assertEquals(2, a.currentMode);
		assertTrue(page.accepted);
		assertArrayEquals(edited, page.contour, 0f);
		assertTrue(Engine.received("extractDocumentEx(77, (" + edited[0] + ", " + edited[1] + ", 304.0"));
	}

	@Test
	public void lowQualityPageAsksForAReshootAndTheRetakeReplacesIt() throws Exception {
		// A quality of 3 marks the page for a reshoot, while 9 later does not.
		ScannerEngine.quality = 3;
		open(false, true, 0);
		shoot(photo(0xFF202020));
		final Gallery.Item page = a.currentItem;
		assertTrue(page.needsReshoot);
		assertEquals("low quality", a.topLabel.getText().toString());
		assertEquals("Fill the frame", ((android.widget.TextView)a.toastView.findViewById(R.id.toast_message)).getText().toString());
		// In this state the done button says "Save" and the filter button becomes the reshoot
		// button.
		assertEquals("Save", a.doneButton.getText().toString());
		assertEquals("Reshoot", a.filterButton.getText().toString());

		// Reshooting returns to the camera, marks the page deleted and removes its photo file.
		a.filterButton.performClick();
		assertEquals(1, a.currentMode);
		assertTrue(page.deleted);
		assertFalse(new File(page.getPhotoPath()).exists());
		ScannerEngine.quality = 9;
		shoot(photo(0xFF202020));
		// The retake fills the same item rather than adding a new one.
		assertSame(page, a.currentItem);
		assertFalse(page.deleted || page.needsReshoot);
		a.doneButton.performClick();
		controller.pause().stop().destroy();
		assertEquals(1, ScannerEngine.completed.length);
		assertEquals(9f, ScannerEngine.completed[0].mGeneralizedQuality, 0f);
	}

	/** Shoots a page in series capture and waits for its thumbnail. */
	Gallery.Item shootSeriesPage(int ground) throws Exception {
		// The new page is appended after the items already present, so its index is the old size.
		final int before = a.gallery.items.size();
		shoot(photo(ground));
		final Gallery.Item page = a.gallery.items.get(before);
		// The thumbnail is written after shoot returns, so the test waits for its file.
		AppStartTest.runUntil(() -> new File(page.getImagePath()).exists());
		return page;
	}

	@Test
	public void seriesCaptureSavesEachPageWithItsThumbnail() throws Exception {
		open(true, false, 0);
		final Gallery.Item first = shootSeriesPage(0xFF202020);
		final Gallery.Item second = shootSeriesPage(0xFF303030);
		// Series capture stays on the camera (mode 1) with no current page, and the preview keeps
		// running.
		assertEquals(1, a.currentMode);
		assertNull(a.currentItem);
		assertEquals("2", a.pageCountLabel.getText().toString());
		assertEquals(Gallery.thumbWidth, ScannerEngine.decode(second.getImagePath()).getWidth());
		// Pages are numbered 1 and 2 in the order they were shot.
		assertTrue(Engine.received("NativePageRecognitionResult(77, " + first.getDocumentPath() + ", 1, true, false, 8.0)"));
		assertTrue(Engine.received("NativePageRecognitionResult(77, " + second.getDocumentPath() + ", 2, true, false, 8.0)"));
		assertTrue(shadowOf(camera().mCamera).isPreviewing());

		// The series strip opens the review (mode 3) on the latest page.
		a.seriesLayout.getChildAt(0).performClick();
		assertEquals(3, a.currentMode);
		assertSame(second, a.currentItem);
		// The count is the two pages plus the gallery's edit entry.
		assertEquals(3, a.gallery.getItemCount());
		a.completeView.findViewById(R.id.btnComplete).performClick();
		assertTrue(a.isFinishing());
		controller.pause().stop().destroy();
		assertArrayEquals(new Gallery.Item[] {first, second}, ScannerEngine.completed);
		for(String call : Engine.calls())
			System.out.println("  engine received " + call);
		// The second argument follows returnAllPages: false here, true in the single-page tests.
		assertTrue(Engine.calls().toString(), Engine.received("NativeOnScanCompletion(77, false, (1:" + first.getDocumentPath()));
	}

	@Test
	public void seriesReviewSelectsRemovesRetakesAndReordersPages() throws Exception {
		open(true, true, 0);
		final Gallery.Item one = shootSeriesPage(0xFF202020), two = shootSeriesPage(0xFF303030), three = shootSeriesPage(0xFF404040);
		a.seriesLayout.getChildAt(0).performClick();
		// The label uses the "%d of %d" text.
		assertEquals("3 of 3", a.middleLabel.getText().toString());

		click(a.thumbnailList, 0);
		assertSame(one, a.currentItem);
		// Selecting a thumbnail tells the engine which page is back in postprocessing.
		assertTrue(Engine.received("backToPagePostprocessing(77, " + one.key + ")"));
		assertEquals("1 of 3", a.middleLabel.getText().toString());

		a.moreButton.performClick();
		a.overlayLayout.findViewById(R.id.recognMenuRemove).performClick();
		idle();
		// The confirmation dialog's buttons take the accent colour.
		assertEquals(Color.MAGENTA, a.dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
		a.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The removed page's document is deleted, selection moves to the next page, and the edit
		// entry stays last.
		assertEquals(Arrays.asList(two, three, a.editItem), a.gallery.items);
		assertSame(two, a.currentItem);
		assertFalse(new File(one.getDocumentPath()).exists());

		a.moreButton.performClick();
		a.overlayLayout.findViewById(R.id.recognMenuRescan).performClick();
		a.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming a rescan goes back to the camera in series mode.
		assertEquals(1, a.currentMode);
		assertTrue(a.seriesMode);
		// The old thumbnail is deleted so that the wait below sees the retake's new one.
		new File(two.getImagePath()).delete();
		shoot(photo(0xFF101010));
		AppStartTest.runUntil(() -> new File(two.getImagePath()).exists());
		assertEquals(3, a.currentMode);
		// The retaken page keeps its place at the front.
		assertSame(two, a.gallery.items.get(0));

		a.moreButton.performClick();
		a.overlayLayout.findViewById(R.id.recognMenuChangeOrder).performClick();
		// Mode 5 is the reorder list.
		assertEquals(5, a.currentMode);
		final RecyclerView order = a.reorderList;
		order.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		order.layout(0, 0, 1200, 1200);
		// The drag callback's onMove is called directly with the holders at positions 0 and 1, as
		// a drag would, to swap them.
		new GalleryAdapter.DragCallback().onMove(order, order.findViewHolderForAdapterPosition(0), order.findViewHolderForAdapterPosition(1));
		a.doneButton.performClick();
		assertEquals(3, a.currentMode);
		assertEquals(Arrays.asList(three, two, a.editItem), a.gallery.items);

		a.completeView.findViewById(R.id.btnComplete).performClick();
		controller.pause().stop().destroy();
		// The engine receives the pages in their new order, without the edit entry.
		assertArrayEquals(new Gallery.Item[] {three, two}, ScannerEngine.completed);
	}

	@Test
	public void editingASeriesPageThenBackRestoresIt() throws Exception {
		open(true, true, 0);
		final Gallery.Item page = shootSeriesPage(0xFF202020);
		a.seriesLayout.getChildAt(0).performClick();
		a.moreButton.performClick();
		a.overlayLayout.findViewById(R.id.recognMenuEdit).performClick();
		assertEquals(2, a.currentMode);
		a.rotateButton.performClick();
		idle();
		assertEquals(3, page.userRotation);
		// Back from the edit restores the page: userRotation returns to 0 and the edited document
		// file is removed.
		a.onBackPressed();
		assertEquals(3, a.currentMode);
		assertEquals(0, page.userRotation);
		assertFalse(new File(page.getDocumentPath()).exists());
	}
}
