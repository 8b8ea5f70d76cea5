/*
 * Stand-in for the native document recognizer behind the scanner screen
 * (com.e1c.mobile.recogn.CaptureActivity's static natives). It is not the recognizer: it records
 * every call and does the plain part for real. A document is the bounding box of the bright
 * pixels of a frame or photo; processPhoto and extractDocumentEx crop the photo to the contour,
 * turn it and apply the filter (1 grey, 2 black and white) into <page>_doc.jpg; the answers come
 * back through the activity's onResult* callbacks on the main thread, as the engine's do.
 */
package engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileOutputStream;
import java.io.OutputStream;

public final class ScannerEngine {
	/** The quality the recognizer gives every page (0-10; below 7 is a warning). */
	public static volatile float quality = 8f;
	/** The pages NativeOnScanCompletion received last. */
	public static volatile Gallery.Item[] completed;
	/** The page the recognizer works on, as processPhoto or backToPagePostprocessing named it. */
	static volatile String page;

	public static void reset() {
		quality = 8f;
		completed = null;
		page = null;
	}

	/** Reads an image file (BitmapFactory.decodeFile needs java.io opened to Robolectric). */
	public static Bitmap decode(String path) {
		try {
			final byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch(java.io.IOException e) {
			return null;
		}
	}

	static void answer(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** x, y corners of the bounding box of the pixels brighter than 128, or null when none is. */
	static float[] findDocument(int[] luma, int width, int height) {
		int left = width, top = height, right = -1, bottom = -1;
		for(int y = 0; y < height; ++y)
			for(int x = 0; x < width; ++x)
				if(luma[y * width + x] > 128) {
					left = Math.min(left, x); right = Math.max(right, x);
					top = Math.min(top, y); bottom = Math.max(bottom, y);
				}
		if(right < 0)
			return null;
		++right; ++bottom;
		return new float[] {left, top, right, top, right, bottom, left, bottom};
	}

	static int luma(int color) {
		return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
	}

	static float[] findDocument(Bitmap bitmap) {
		final int w = bitmap.getWidth(), h = bitmap.getHeight();
		final int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for(int i = 0; i < pixels.length; ++i)
			pixels[i] = luma(pixels[i]);
		return findDocument(pixels, w, h);
	}

	/** Crops the page photo to the contour's bounds, turns it and filters it into the document file. */
	static boolean extract(String key, float[] contour, int quarterTurns, int filter) {
		final Bitmap photo = decode(key + "_photo.jpg");
		if(photo == null)
			return false;
		float left = photo.getWidth(), top = photo.getHeight(), right = 0, bottom = 0;
		if(contour == null)
			contour = new float[] {0, 0, left, top};
		for(int i = 0; i + 1 < contour.length; i += 2) {
			left = Math.min(left, contour[i]); right = Math.max(right, contour[i]);
			top = Math.min(top, contour[i + 1]); bottom = Math.max(bottom, contour[i + 1]);
		}
		final int x = Math.max(0, (int)left), y = Math.max(0, (int)top);
		final int w = Math.min(photo.getWidth(), (int)Math.ceil(right)) - x, h = Math.min(photo.getHeight(), (int)Math.ceil(bottom)) - y;
		if(w <= 0 || h <= 0)
			return false;
		final Matrix turn = new Matrix();
		turn.setRotate(quarterTurns * 90);
		final Bitmap doc = Bitmap.createBitmap(photo, x, y, w, h, turn, false).copy(Bitmap.Config.ARGB_8888, true);
		if(filter == 1 || filter == 2) {
			final int[] pixels = new int[doc.getWidth() * doc.getHeight()];
			doc.getPixels(pixels, 0, doc.getWidth(), 0, 0, doc.getWidth(), doc.getHeight());
			for(int i = 0; i < pixels.length; ++i) {
				int l = luma(pixels[i]);
				if(filter == 2)
					l = l > 128 ? 255 : 0;
				pixels[i] = Color.rgb(l, l, l);
			}
			doc.setPixels(pixels, 0, doc.getWidth(), 0, 0, doc.getWidth(), doc.getHeight());
		}
		try(OutputStream out = new FileOutputStream(key + "_doc.jpg")) {
			return doc.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch(Exception e) {
			return false;
		}
	}

	@Implements(CaptureActivity.class)
	public static class ShadowCaptureActivity extends org.robolectric.shadows.ShadowActivity {
		@Implementation
		protected static void processPreview(long pointer, byte[] data, int width, int height) {
			Engine.record("processPreview", pointer, width, height);
			final int[] luma = new int[width * height];
			for(int i = 0; i < luma.length && i < data.length; ++i)
				luma[i] = data[i] & 0xFF;
			final float[] box = findDocument(luma, width, height);
			final boolean found = box != null;
			answer(() -> CaptureActivity.onResultPreviewRecognition(found ? box : new float[0], found ? Color.GREEN : Color.RED,
					null, found, found ? "" : "no document", null, 0f));
		}

		@Implementation
		protected static void processPhoto(long pointer, String key, int photoRotation, int userRotation, int filter) {
			Engine.record("processPhoto", pointer, key, photoRotation, userRotation, filter);
			page = key;
			final Bitmap photo = decode(key + "_photo.jpg");
			final float[] contour = photo != null ? findDocument(photo) : null;
			final boolean captured = contour != null && extract(key, contour, (photoRotation + userRotation) % 4, filter);
			final float q = captured ? quality : 0f;
			answer(() -> CaptureActivity.onResultShotRecognition(contour, photoRotation, captured, 0L, q, q, q, q, q,
					q < 7f ? "low quality" : null, captured ? "document found" : "no document"));
		}

		@Implementation
		protected static void extractDocumentEx(long pointer, float[] contour, int rotation, int filter) {
			Engine.record("extractDocumentEx", pointer, contour, rotation, filter);
			final boolean captured = extract(page, contour, rotation, filter);
			final float q = quality;
			answer(() -> CaptureActivity.onResultExtractDocument(captured, 0L, q, q, q, q, q, null));
		}

		@Implementation
		protected static float[] getContourForPhoto(long pointer, int width, int height) {
			Engine.record("getContourForPhoto", pointer, width, height);
			return new float[] {0, 0, width, 0, width, height, 0, height};
		}

		@Implementation
		protected static void backToPagePostprocessing(long pointer, String key) {
			Engine.record("backToPagePostprocessing", pointer, key);
			page = key;
		}

		@Implementation protected static void onVisualContextBreak(long pointer) { Engine.record("onVisualContextBreak", pointer); }
		@Implementation protected static void savePageForPostprocessing(long pointer) { Engine.record("savePageForPostprocessing", pointer); }

		@Implementation
		protected static void NativePageRecognitionResult(long pointer, String result, int id, boolean captured, boolean accepted,
				float generalized, float perspective, float whitePaper, float textContrast, float border, long tips) {
			Engine.record("NativePageRecognitionResult", pointer, result, id, captured, accepted, generalized);
		}

		@Implementation
		protected static void NativeOnScanCompletion(long pointer, boolean returnAllPages, Gallery.Item[] pages) {
			final Object[] results = new Object[pages.length];
			for(int i = 0; i < pages.length; ++i)
				results[i] = pages[i].mID + ":" + pages[i].getScanningResult() + ":" + pages[i].mGeneralizedQuality;
			Engine.record("NativeOnScanCompletion", pointer, returnAllPages, results);
			completed = pages;
		}
	}
}
