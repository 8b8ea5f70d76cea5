/*
 * Runs the document-scanning screen as an Android activity that the static showScanner entry
 * launches and that reports back through native methods keyed by a long handle. The UI is a
 * five-state machine held in currentMode. switchMode removes every view of the old state and
 * builds only the views the new state needs, so view fields stay null unless the current mode
 * created them. The @Keep static result methods reach the live activity through sInstance, which
 * onCreate sets and onDestroy clears, and they update currentItem and the screen.
 * OrientationTracker pins the activity to its starting orientation and then turns layers and
 * controls itself, rebuilding LayoutParams from rotationIdx and uiRotation. In series capture a
 * HandlerThread handles finished pages off the UI thread, and onDestroy hands the non-deleted
 * gallery items to native code at most once.
 */
package com.e1c.mobile.recogn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;

import app.support.text.TextBuilder;
import app.scanner.ui.GalleryListener;
import app.scanner.ui.FilterMenuClickListener;
import app.scanner.ui.GalleryItemRefreshRunnable;
import app.scanner.ui.RotateDocumentClickListener;
import app.scanner.ui.ToggleOptionClickListener;
import app.scanner.ui.PreviewLayoutChangeListener;
import app.scanner.ui.MenuInflateClickListener;
import app.scanner.ui.CloseScannerClickListener;
import app.scanner.ui.ShutterClickListener;
import app.scanner.ui.BackButtonClickListener;
import app.scanner.ui.ToolbarBackClickListener;
import app.scanner.ui.SaveClickListener;
import app.scanner.ui.FadeOutRunnable;
import app.scanner.ui.PreviewRestartRunnable;
import app.scanner.ui.ToggleClickListener;
import app.scanner.ui.ThumbnailFlyRunnable;
import app.scanner.ui.ScanActionClickListener;
import app.scanner.ui.GalleryAdapter;
import app.scanner.ui.CaptureCancelListener;
import app.scanner.ui.BitmapFiles;
import app.scanner.ui.CameraToggleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CaptureActivity extends Activity
{
	public static boolean sActive;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to that same activity;
	 * every static callback returns early while it is null.
	 */
	@SuppressLint("StaticFieldLeak")
	public static CaptureActivity sInstance;
	/**
	 * Indexed by Gallery.Item.userRotation in addRotateButton, so userRotation has to stay within
	 * 0..3 or the lookup throws.
	 */
	public static final int[] rotateIcons = {R.drawable.doc_rotate_0, R.drawable.doc_rotate_90,
			R.drawable.doc_rotate_180, R.drawable.doc_rotate_270};

	/**
	 * Watches the system auto-rotate setting. When auto-rotate is turned off the tracker is
	 * disabled, so the UI stops following the sensor; when it is turned on again the tracker is
	 * re-enabled. Registered in the OrientationTracker constructor and unregistered in onDestroy.
	 */
	public ContentObserver accelerometerObserver = new ContentObserver(new Handler()) {
		@Override public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			if (orientationTracker != null) {
				// An ACCELEROMETER_ROTATION value of 0 means auto-rotate is off; 0 is also the
				// default used when the setting cannot be read.
				boolean isRotationLocked = Settings.System.getInt(
						getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
				// Acts only when the state differs from the cached rotationLocked, so repeated
				// notifications do not toggle the tracker again.
				if (rotationLocked != isRotationLocked) {
					rotationLocked = isRotationLocked;
					if (rotationLocked)
						orientationTracker.disable();
					else
						orientationTracker.enable();
				}
			}
		}
	};

	/**
	 * Opaque handle passed to every native call. onDestroy sets it to 0 after reporting
	 * completion, and the non-zero check there stops a second report.
	 */
	public long nativeObject;
	/**
	 * statusMessageText holds the launch text and feeds the camera-mode hint label; statusMessage
	 * keeps the last non-empty text given to setStatusText and is what the bottom label shows.
	 */
	public String statusMessage, statusMessageText;
	public boolean returnAllPages;
	/**
	 * Selects the quality thresholds in storeResultShotRecognition: 0 and 1 can force a reshoot,
	 * and 4 turns quality warnings off.
	 */
	public int checkingQuality;
	/**
	 * Indexed by currentItem.filterIndex when a photo is processed; the filter button is only
	 * offered when the array has more than one entry.
	 */
	public int[] postprocessingFilters;
	/**
	 * captureSeries switches the flow to multi-page capture with a thumbnail strip and a
	 * background worker; autoCaptureAllowed decides whether the auto-shot toggle is created at
	 * all.
	 */
	public boolean captureSeries, autoCaptureAllowed;
	public int accentColor;

	// UI elements
	public FrameLayout rootLayout;
	public RelativeLayout rootRelative;
	public SurfaceView cameraSurface;
	public ImageView photoView;
	public FrameLayoutWithRotation contourLayout, contentLayer, photoLayout;
	public FrameLayout filterLayer, bottomBarLayout, overlayLayout;
	public PhotoZoomController previewPhoto, zoomView;
	public ImageButton closeButton, moreButton;
	public Button filterButton, doneButton;
	public FrameLayout seriesLayout;
	public TextView pageCountLabel;
	public View completeView;
	public LinearLayout filterGroup, rotateGroup, cropGroup, bottomBarGroup, filterPanel;
	public ImageButton filterButtonIcon, rotateButton, cropButton;
	public TextView filterLabel;
	public View filterView;
	/**
	 * Cleared by removeFilterPanel; while the panel is shown, each entry is animated along with
	 * the other controls in onOrientationChanged.
	 */
	public final ArrayList<FrameLayout> filterThumbs = new ArrayList<>(3);
	public RecyclerView thumbnailList, reorderList;
	public ImageButton captureButton, lightButton, autoShotButton;
	public TextView hintLabel, topLabel, middleLabel, bottomLabel;
	public DrawContourView contourView;
	public View toastView;

	public String requiredMessage;
	public String filterBtnText, rotateBtnText, cropBtnText, captureOnText, captureOffText, reshootText,
		doneText, cancelText, saveText, noneFilterText, textFilterText, textWithImageFilterText, completeText,
		imageOfText, editText, rescanBtnText, removeBtnText, changeOrderText, yesText, noText,
		rescanPageText, removePageText;

	// Dialog
	public AlertDialog dialog;
	public int dialogWidth, dialogHeight;

	// Camera and auto-capture data
	public CameraController camera;
	/**
	 * seriesMode, when set, makes the next shot replace the current page in the series and return
	 * to the series screen. busy blocks auto-shots and back navigation until
	 * storeResultShotRecognition clears it.
	 */
	public boolean firstRun = true, seriesMode, naturalPortrait, busy;
	/**
	 * previewWidth and previewHeight are the coordinate space of the points that arrive in
	 * onPreviewRecognized.
	 */
	public int animDuration, previewWidth, previewHeight;
	public boolean lightOn, autoShotOn;
	/**
	 * Mirrors the system auto-rotate switch (true when it is off); OrientationTracker.enable
	 * refuses to start the sensor while it is true.
	 */
	public boolean rotationLocked;

	// UI rotation fields
	public int prevRotation = 0, uiRotation = 0, rotationIdx, displayRotation, rotateIdx;
	/**
	 * Created in onCreate before the first switchMode, because its constructor sets rotationIdx
	 * and uiRotation, which every layout factory reads.
	 */
	public OrientationTracker orientationTracker;

	// The current item data and the temporary item
	public Gallery gallery;
	public Gallery.Item currentItem, editItem;
	/**
	 * Holds the item state that onBackPressed copies back into currentItem with Item.restore when
	 * series edits are abandoned.
	 */
	public final Gallery.Item tempItem = new Gallery.Item();

	// Current screen: 1 - camera, 2 - captured page, 3 - page series, 4 - document contour, 5 - page order
	public int currentMode = 0;

	/**
	 * Set in onCreate. onPreviewRecognized measures from it to remove the hint after 5000 ms and
	 * to start updating the top label after 1500 ms.
	 */
	public long startTime;
	/**
	 * docUpdated is cleared on entering the captured-page screen and set again by
	 * onResultExtractDocument whenever new extraction results arrive.
	 */
	public boolean docUpdated, checkingUserEdits;

	// Background thread for processing the pages of a series
	public HandlerThread workThread;
	/**
	 * Created only when captureSeries is set. storeResultShotRecognition posts to it only on the
	 * series path, so single-page sessions never need it.
	 */
	public Handler workHandler;

	/**
	 * Width and height pair returned by computeSize and used to scale contour points.
	 */
	public static class Size2 {
		public int width, height;
		public Size2(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/**
	 * Marker type for the camera field; every use in this class casts the field to CameraImplOld,
	 * which onCreate creates.
	 */
	public interface CameraController {}

	/**
	 * Finishes the live scanner. With cancel set it first calls gallery.removeAll(), before
	 * onDestroy collects the gallery items. It returns quietly when there is no instance or the
	 * instance is already finishing, so repeated calls do nothing more.
	 */
	@Keep
	public static void closeScanner(boolean cancel)
	{
		if (sInstance == null)
			return;
		if (sInstance.isFinishing())
			return;
		if (cancel && sInstance.gallery != null)
			sInstance.gallery.removeAll();
		sInstance.finish();
	}

	/**
	 * Stores document-extraction quality results on currentItem, updates the status text and
	 * reloads the preview. It reads currentItem and postprocessingFilters without null checks, so
	 * it has to arrive while an item is current.
	 */
	@Keep
	public static void onResultExtractDocument(boolean mDocIsCaptured, long mTips, float mGeneralizedQuality, float mPerspectiveDistortionQuality,
			float mWhitePaperQuality, float mTextContrastQuality, float mBorderQuality, String statusText)
	{
		if (sInstance == null)
			return;

		// Computed before the fields are overwritten, so the buttons below are added only on the
		// change to captured and not on every update.
		boolean modeChanged = sInstance.currentItem.mDocIsCaptured != mDocIsCaptured;

		sInstance.currentItem.mDocIsCaptured = mDocIsCaptured;
		sInstance.currentItem.mTips = mTips;
		sInstance.currentItem.mGeneralizedQuality = mGeneralizedQuality;
		sInstance.currentItem.mPerspectiveDistortionQuality = mPerspectiveDistortionQuality;
		sInstance.currentItem.mWhitePaperQuality = mWhitePaperQuality;
		sInstance.currentItem.mTextContrastQuality = mTextContrastQuality;
		sInstance.currentItem.mBorderQuality = mBorderQuality;

		sInstance.docUpdated = true;

		sInstance.setStatusText(statusText);

		sInstance.loadPhotoPreview();

		// bottomBarGroup exists only on the captured-page screen, so elsewhere no buttons are
		// created. addFilterButton and addRotateButton also skip when their group already exists.
		if (modeChanged && sInstance.bottomBarGroup != null && sInstance.currentItem.mDocIsCaptured)
		{
			// The document has just been captured: show the filter and rotate buttons
			if (sInstance.postprocessingFilters.length > 1)
				sInstance.addFilterButton();
			sInstance.addRotateButton();
		}
	}

	/**
	 * Forwards a live-preview recognition result to onPreviewRecognized on the live instance; does
	 * nothing once the activity is gone.
	 */
	@Keep
	public static void onResultPreviewRecognition(float[] edges, int boxColor, float[] boxContour, boolean boxContourEx,
			String requiredText, String statusText, float tips)
	{
		if (sInstance == null)
			return;
		sInstance.onPreviewRecognized(edges, boxColor, boxContour, boxContourEx, requiredText, statusText);
	}

	/**
	 * Result for a full shot taken through the camera; storeResultShotRecognition stores it on
	 * currentItem and decides which screen comes next.
	 */
	@Keep
	public static void onResultShotRecognition(float[] edges, int rotation,
			boolean mDocIsCaptured, long mTips, float mGeneralizedQuality, float mPerspectiveDistortionQuality,
			float mWhitePaperQuality, float mTextContrastQuality, float mBorderQuality, String warningText,
			String statusText)
	{
		if (sInstance == null)
			return;
		sInstance.storeResultShotRecognition(edges, rotation,
				mDocIsCaptured, mTips, mGeneralizedQuality, mPerspectiveDistortionQuality, mWhitePaperQuality,
				mTextContrastQuality, mBorderQuality, warningText, statusText);
	}

	/** Converts dimensions from dip to px */
	public static float dpToFloatPx(Context context, float dp) {
		// No rounding, unlike dpToPx: 1.5 dp at density 2.0 gives 3.0 px.
		float density = context.getResources().getDisplayMetrics().density;
		return density*dp;
	}
	/** Converts dimensions from dip to px */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: at density 2.625, 10 dp is 26.25 and becomes 26.
		return Math.round(density*dp);
	}

	/**
	 * Launch entry. It packs every option and localized string into intent extras that onCreate
	 * reads back under the same keys, so a key renamed here has to be renamed there too.
	 */
	@Keep
	public static void showScanner(Activity activity, long nativeObject, String statusMessage, boolean returnAllPages,
			int checkingQuality, int[] filters, boolean captureSeries, boolean autoCaptureAllowed,
			int reserved, String requiredMessage, String filterBtnText,
			String rotateBtnText, String cropBtnText, String captureOnText, String captureOffText,
			String reshootText, String doneText, String cancelText, String saveText, String noneFilterText,
			String textFilterText, String textWithImageFilterText, String completeText, String imageOfText,
			String editText, String rescanBtnText, String removeBtnText, String changeOrderText,
			String yesText, String noText, String rescanPageText, String removePageText, int accentColor)
	{
		// If an activity is already active, close it
		if (CaptureActivity.sInstance != null)
			CaptureActivity.sInstance.finish();

		// startActivity is asynchronous, so the finishing old instance may run onDestroy after the
		// new onCreate has replaced sInstance. In that case the old instance sees sInstance !=
		// this, and it neither reports completion nor clears the field.
		Intent intent = new Intent(activity, CaptureActivity.class);

		intent.putExtra("NATIVE_OBJECT", nativeObject);
		intent.putExtra("STATUS_MESSAGE", statusMessage);
		intent.putExtra("RETURN_ALL_PAGES", returnAllPages);
		intent.putExtra("CHECKING_QUALITY", checkingQuality);
		intent.putExtra("POSTPROCESSING_FILTERS", filters);
		intent.putExtra("CAPTURE_SERIES", captureSeries);
		intent.putExtra("ALLOW_AUTO_CAPTURE", autoCaptureAllowed);
		intent.putExtra("REQUIRED_MESSAGE_TEXT", requiredMessage);
		intent.putExtra("FILTERS_BTN_TEXT", filterBtnText);
		intent.putExtra("ROTATE_BTN_TEXT", rotateBtnText);
		intent.putExtra("CROP_BTN_TEXT", cropBtnText);
		intent.putExtra("CAPTURE_IS_ON_TEXT", captureOnText);
		intent.putExtra("CAPTURE_IS_OFF_TEXT", captureOffText);
		intent.putExtra("RESHOOT_TEXT", reshootText);
		intent.putExtra("DONE_TEXT", doneText);
		intent.putExtra("CANCEL_TEXT", cancelText);
		intent.putExtra("SAVE_TEXT", saveText);
		intent.putExtra("NONE_FILTER_TEXT", noneFilterText);
		intent.putExtra("TEXT_FILTER_TEXT", textFilterText);
		intent.putExtra("TEXT_WITH_IMAGE_FILTER_TEXT", textWithImageFilterText);
		intent.putExtra("COMPLETE_TEXT", completeText);
		intent.putExtra("IMAGE_OF_TEXT", imageOfText);
		intent.putExtra("EDIT_TEXT", editText);
		intent.putExtra("RESCAN_BTN_TEXT", rescanBtnText);
		intent.putExtra("REMOVE_BTN_TEXT", removeBtnText);
		intent.putExtra("CHANGE_ORDER_TEXT", changeOrderText);
		intent.putExtra("YES_TEXT", yesText);
		intent.putExtra("NO_TEXT", noText);
		intent.putExtra("RESCAN_PAGE_TEXT", rescanPageText);
		intent.putExtra("REMOVE_PAGE_TEXT", removePageText);
		intent.putExtra("ACCENT_COLOR", accentColor);

		// The no-animation flag is added only on API 23 and above; older versions keep the default
		// transition.
		if (Build.VERSION.SDK_INT >= 23)
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		activity.startActivity(intent);
	}

	/**
	 * Stores a shot result in currentItem and routes the flow. A single-page session breaks the
	 * visual context and shows the captured page (mode 2). A series with seriesMode set saves the
	 * recognized page in place and returns to the series screen. Any other series shot clears
	 * currentItem, updates the counter and queues background work, so capture continues without
	 * leaving the camera.
	 */
	private void storeResultShotRecognition(final float[] contour, int rotation,
												final boolean isDocDetected,
												final long tip,
												final float generalizedQuality,
												final float perspectiveDistortionQuality,
												final float whitePaperQuality,
												final float textContrastQuality,
												final float borderQuality,
												final String warningText,
												final String statusText) {

		String m = "" + this + ".storeResultShotRecognition()";
		byte[] data = BitmapFiles.buffer;

		// An empty contour is stored as null so the contour editor (mode 4) falls back to asking
		// native code for a contour for the photo.
		this.currentItem.contour = contour == null || contour.length <= 0 ? null : contour;
		this.currentItem.rotation = rotation;
		this.currentItem.mDocIsCaptured = isDocDetected;
		this.currentItem.mTips = tip;
		this.currentItem.mGeneralizedQuality = generalizedQuality;
		this.currentItem.mPerspectiveDistortionQuality = perspectiveDistortionQuality;
		this.currentItem.mWhitePaperQuality = whitePaperQuality;
		this.currentItem.mTextContrastQuality = textContrastQuality;
		this.currentItem.mBorderQuality = borderQuality;
		this.currentItem.warningText = warningText;
		this.setStatusText(statusText);

		// Reshoot is forced only for items not yet accepted. Example: checkingQuality 1 with
		// quality 3.5 needs a reshoot, while 5.0 does not; checkingQuality 0 still flags 5.0
		// because its threshold is 7.
		this.currentItem.needsReshoot = !this.currentItem.accepted
			&& (this.checkingQuality == 1 && this.currentItem.mGeneralizedQuality < 4.0F
				|| this.checkingQuality == 0 && this.currentItem.mGeneralizedQuality < 7.0F);
		// A not-yet-accepted item warns whenever quality is below 7, unless checkingQuality is 4,
		// which never warns. Example: checkingQuality 2 with quality 6.0 warns, and
		// checkingQuality 4 with 1.0 does not.
		this.currentItem.showWarning = !this.currentItem.accepted
			&& (this.checkingQuality == 3 && this.currentItem.mGeneralizedQuality < 4.0F
				|| this.checkingQuality != 4 && this.currentItem.mGeneralizedQuality < 7.0F);
		// Cleared here so auto-shots and back navigation are allowed again now that the shot
		// result is in.
		this.busy = false;
		if (!this.captureSeries)
		{
			// Called before each switch from the camera screen to a page screen in this class, as
			// onBackPressed also does.
			onVisualContextBreak(this.nativeObject);
			switchMode(2);
			if (this.currentItem.needsReshoot)
				showToast(requiredMessage, 3000L, 0xE6EEEEEE);
		}
		else
		{
			// Unless returnAllPages is set, each page result goes to native code as soon as it is
			// recognized instead of only at the end.
			if (!this.returnAllPages)
			{
				NativePageRecognitionResult(	this.nativeObject,
												this.currentItem.getScanningResult(),
												this.currentItem.mID,
												this.currentItem.mDocIsCaptured,
												this.currentItem.accepted,
												this.currentItem.mGeneralizedQuality,
												this.currentItem.mPerspectiveDistortionQuality,
												this.currentItem.mWhitePaperQuality,
												this.currentItem.mTextContrastQuality,
												this.currentItem.mBorderQuality,
												this.currentItem.mTips);
			}
			savePageForPostprocessing(this.nativeObject);

			String fileName = this.currentItem.getImagePath();
			String recognizedText = this.currentItem.getScanningResult();
			int position = this.gallery.getPosition(this.currentItem);
			// A rescan replaces the page at its existing gallery position and returns to the
			// series screen, leaving seriesMode off for the next capture.
			if (this.seriesMode) {
				saveRecognizedPage(fileName, recognizedText, position);
				gallery.notifyItemChanged(position);
				this.seriesMode = false;
				onVisualContextBreak(this.nativeObject);
				switchMode(3);
			} else {
				// currentItem is dropped so the next shot starts a fresh page, and the counter is
				// refreshed from the gallery size.
				this.currentItem = null;
				setValueToButtonWithNumber(gallery.getItemCount());
				// Background work is queued only when recognition returned text; workHandler
				// exists here because this branch runs only with captureSeries set.
				if (recognizedText != null) {
					workHandler.post(new PreviewRestartRunnable(this, fileName, recognizedText, position));
				}
			}
		}
	}

	/**
	 * Layout for topLabel: full width, anchored bottom-centre. When the UI is sideways (90 or 270)
	 * the large margin moves to the sides and the bottom margin shrinks to 10 dp. The large margin
	 * is 148 dp during series capture in modes 1 and 3 and 84 dp otherwise.
	 */
	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createBottomParams() {
		FrameLayout.LayoutParams layoutParams =
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		int margin = dpToPx(this, 10);
		int bottomMargin = dpToPx(this, captureSeries && (currentMode == 1 ||
			currentMode == 3) ? 148 : 84);

		if (uiRotation == 90 || uiRotation == 270) {
			layoutParams.rightMargin = bottomMargin;
			layoutParams.leftMargin = bottomMargin;
			layoutParams.bottomMargin = margin;
		} else {
			layoutParams.rightMargin = margin;
			layoutParams.leftMargin = margin;
			layoutParams.bottomMargin = bottomMargin;
		}
		return layoutParams;
	}

	/**
	 * Places the 68 dp action bar (bottomBarGroup). The outer switch on rotationIdx makes it a
	 * vertical strip for odd indices and a horizontal strip otherwise. The inner switch on
	 * uiRotation moves it to another edge and, at 90 and 270, adds a 48 dp margin at one end.
	 */
	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createFilterParams() {
		int dimension = dpToPx(this, 68);
		int completeMargin = dpToPx(this, 48);

		FrameLayout.LayoutParams layoutParams;
		switch(rotationIdx) {
			case 1:
				layoutParams = new FrameLayout.LayoutParams(dimension, FrameLayout.LayoutParams.MATCH_PARENT);
				switch(uiRotation) {
					case 90:
						layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						layoutParams.topMargin = completeMargin;
						break;
					case 180:
						layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
						break;
					case 270:
						layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
						layoutParams.bottomMargin = completeMargin;
						break;
					default:
						layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
						break;
				}
				break;

			case 2:
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dimension);
				switch(uiRotation) {
					case 90:
						layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.leftMargin = completeMargin;
						break;
					case 180:
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
						break;
					case 270:
						layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						layoutParams.rightMargin = completeMargin;
						break;
					default:
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
						break;
				}
				break;

			case 3:
				layoutParams = new FrameLayout.LayoutParams(dimension, FrameLayout.LayoutParams.MATCH_PARENT);
				switch(uiRotation) {
					case 90:
						layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.bottomMargin = completeMargin;
						break;
					case 180:
						layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
						break;
					case 270:
						layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.topMargin = completeMargin;
						break;
					default:
						layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
						break;
				}
				break;

			default:
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dimension);
				switch(uiRotation) {
					case 90:
						layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
						layoutParams.rightMargin = completeMargin;
						break;
					case 180:
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
						break;
					case 270:
						layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.leftMargin = completeMargin;
						break;
					default:
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
						break;
				}
				break;
		}
		return layoutParams;
	}

	/**
	 * Swaps width and height for rotation indices 0 and 2 and keeps them for 1 and 3; a 1280x720
	 * preview at index 0 becomes 720x1280. Any other index yields 0x0.
	 */
	public Size2 computeSize(int rotation, int width, int height) {
		switch (rotation) {
			case 0:
			case 2:
				return new Size2(height, width);
			case 1:
			case 3:
				return new Size2(width, height);
			default:
				return new Size2(0, 0);
		}
	}

	/**
	 * Hint label anchored top-centre, 58 dp down. Sideways, its side margins widen to 148 dp with
	 * captureSeries or 84 dp without; upright they equal the 58 dp top margin.
	 */
	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createHintParams() {
		int margin = dpToPx(this, 58);
		int sideMargin = dpToPx(this, captureSeries? 148 : 84);

		FrameLayout.LayoutParams layoutParams =
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.topMargin = margin;
		if (uiRotation == 90 || uiRotation == 270) {
			layoutParams.rightMargin = sideMargin;
			layoutParams.leftMargin = sideMargin;
		} else {
			layoutParams.rightMargin = margin;
			layoutParams.leftMargin = margin;
		}
		return layoutParams;
	}

	/**
	 * Writes the raw camera bytes to the item's photo path and then asks native code to process
	 * that file. photoSaved records whether the write succeeded; later screens use it to decide
	 * whether to offer crop and show the raw photo. Processing is requested even when data is null
	 * or the write fails.
	 */
	public final void onPictureTaken(byte[] data) {
		if (thumbnailList != null)
			runOnUiThread(new ThumbnailFlyRunnable(this));
		Gallery.Item item = currentItem;
		boolean saved = false;
		if (data != null) {
			String path = item.getPhotoPath();
			byte[] buffer = BitmapFiles.buffer;
			File file = new File(path);
			FileOutputStream stream = null;
			try {
				// An existing file is reused; FileOutputStream without append truncates it before
				// writing.
				if (file.exists() || file.createNewFile()) {
					stream = new FileOutputStream(file);
					stream.write(data);
					saved = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally so a failed write does not leave the file open;
				// a failure while closing is ignored.
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException ignored) {}
				}
			}
		}
		item.photoSaved = saved;
		// getPhotoRotation turns the current display quarter into the rotation argument, and the
		// filter is the one at the item's filterIndex.
		processPhoto(nativeObject, currentItem.key, getPhotoRotation(displayRotation),
				currentItem.userRotation, postprocessingFilters[currentItem.filterIndex]);
	}

	/**
	 * Removes the text button kept in filterButton and the icon close button, and nulls both
	 * fields so the add methods will create them again. A second call does nothing.
	 */
	public final void removeRetakeButtons()
	{
		if (this.filterButton != null)
		{
			this.filterButton.setOnClickListener(null);
			((FrameLayout)this.filterButton.getParent()).removeView(this.filterButton);
			this.filterButton = null;
		}
		if (this.closeButton != null)
		{
			this.closeButton.setOnClickListener(null);
			((FrameLayout)this.closeButton.getParent()).removeView(this.closeButton);
			this.closeButton = null;
		}
	}

	/**
	 * Removes the wrapper panel (the group's parent) from the bar, not just the group, so no empty
	 * weighted slot stays behind.
	 */
	public final void removeCropGroup()
	{
		if (this.cropButton != null)
		{
			this.cropButton.setOnClickListener(null);
			this.cropButton = null;
			this.bottomBarGroup.removeView((View)this.cropGroup.getParent());
			this.cropGroup = null;
		}
	}

	public final void removeDoneButton() {
		if (this.doneButton != null) {
			this.doneButton.setOnClickListener(null);
			((FrameLayout)this.doneButton.getParent()).removeView(this.doneButton);
			this.doneButton = null;
		}
	}

	/**
	 * Empties and detaches the filter panel and resets the filter icon and label to white. It
	 * dereferences filterButtonIcon and filterLabel, so it has to run before removeFilterGroup, as
	 * switchMode does.
	 */
	public final void removeFilterPanel()
	{
		if (this.filterPanel != null)
		{
			this.filterThumbs.clear();
			this.filterView = null;
			this.filterPanel.removeAllViews();
			this.filterLayer.removeView(this.filterPanel);
			this.filterPanel = null;
			this.filterButtonIcon.setColorFilter(Color.WHITE);
			this.filterLabel.setTextColor(Color.WHITE);
		}
	}

	public final void removePhotoView() {
		if (this.photoView != null) {
			this.rootRelative.removeView(this.photoView);
			this.photoView = null;
		}
	}

	/**
	 * Clears the gallery listener and the adapter before dropping the view, so the gallery no
	 * longer references this list.
	 */
	public final void removeThumbnailList()
	{
		if (this.thumbnailList != null)
		{
			gallery.listener = null;
			this.thumbnailList.setAdapter(null);
			rootLayout.removeView(this.thumbnailList);
			this.thumbnailList = null;
		}
	}

	public final void removeMoreButton() {
		if (this.moreButton != null) {
			this.moreButton.setOnClickListener(null);
			((FrameLayout)this.moreButton.getParent()).removeView(this.moreButton);
			this.moreButton = null;
		}
	}

	/**
	 * onBackPressed in mode 3 checks this field to close the overlay instead of leaving the
	 * screen.
	 */
	public final void removeOverlay() {
		if (this.overlayLayout != null) {
			this.overlayLayout.setOnClickListener(null);
			this.contentLayer.removeView(this.overlayLayout);
			this.overlayLayout = null;
		}
	}

	/**
	 * Keyed on filterButtonIcon. It removes the wrapper panel from the bar, so it has to run while
	 * bottomBarGroup still exists.
	 */
	public final void removeFilterGroup()
	{
		if (this.filterButtonIcon != null)
		{
			this.filterLabel = null;
			this.filterButtonIcon.setOnClickListener(null);
			this.filterButtonIcon = null;
			this.bottomBarGroup.removeView((View)this.filterGroup.getParent());
			this.filterGroup = null;
		}
	}

	public final void removeRotateGroup()
	{
		if (this.rotateGroup != null)
		{
			this.rotateButton.setOnClickListener(null);
			this.rotateButton = null;
			this.bottomBarGroup.removeView((View)this.rotateGroup.getParent());
			this.rotateGroup = null;
		}
	}

	/**
	 * Cancels a running animation before detaching the view, so a new toast replaces the old one
	 * at once.
	 */
	public final void removeToast() {
		if (toastView != null) {
			if (toastView.getAnimation() != null) {
				toastView.getAnimation().cancel();
				toastView.clearAnimation();
			}
			contentLayer.removeView(toastView);
			toastView = null;
		}
	}

	/**
	 * Rotates a dialog's content to the UI angle. At 0 and 180 the content keeps its measured size
	 * and the window wraps it. At 90 and 270 the width becomes five sixths of the short screen
	 * side; the content is rotated and shifted by half the width-height difference to stay
	 * centred. Pass measure=true on the first call, so dialogWidth and dialogHeight are captured
	 * before any rotation changes them.
	 */
	public final void layoutDialog(Dialog dialog, int rotation, boolean measure)
	{
		byte[] buffer = BitmapFiles.buffer;
		Point size = new Point();
		Display display = getWindowManager().getDefaultDisplay();
		int translationX = 0;
		try {
			// getRealSize is invoked reflectively; if the call fails, size stays 0x0 and the
			// sideways width becomes 0.
			Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
		} catch (Throwable ignored) {}
		int min = Math.min(size.x, size.y);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		View view = dialog.findViewById(android.R.id.content);
		if (measure) {
			dialogWidth = view.getWidth();
			dialogHeight = view.getHeight();
		}
		// rotation is in degrees, so 90 and 270 give quarters 1 and 3, the sideways cases.
		int quarter = rotation / 90;
		int width;
		int height;
		int translationY;
		if (quarter != 1 && quarter != 3) {
			width = dialogWidth;
			height = dialogHeight;
			window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			translationY = 0;
		} else {
			// Example: a 1080 px short side gives 1080*5/6 = 900, plus 0.5 cast to 900. With
			// dialogHeight 400, translationX is (400-900)/2 minus 2 dp, and translationY is 250.
			width = (int) (min * 5 / 6 + 0.5);
			height = dialogHeight;
			translationX = (height - width) / 2 - dpToPx(this, 2);
			translationY = (width - height) / 2;
			window.setLayout(dpToPx(this, 30) + height, width + 100);
		}
		view.getLayoutParams().width = width;
		view.getLayoutParams().height = height;
		view.setLayoutParams(view.getLayoutParams());
		view.setRotation(rotation);
		view.setTranslationX(translationX);
		view.setTranslationY(translationY);
	}

	/**
	 * Animates the view around its centre for 300 ms and keeps the final angle. The static
	 * rotation is reset to 0 first so the animation does not add to it. The wrap between 0 and 270
	 * is rewritten as 360 to 270 or 270 to 360, so the turn is a 90-degree step instead of a
	 * 270-degree swing.
	 */
	public final void animateRotation(View view, int from, int to)
	{
		if (view != null)
		{
			view.setRotation(0);
			float posX = (float) (view.getWidth() >> 1);
			float posY = (float) (view.getHeight() >> 1);
			if (from == 0 && to == 270)
				from = 360;
			else if (from == 270 && to == 0)
				to = 360;
			RotateAnimation animation = new RotateAnimation(from, to, posX, posY);
			animation.setDuration(300L);
			animation.setFillAfter(true);
			animation.setFillEnabled(true);
			view.startAnimation(animation);
		}
	}

	/**
	 * Null or empty text keeps the previous status. The shadow is drawn only when there is text to
	 * show, and it scales with screen density.
	 */
	public final void setStatusText(String statusText)
	{
		if (statusText != null && statusText.length() > 0)
			this.statusMessage = statusText;

		if (this.bottomLabel != null)
		{
			this.bottomLabel.setText(this.statusMessage);
			if (this.statusMessage != null && this.statusMessage.length() > 0)
			{
				float shift = dpToPx(this, 1);
				this.bottomLabel.setShadowLayer(this.getResources().getDisplayMetrics().density * 3f, shift, shift, Color.BLACK);
			}
			else
				this.bottomLabel.setShadowLayer(0, 0, 0, 0);
		}
	}

	/**
	 * In camera mode it pads the thumbnail list by 60 dp at one end, chosen by rotationIdx and
	 * uiRotation; in other modes the padding is 0. It also enables the fading edge along the
	 * list's scroll axis. thumbnailList has to be non-null.
	 */
	public final void updateThumbnailPadding()
	{
		int margin = currentMode == 1 ? dpToPx(this, 60) : 0;

		switch (rotationIdx)
		{
			case 1:
				if (uiRotation != 180)
					this.thumbnailList.setPadding(0, margin, 0, 0);
				else
					this.thumbnailList.setPadding(0, 0, 0, margin);
				this.thumbnailList.setVerticalFadingEdgeEnabled(true);
				break;
			case 2:
				if (uiRotation != 0)
					this.thumbnailList.setPadding(0, 0, margin, 0);
				else
					this.thumbnailList.setPadding(margin, 0, 0, 0);
				this.thumbnailList.setHorizontalFadingEdgeEnabled(true);
				break;
			case 3:
				if (uiRotation != 180)
					this.thumbnailList.setPadding(0, 0, 0, margin);
				else
					this.thumbnailList.setPadding(0, margin, 0, 0);
				this.thumbnailList.setVerticalFadingEdgeEnabled(true);
				break;
			default:
				if (uiRotation != 180)
					this.thumbnailList.setPadding(0, 0, margin, 0);
				else
					this.thumbnailList.setPadding(margin, 0, 0, 0);
				this.thumbnailList.setHorizontalFadingEdgeEnabled(true);
				break;
		}
		this.thumbnailList.setFadingEdgeLength(dpToPx(this, 30));
	}

	/**
	 * Null or empty text clears the shadow; the label may be absent, in which case nothing
	 * happens.
	 */
	public final void setTopLabelText(String requiredMessageText) {
		if (this.topLabel != null) {
			this.topLabel.setText(requiredMessageText);
			if (requiredMessageText != null && requiredMessageText.length() > 0) {
				float shift = dpToPx(this, 1);
				this.topLabel.setShadowLayer(this.getResources().getDisplayMetrics().density * 4f, shift, shift, Color.BLACK);
			} else
				this.topLabel.setShadowLayer(0, 0, 0, 0);
		}
	}

	/**
	 * Central state change, ignored when the requested mode is already active. Leaving the camera
	 * drops keep-screen-on and stops the camera; leaving the series screen removes the temporary
	 * edit item. Every view of every mode is then removed, children before the containers they are
	 * read from. Finally the new mode's views are built, containers first, because later builders
	 * attach to contentLayer, bottomBarLayout and bottomBarGroup.
	 */
	public final void switchMode(int mode)
	{
		int oldMode = this.currentMode;
		if (oldMode == mode)
			return;
		boolean firstStart = oldMode == 0;

		if (oldMode == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			((CameraImplOld) camera).stop();
		} else if (oldMode == 3) {
			gallery.listener = null;
			// editItem is added by addThumbnailList in mode 3; removing it here keeps the
			// placeholder out of the gallery on every other screen.
			gallery.removeAt(gallery.items.indexOf(editItem));
			editItem = null;
		}

		// Remove all elements of the previous screen
		removeToast();
		if (captureButton != null) {
			captureButton.setOnClickListener(null);
			rootLayout.removeView(captureButton);
			captureButton = null;
		}
		removeDoneButton();
		if (completeView != null) {
			contentLayer.removeView(completeView);
			completeView = null;
		}
		if (middleLabel != null) {
			bottomBarLayout.removeView(middleLabel);
			middleLabel = null;
		}
		if (bottomLabel != null) {
			contentLayer.removeView(bottomLabel);
			bottomLabel = null;
		}
		removeOverlay();
		removeMoreButton();
		removeDoneButton();
		removeRetakeButtons();
		if (bottomBarLayout != null) {
			contentLayer.removeView(bottomBarLayout);
			bottomBarLayout = null;
		}
		removeFilterPanel();
		removeThumbnailList();
		if (reorderList != null) {
			reorderList.setAdapter(null);
			contentLayer.removeView(reorderList);
			reorderList = null;
		}
		if (seriesLayout != null) {
			rootLayout.removeView(seriesLayout);
			seriesLayout = null;
			pageCountLabel = null;
		}
		removeRetakeButtons();
		if (autoShotButton != null) {
			autoShotButton.setOnClickListener(null);
			rootLayout.removeView(autoShotButton);
			autoShotButton = null;
		}
		if (lightButton != null) {
			lightButton.setOnClickListener(null);
			rootLayout.removeView(lightButton);
			lightButton = null;
		}
		if (topLabel != null) {
			((FrameLayout) topLabel.getParent()).removeView(topLabel);
			topLabel = null;
		}
		if (hintLabel != null) {
			contentLayer.removeView(hintLabel);
			hintLabel = null;
		}
		if (contourView != null) {
			contourView.setOnClickListener(null);
			rootLayout.removeView(contourView);
			contourView = null;
		}
		if (previewPhoto != null) {
			previewPhoto.setImageBitmap(null);
			contourLayout.removeView(previewPhoto);
			previewPhoto = null;
		}
		if (zoomView != null) {
			photoLayout.removeView(zoomView);
			zoomView = null;
			contourLayout.removeView(photoLayout);
			photoLayout = null;
		}
		removeMoreButton();
		removePhotoView();
		if (contentLayer != null) {
			rootLayout.removeView(contentLayer);
			contentLayer = null;
		}
		if (contourLayout != null) {
			rootLayout.removeView(contourLayout);
			contourLayout = null;
		}
		removeCropGroup();
		removeFilterGroup();
		removeRotateGroup();
		if (bottomBarGroup != null) {
			bottomBarGroup.removeAllViews();
			filterLayer.removeView(bottomBarGroup);
			bottomBarGroup = null;
		}
		if (filterLayer != null) {
			rootLayout.removeView(filterLayer);
			filterLayer = null;
		}
		if (rootRelative != null) {
			rootLayout.removeView(rootRelative);
			rootRelative = null;
		}
		if (cameraSurface != null) {
			rootLayout.removeView(cameraSurface);
			cameraSurface = null;
		}
		// Clears whatever remains on the root after the individual removals.
		rootLayout.removeAllViews();

		// Set before building so that helpers such as addBackButton, addBottomBar and
		// createThumbnailParams see the new mode.
		currentMode = mode;
		switch (mode) {
			case 1:
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				// cameraSurface was nulled above, so a new preview surface is created each time
				// the camera screen is entered.
				if (cameraSurface == null) {
					CameraImplOld old = (CameraImplOld) camera;
					cameraSurface = old.new CameraPreview(old.context);
					cameraSurface.addOnLayoutChangeListener(new PreviewLayoutChangeListener(this));
					rootLayout.addView(cameraSurface);
				}
				if (contourView == null) {
					contourView = new DrawContourView(this);
					FrameLayout.LayoutParams layparams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					layparams.gravity = Gravity.CENTER;
					contourView.setOnClickListener(new ShutterClickListener(this));
					rootLayout.addView(contourView, layparams);
				}
				// The thumbnail strip, overlay root and page counter appear only in series capture
				// while seriesMode is off.
				if (captureSeries && !seriesMode) {
					addThumbnailList();
					if (rootRelative == null) {
						rootRelative = new RelativeLayout(this);
						rootRelative.setBackgroundColor(Color.TRANSPARENT);
						FrameLayout.LayoutParams layparams = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
						rootLayout.addView(rootRelative, layparams);
					}
					if (seriesLayout == null)
						addPageCountLabel();
				}
				if (captureButton == null) {
					captureButton = new ImageButton(this);
					captureButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.recogn_btn_back));
					captureButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.photo_capture));
					captureButton.setOnClickListener(new CameraToggleListener(this));
					int padding = dpToPx(this, 3);
					captureButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
					captureButton.setPadding(padding, padding, padding, padding);
					rootLayout.addView(captureButton, createCaptureParams());
					// Uses the same angle computation as every other control and the tracker's
					// animations, so it starts at the current UI angle.
					captureButton.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
				}
				// The auto-shot toggle exists only when the launch allowed auto-capture; its look
				// follows autoShotOn.
				if (autoShotButton == null && autoCaptureAllowed) {
					autoShotButton = new ImageButton(this);
					autoShotButton.setBackgroundResource(R.drawable.recogn_btn_back);
					updateAutoShotButton();
					autoShotButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
					rootLayout.addView(autoShotButton, createAutoShotParams());
					autoShotButton.setOnClickListener(new ToggleClickListener(this));
					autoShotButton.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
				}
				// On the first start the camera is opened by onResume()
				if (!firstStart) {
					((CameraImplOld) camera).start(rotationIdx, cameraSurface);
					// The light button is added only for cameras with a flash, and the saved
					// lightOn state is applied again.
					if (((CameraImplOld) camera).hasFlash()) {
						addLightButton();
						((CameraImplOld) camera).setFlash(lightOn);
					}
				}
				// contentLayer has to exist before the back button, top label, hint and status
				// label are attached to it.
				addContentLayer();
				addBackButton(contentLayer);
				addTopLabel(contentLayer);
				if (hintLabel == null) {
					hintLabel = new TextView(this);
					hintLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					hintLabel.setTextColor(0xFFFDFDFD);
					hintLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					// Starts with the launch text; onPreviewRecognized removes this label 5000 ms
					// after startTime.
					String hintText = statusMessageText;
					hintLabel.setText(hintText);
					if (hintText != null && hintText.length() > 0) {
						float shift = dpToPx(this, 1);
						hintLabel.setShadowLayer(getResources().getDisplayMetrics().density * 3f, shift, shift, Color.BLACK);
					} else
						hintLabel.setShadowLayer(0, 0, 0, 0);
					contentLayer.addView(hintLabel, createHintParams());
				}
				addStatusLabel();
				break;

			case 2:
				// Cleared on entry; onResultExtractDocument sets it when new extraction results
				// arrive for this page.
				docUpdated = false;
				addContourLayout();
				addPreview();
				// The warning label is built on the contour layer only when the shot result set
				// showWarning.
				if (currentItem.showWarning)
					addTopLabel(contourLayout);
				if (filterLayer == null) {
					filterLayer = new FrameLayout(this);
					FrameLayout.LayoutParams layparams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					rootLayout.addView(filterLayer, layparams);
				}
				if (bottomBarGroup == null) {
					FrameLayout.LayoutParams layparams = createFilterParams();
					int padding = dpToPx(this, 10);
					bottomBarGroup = new LinearLayout(this);
					// Indices 1 and 3 make the bar a vertical strip, matching the width and height
					// chosen by createFilterParams.
					boolean vertical = (rotationIdx & 1) != 0;
					bottomBarGroup.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
					if (vertical)
						bottomBarGroup.setPadding(0, padding, 0, padding);
					else
						bottomBarGroup.setPadding(padding, 0, padding, 0);
					GradientDrawable shape = new GradientDrawable();
					shape.setShape(GradientDrawable.RECTANGLE);
					shape.setColor(Color.BLACK);
					shape.setStroke(1, 0xFF36363B);
					bottomBarGroup.setBackground(shape);
					filterLayer.addView(bottomBarGroup, layparams);
				}
				// Crop is offered only when the raw photo reached disk, because the contour editor
				// loads it from getPhotoPath.
				if (currentItem.photoSaved && cropButton == null) {
					cropGroup = new LinearLayout(this);
					cropGroup.setOrientation(LinearLayout.VERTICAL);
					cropGroup.setClipChildren(false);
					cropGroup.setGravity(Gravity.CENTER_HORIZONTAL);

					cropButton = new ImageButton(this);
					cropButton.setBackgroundColor(Color.TRANSPARENT);
					cropButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.recogn_crop));
					cropButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
					cropButton.setOnClickListener(new CaptureCancelListener(this));
					int size = dpToPx(this, 48);
					cropGroup.addView(cropButton, new LinearLayout.LayoutParams(size, size));

					TextView text = new TextView(this);
					text.setTextColor(Color.WHITE);
					text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					text.setText(cropBtnText);
					cropGroup.addView(text,
						new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					FrameLayout cropPanel = new FrameLayout(this);
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						dpToPx(this, 68),
						FrameLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.gravity = Gravity.CENTER;
					cropPanel.addView(cropGroup, layoutParams);

					LinearLayout.LayoutParams panelParams = bottomBarGroup.getOrientation() == LinearLayout.VERTICAL?
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT) :
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					panelParams.weight = 1;
					panelParams.gravity = Gravity.CENTER;
					bottomBarGroup.addView(cropPanel, panelParams);

					cropGroup.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
				}
				// Filter and rotate actions appear only for a captured document, and filters only
				// when there is more than one to choose from.
				if (currentItem.mDocIsCaptured) {
					if (postprocessingFilters.length > 1)
						addFilterButton();
					addRotateButton();
				}
				addContentLayer();
				addBottomBar();
				addHintLabel(editText);
				addStatusLabel();
				break;

			case 3:
				addContourLayout();
				addPreview();
				addThumbnailList();
				addContentLayer();
				if (completeView == null) {
					completeView = LayoutInflater.from(this).inflate(R.layout.recogn_btn_complete, null);
					boolean horizontal = uiRotation == 0 || uiRotation == 180;
					TextView text = (TextView) completeView.findViewById(R.id.btnCompleteText);
					text.setText(completeText);
					text.setVisibility(horizontal ? View.VISIBLE : View.GONE);
					completeView.findViewById(R.id.btnComplete).setOnClickListener(new CloseScannerClickListener(this));
					contentLayer.addView(completeView, createCompleteParams());
				}
				addBottomBar();
				addTopLabel(contentLayer);
				// imageOfText is a format string with two integer slots: the 1-based position of
				// the current page and the gallery count minus one, leaving out the edit item
				// added by addThumbnailList. Example: the third of four pages gives 3 and 4 while
				// the gallery holds five entries.
				addHintLabel(String.format(imageOfText, gallery.getPosition(currentItem) + 1, gallery.getItemCount() - 1));
				addStatusLabel();
				break;

			case 4:
				addContourLayout();
				if (zoomView == null) {
					photoLayout = new FrameLayoutWithRotation(this);
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					layoutParams.gravity = Gravity.CENTER;
					layoutParams.bottomMargin = dpToPx(this, 48);
					// Quarter turns from the shot and from the user are added and wrapped;
					// rotation 3 plus userRotation 2 gives 5 % 4 = 1, so 90 degrees.
					photoLayout.setRotation((currentItem.rotation + currentItem.userRotation) % 4 * 90);
					contourLayout.addView(photoLayout, layoutParams);

					zoomView = new PhotoZoomController(this);
					zoomView.setBackgroundColor(Color.BLACK);
					photoLayout.addView(zoomView, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					// The parsed URI is cached on the item so later screens reuse it.
					if (currentItem.photoUri == null)
						currentItem.photoUri = Uri.parse(currentItem.getPhotoPath());
					zoomView.setImageURI(currentItem.photoUri);
					// A stored contour is preferred. Otherwise native code computes one for the
					// decoded bitmap size, which assumes setImageURI produced a BitmapDrawable.
					// When the photo was not saved, no contour is set.
					if (currentItem.contour != null) {
						zoomView.setContour(currentItem.contour);
					} else if (currentItem.photoSaved) {
						Bitmap bitmap = ((BitmapDrawable) zoomView.getDrawable()).getBitmap();
						float[] photoContour = getContourForPhoto(nativeObject, bitmap.getWidth(), bitmap.getHeight());
						zoomView.setContour(photoContour);
					}
				}
				addContentLayer();
				addBackButton(contentLayer);
				addDoneButton(contentLayer);
				addStatusLabel();
				break;

			case 5:
				addContentLayer();
				// The reorder grid lists the gallery items through a separate GalleryAdapter. Its
				// column count comes from ReorderRecyclerView.onLayout, and dragging is handled by
				// the attached ItemTouchHelper.
				if (reorderList == null) {
					reorderList = new ReorderRecyclerView(this);
					reorderList.setHasFixedSize(true);
					reorderList.setItemAnimator(new DefaultItemAnimator());
					GalleryAdapter adapter = new GalleryAdapter(this, gallery.items);
					reorderList.setAdapter(adapter);
					ItemTouchHelper touchHelper = new ItemTouchHelper(new GalleryAdapter.DragCallback());
					touchHelper.attachToRecyclerView(reorderList);
					// The adapter keeps the touch helper so its items can start drags through it.
					adapter.touchHelper = touchHelper;
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					layoutParams.topMargin = dpToPx(this, 48);
					contentLayer.addView(reorderList, layoutParams);
					adapter.notifyDataSetChanged();
					reorderList.scrollToPosition(0);
				}
				addBottomBar();
				addHintLabel(changeOrderText);
				addStatusLabel();
				break;
		}
	}

	/**
	 * Builds the finish-series button with a white oval badge at its top-right corner, places it
	 * with createSeriesParams and rotates it like the other controls.
	 */
	private void addPageCountLabel() {
		this.seriesLayout = new FrameLayout(this);

		ImageButton b = new ImageButton(this);
		b.setBackgroundColor(Color.TRANSPARENT);
		b.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.recogn_finish_serie));
		b.setOnClickListener(new SaveClickListener(this));
		b.setScaleType(ImageView.ScaleType.FIT_CENTER);
		b.setPadding(0, 0, 0, 0);
		int size = dpToPx(this, 46);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
		layoutParams.gravity = Gravity.CENTER;

		this.seriesLayout.addView(b, layoutParams);

		FrameLayout.LayoutParams layparams;
		this.pageCountLabel = new TextView(this);
		int horizontalMargin = dpToPx(this, 5);
		int verticalMargin = dpToPx(this, 2);
		this.pageCountLabel.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
		this.pageCountLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		this.pageCountLabel.setTextColor(Color.BLACK);
		this.pageCountLabel.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
		this.pageCountLabel.setFocusable(false);
		this.pageCountLabel.setFocusableInTouchMode(false);

		GradientDrawable shape = new GradientDrawable();
		shape.setColor(Color.WHITE);
		shape.setShape(GradientDrawable.OVAL);

		this.pageCountLabel.setBackground(shape);
		layparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layparams.gravity = Gravity.TOP | Gravity.RIGHT;
		layparams.rightMargin = layparams.topMargin = dpToPx(this, 5);
		this.seriesLayout.addView(this.pageCountLabel, layparams);

		this.rootLayout.addView(this.seriesLayout, createSeriesParams());
		// Called after the group is attached, so an empty gallery hides the group at once.
		setValueToButtonWithNumber(gallery.getItemCount());

		this.seriesLayout.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
	}

	@SuppressLint("SetTextI18n")
	public final void setValueToButtonWithNumber(final int value) {
		String m = "" + this + ".setValueToButtonWithNumber(" + value + ")";
		byte[] data = BitmapFiles.buffer;
		if (this.pageCountLabel != null)
		{
			this.pageCountLabel.setText(Integer.toString(value));
			int visibility = value > 0 ? View.VISIBLE : View.GONE;
			if (visibility != this.seriesLayout.getVisibility()) {
				this.seriesLayout.clearAnimation();
				this.seriesLayout.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
				this.seriesLayout.setVisibility(visibility);
			}
		}
	}

	/**
	 * Announces the toggle state as a toast, with a highlight colour when on and white when off;
	 * nothing is shown when auto-capture is not allowed.
	 */
	public final void showAutoCaptureState(int duration) {
		if (autoCaptureAllowed)
			showToast(autoShotOn ? captureOnText : captureOffText, duration, autoShotOn ? 0xFFFFE959 : Color.WHITE);
	}

	@SuppressLint("InflateParams")
	public final void showToast(String text, long duration, int color) {

		this.removeToast();

		this.toastView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.transient_notification, null);

		TextView tv = (TextView)this.toastView.findViewById(R.id.toast_message);
		tv.setText(text);

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		fp.leftMargin = fp.rightMargin = dpToPx(this, 20);
		fp.bottomMargin = dpToPx(this, 100);
		this.contentLayer.addView(this.toastView, fp);
		this.animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.RECTANGLE);
		shape.setColor(color);
		shape.setCornerRadius(dpToPx(this, 12));
		this.toastView.setBackground(shape);
		this.toastView.setAlpha(0.0f);
		this.toastView.setVisibility(View.VISIBLE);

		this.toastView.animate()
				.alpha(1.0f)
				.setDuration(this.animDuration)
				.setListener(null);

		// Fade the notification out later
		this.rootLayout.postDelayed(new FadeOutRunnable(this), duration);
	}

	@SuppressLint("DefaultLocale")
	public final void onPreviewRecognized(final float[] result, final int boxColor, final float[] contour,
											final boolean isFound, final String requiredText, final String statusText) {
		this.setStatusText(statusText);
		// Outside the camera screen the frame is dropped, but the processing flag is still reset
		// as on the normal path.
		if (this.currentMode != 1) {
			((CameraImplOld)this.camera).processing = false;
			return;
		}

		long currentTime = System.currentTimeMillis();
		if (this.startTime + 5000L <= currentTime)
			if (this.hintLabel != null) {
				contentLayer.removeView(this.hintLabel);
				this.hintLabel = null;
			}
		// Example: a result 2 s after start with a different required text replaces the top label,
		// and before 1.5 s it is left alone. topLabel has to exist, which mode 1 ensures.
		if (this.startTime + 1500L <= currentTime
				&& requiredText.compareTo((String)this.topLabel.getText()) != 0)
			setTopLabelText(requiredText);

		Size2 previewSize = computeSize(this.rotationIdx, this.previewWidth, this.previewHeight);

		this.contourView.setCurrentBoxColor(boxColor);

		float width = this.previewWidth;
		float height = this.previewHeight;
		// Points come as x,y pairs in preview coordinates. Index 0 maps (x, y) to (height - y, x),
		// index 1 keeps them, index 2 maps to (y, width - x), and index 3 mirrors both axes.
		// Example with a 1280x720 preview at index 0: (100, 50) becomes (670, 100).
		float[] rotated = new float[result.length];
		switch (this.rotationIdx) {
			case 0:
				for (int i = 0; i < result.length; i += 2) {
					rotated[i] = height - result[i + 1];
					rotated[i + 1] = result[i];
				}
				break;
			case 1:
				for (int i = 0; i < result.length; i += 2) {
					rotated[i] = result[i];
					rotated[i + 1] = result[i + 1];
				}
				break;
			case 2:
				for (int i = 0; i < result.length; i += 2) {
					rotated[i] = result[i + 1];
					rotated[i + 1] = width - result[i];
				}
				break;
			case 3:
				for (int i = 0; i < result.length; i += 2) {
					rotated[i] = width - result[i];
					rotated[i + 1] = height - result[i + 1];
				}
				break;
		}

		// Scaled against the size from computeSize, whose width and height already match the
		// rotated coordinates.
		this.contourView.currentBox = this.contourView.scale(rotated,
			previewSize.width, previewSize.height);

		this.contourView.setSightBoxColor(0xFF3F3FFF);
		this.contourView.sightBox = this.contourView.scale(contour,
			previewSize.width, previewSize.height);
		this.contourView.invalidate();

		CameraImplOld cameraImpl = (CameraImplOld) this.camera;
		cameraImpl.processing = false;

		// Auto-shot fires only when enabled, a document was found, no picture is in progress and
		// no shot result is pending. The top label is cleared first.
		if (this.autoShotOn && isFound && !cameraImpl.takingPicture && !this.busy) {
			this.setTopLabelText(null);
			((CameraImplOld) this.camera).takePicture(true);
		}
	}

	/**
	 * In mode 4, and in a single-page mode 2 whose item needs a reshoot, a text button labelled
	 * cancel or reshoot is added and kept in filterButton. Everywhere else an icon button is used:
	 * return in mode 3, delete in single-page mode 2, close otherwise. Existing buttons are
	 * reused.
	 */
	public final void addBackButton(FrameLayout bottomBar) {
		if (this.currentMode != 4 &&
				(this.currentMode != 2 || !this.currentItem.needsReshoot || this.captureSeries)) {
			if (this.closeButton == null) {
				this.closeButton = new ImageButton(this);
				this.closeButton.setBackgroundColor(Color.TRANSPARENT);
				this.closeButton.setImageDrawable(AppCompatResources.getDrawable(
					this,
					this.captureSeries || this.currentMode != 2?
						(this.currentMode == 3?
							R.drawable.recogn_return : R.drawable.recogn_close)
						: R.drawable.recogn_delete));
				this.closeButton.setOnClickListener(new BackButtonClickListener(this));
				int size = dpToPx(this, 48);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
				int sideMargin = dpToPx(this, 10);
				layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
				if (this.currentMode == 2)
					layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				else
					layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				bottomBar.addView(this.closeButton, layoutParams);
			}
		}
		else if (this.filterButton == null) {
			this.filterButton = new Button(this);
			this.filterButton.setGravity(Gravity.CENTER);
			this.filterButton.setBackgroundColor(Color.TRANSPARENT);
			this.filterButton.setTextColor(0xFFFFC573);
			this.filterButton.setTransformationMethod(null);
			this.filterButton.setText(
				this.currentMode == 4 ? this.cancelText : this.reshootText);
			this.filterButton.setOnClickListener(new ToolbarBackClickListener(this));
			int size = dpToPx(this, 48);
			FrameLayout.LayoutParams layoutParams =
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size);
			int sideMargin = dpToPx(this, 10);
			layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
			if (this.currentMode == 4)
				layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			else
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			bottomBar.addView(this.filterButton, layoutParams);
		}
	}

	/**
	 * Icon, tint and selected state all follow autoShotOn; the caller toggles the flag first and
	 * then calls this.
	 */
	public final void updateAutoShotButton()
	{
		this.autoShotButton.setImageDrawable(AppCompatResources.getDrawable(
			this, autoShotOn ? R.drawable.recogn_autoshot_on_btn : R.drawable.recogn_autoshot_off_btn));
		this.autoShotButton.setColorFilter(this.autoShotOn ? 0xFFFFE959 : Color.WHITE);
		this.autoShotButton.setSelected(this.autoShotOn);
	}

	/**
	 * Labelled save when a mode-2 item needs a reshoot and done otherwise; it sits at the bottom
	 * in mode 4 and is centred vertically in the top bar elsewhere.
	 */
	public final void addDoneButton(FrameLayout bottomBar)
	{
		if (this.doneButton == null)
		{
			this.doneButton = new Button(this);
			this.doneButton.setGravity(Gravity.CENTER);
			this.doneButton.setBackgroundColor(Color.TRANSPARENT);
			this.doneButton.setTextColor(Color.WHITE);
			this.doneButton.setTransformationMethod(null);
			this.doneButton.setText(this.currentMode == 2 && this.currentItem.needsReshoot
				? saveText : doneText);
			this.doneButton.setOnClickListener(new ScanActionClickListener(this));
			int size = dpToPx(this, 48);
			FrameLayout.LayoutParams layoutParams =
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, size);
			int margin = dpToPx(this, 10);
			layoutParams.setMargins(margin, 0, margin, 0);
			if (this.currentMode == 4)
				layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			else
				layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			bottomBar.addView(this.doneButton, layoutParams);
		}
	}

	/**
	 * Icon, tint and selected state follow lightOn; lightButton has to exist.
	 */
	public final void updateLightButton()
	{
		this.lightButton.setImageDrawable(AppCompatResources.getDrawable(
			this, lightOn ? R.drawable.recogn_light_on_btn : R.drawable.recogn_light_off_btn));
		this.lightButton.setColorFilter(this.lightOn ? 0xFFFFE959 : Color.WHITE);
		this.lightButton.setSelected(this.lightOn);
	}

	/**
	 * A full-size centred label on contentLayer; setStatusText fills it with the last non-empty
	 * status.
	 */
	public final void addStatusLabel() {
		if (this.bottomLabel == null) {
			this.bottomLabel = new TextView(this);
			this.bottomLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			this.bottomLabel.setTextColor(Color.WHITE);
			this.bottomLabel.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams layparams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			contentLayer.addView(this.bottomLabel, layparams);
			setStatusText(statusMessage);
		}
	}

	/**
	 * Prefers the processed document once captured and otherwise the raw photo if it was saved,
	 * caching each URI on the item. The image is cleared first, so the preview stays empty when
	 * neither exists.
	 */
	public final void loadPhotoPreview() {
		if (previewPhoto != null) {
			previewPhoto.setImageBitmap(null);
			if (currentItem.mDocIsCaptured) {
				previewPhoto.setImageURI(
					currentItem.documentUri != null ? currentItem.documentUri
						: (currentItem.documentUri = Uri.parse(currentItem.getDocumentPath())));
			} else if (currentItem.photoSaved) {
				previewPhoto.setImageURI(
					currentItem.photoUri != null ? currentItem.photoUri
						: (currentItem.photoUri = Uri.parse(currentItem.getPhotoPath())));
			}
		}
	}

	/**
	 * Positioned by createDoneParams, which onOrientationChanged also applies to it.
	 */
	public final void addLightButton() {
		if (this.lightButton == null) {
			this.lightButton = new ImageButton(this);
			this.lightButton.setBackgroundResource(R.drawable.recogn_btn_back);
			updateLightButton();
			this.lightButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			rootLayout.addView(this.lightButton, createDoneParams());
			this.lightButton.setOnClickListener(new ToggleOptionClickListener(this));
			this.lightButton.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
		}
	}

	@SuppressLint({"RtlHardcoded", "NotifyDataSetChanged"})
	public final void addThumbnailList() {
		if (thumbnailList == null) {
			boolean orientationVertical = (rotationIdx & 1) != 0; // left/right
			thumbnailList = new RecyclerView(this);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(orientationVertical?
					LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
			layoutManager.setReverseLayout((rotationIdx == 0 && uiRotation == 180) ||
					(rotationIdx == 1 && uiRotation != 180) ||
					(rotationIdx == 2 && uiRotation == 0) ||
					(rotationIdx == 3 && uiRotation == 180));
			thumbnailList.setLayoutManager(layoutManager);
			thumbnailList.setHasFixedSize(true);
			thumbnailList.setItemAnimator(null);
			thumbnailList.setAdapter(gallery);
			// Two layers: a black base with a rounded grey rectangle drawn over it.
			Drawable[] drawables = new Drawable[2];
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.RECTANGLE);
			shape.setColor(Color.BLACK);
			drawables[0] = shape;
			shape = new GradientDrawable();
			shape.setShape(GradientDrawable.RECTANGLE);
			shape.setColor(0xFF36363B);
			shape.setCornerRadius(dpToPx(this, 5));
			drawables[1] = shape;
			LayerDrawable drawable = new LayerDrawable(drawables);
			thumbnailList.setBackground(drawable);
			updateThumbnailPadding();
			rootLayout.addView(thumbnailList, createThumbnailParams());
			gallery.notifyDataSetChanged();

			if (this.currentMode == 3) {
				// Created with the persisted rotateIdx; switchMode removes it when mode 3 is left.
				this.editItem = new Gallery.Item(0, gallery.folder, true, rotateIdx);
				int i = gallery.add(editItem);
				thumbnailList.scrollToPosition(i);
				gallery.listener = new GalleryListener(this);
				gallery.setEditMode(true);

				i = gallery.getPosition(currentItem);
				gallery.select(i);
				thumbnailList.scrollToPosition(i);
			} else {
				thumbnailList.scrollToPosition(currentItem != null ?
						gallery.items.indexOf(currentItem) : gallery.getItemCount() - 1);
				gallery.setEditMode(false);
			}

			int rotation = TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this);
			// Only children already laid out are rotated here; the angle is also stored in
			// gallery.itemRotation, which onOrientationChanged updates as well.
			for (int i=0; i<thumbnailList.getChildCount(); i++)
				thumbnailList.getChildAt(i).setRotation(rotation);
			gallery.itemRotation = rotation;
		}
	}

	/**
	 * Requires contourLayout; leaves a 48 dp top margin for the bar and loads the image at once.
	 */
	public final void addPreview() {
		if (this.previewPhoto == null) {
			this.previewPhoto = new PhotoZoomController(this);
			this.previewPhoto.setBackgroundColor(Color.BLACK);
			FrameLayout.LayoutParams layoutParams =
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.topMargin = dpToPx(this, 48);
			this.contourLayout.addView(this.previewPhoto, layoutParams);
			loadPhotoPreview();
		}
	}

	@SuppressLint("SetTextI18n")
	public final void addTopLabel(FrameLayout layout)
	{
		if (this.topLabel == null)
		{
			this.topLabel = new TextView(this);
			this.topLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			this.topLabel.setTextColor(this.currentMode == 1 ? Color.WHITE : 0xFFFFFF00);
			this.topLabel.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			if (this.currentItem != null && this.currentItem.showWarning)
				setTopLabelText(this.currentItem.warningText);
			layout.addView(this.topLabel, createBottomParams());
		}
	}

	// Layer for the photo and the contour
	public final void addContourLayout() {
		// setRotation on this layout only records the angle and requests a layout; onLayout
		// applies the rotation.
		if (this.contourLayout == null) {
			this.contourLayout = new FrameLayoutWithRotation(this);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			rootLayout.addView(this.contourLayout, layoutParams);
			this.contourLayout.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
		}
	}

	// Layer for texts and buttons
	public final void addContentLayer() {
		// Not focusable or clickable, so the layer itself does not take touches meant for the
		// views beneath it.
		if (this.contentLayer == null) {
			this.contentLayer = new FrameLayoutWithRotation(this);
			this.contentLayer.setFocusable(false);
			this.contentLayer.setFocusableInTouchMode(false);
			this.contentLayer.setClickable(false);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.CENTER;
			rootLayout.addView(this.contentLayer, layoutParams);
			this.contentLayer.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
		}
	}

	@SuppressLint("RtlHardcoded")
	public final void addFilterButton() {
		if (this.filterButtonIcon == null) {
			this.filterGroup = new LinearLayout(this);
			this.filterGroup.setOrientation(LinearLayout.VERTICAL);
			this.filterGroup.setClipChildren(false);
			this.filterGroup.setGravity(Gravity.CENTER_HORIZONTAL);

			this.filterButtonIcon = new ImageButton(this);
			this.filterButtonIcon.setBackgroundColor(Color.TRANSPARENT);
			this.filterButtonIcon.setImageDrawable(
				AppCompatResources.getDrawable(this, R.drawable.doc_filter));
			this.filterButtonIcon.setColorFilter(Color.WHITE);
			this.filterButtonIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			this.filterButtonIcon.setOnClickListener(new FilterMenuClickListener(this));
			int size = dpToPx(this, 48);
			this.filterGroup.addView(this.filterButtonIcon, new LinearLayout.LayoutParams(size, size));

			this.filterLabel = new TextView(this);
			this.filterLabel.setTextColor(Color.WHITE);
			this.filterLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			this.filterLabel.setText(filterBtnText);
			this.filterGroup.addView(this.filterLabel,
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			FrameLayout group = new FrameLayout(this);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				dpToPx(this, 68),
				FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			group.addView(this.filterGroup, layoutParams);

			LinearLayout.LayoutParams groupParams = bottomBarGroup.getOrientation() == LinearLayout.VERTICAL?
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT) :
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			groupParams.weight = 1;
			groupParams.gravity = Gravity.CENTER;
			bottomBarGroup.addView(group, groupParams);

			filterGroup.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
		}
	}

	@SuppressLint("RtlHardcoded")
	public final void addRotateButton() {
		if (this.rotateGroup == null) {
			this.rotateGroup = new LinearLayout(this);
			this.rotateGroup.setOrientation(LinearLayout.VERTICAL);
			this.rotateGroup.setClipChildren(false);
			this.rotateGroup.setGravity(Gravity.CENTER_HORIZONTAL);

			this.rotateButton = new ImageButton(this);
			this.rotateButton.setBackgroundColor(Color.TRANSPARENT);
			this.rotateButton.setImageDrawable(
				AppCompatResources.getDrawable(this, rotateIcons[this.currentItem.userRotation]));
			this.rotateButton.setScaleType(ImageView.ScaleType.CENTER);
			this.rotateButton.setOnClickListener(new RotateDocumentClickListener(this));
			int size = dpToPx(this, 48);
			this.rotateGroup.addView(this.rotateButton, new LinearLayout.LayoutParams(size, size));

			TextView text = new TextView(this);
			text.setTextColor(Color.WHITE);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			text.setText(rotateBtnText);
			this.rotateGroup.addView(text,
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			FrameLayout rotatePanel = new FrameLayout(this);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				dpToPx(this, 68),
				FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			rotatePanel.addView(this.rotateGroup, layoutParams);

			LinearLayout.LayoutParams panelParams = bottomBarGroup.getOrientation() == LinearLayout.VERTICAL?
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT) :
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			panelParams.weight = 1;
			panelParams.gravity = Gravity.CENTER;
			bottomBarGroup.addView(rotatePanel, panelParams);

			rotateGroup.setRotation(TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, this));
		}
	}

	@SuppressLint("SetTextI18n")
	public final void addHintLabel(String hintText)
	{
		if (this.middleLabel == null)
		{
			this.middleLabel = new TextView(this);
			this.middleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			this.middleLabel.setTextColor(Color.WHITE);
			this.middleLabel.setGravity(Gravity.CENTER);
			FrameLayout.LayoutParams layparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			layparams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			layparams.leftMargin = layparams.rightMargin = dpToPx(this, 64);
			this.bottomBarLayout.addView(this.middleLabel, layparams);
		}
		if (this.middleLabel != null)
			this.middleLabel.setText(hintText);
	}

	@SuppressLint("RtlHardcoded")
	public final void addBottomBar() {
		if (this.bottomBarLayout == null) {
			this.bottomBarLayout = new FrameLayout(this);
			this.bottomBarLayout.setBackgroundColor(Color.BLACK);
			FrameLayout.LayoutParams layoutParams =
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(this, 48));
			layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
			this.contentLayer.addView(this.bottomBarLayout, layoutParams);
			addBackButton(this.bottomBarLayout);
			if (this.currentMode == 2 || this.currentMode == 5)
				addDoneButton(this.bottomBarLayout);
			else if (this.currentMode == 3)
				addMoreButton();
		}
	}

	@SuppressLint("RtlHardcoded")
	private void addMoreButton() {
		if (this.moreButton == null) {
			this.moreButton = new ImageButton(this);
			this.moreButton.setBackgroundColor(Color.TRANSPARENT);
			this.moreButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.recogn_btn_more));
			this.moreButton.setOnClickListener(new MenuInflateClickListener(this));
			int PX = dpToPx(this, 48);
			FrameLayout.LayoutParams layParams =
					new FrameLayout.LayoutParams(PX, FrameLayout.LayoutParams.WRAP_CONTENT);
			int prix = dpToPx(this, 10);
			layParams.setMargins(prix, 0, prix, 0);
			layParams.gravity = Gravity.TOP | Gravity.RIGHT;
			this.bottomBarLayout.addView(this.moreButton, layParams);
		}
	}

	/**
	 * Adds 360 so the angle is non-negative, plus another 90 on landscape-natural devices, and
	 * then wraps it. Example: -90 on a landscape-natural device gives 360, which wraps to 0.
	 */
	public final int adjustForNaturalOrientation(int orientation) {
		int angle = orientation + 360;
		return normalizeAngle(!naturalPortrait ? angle + 90 : angle);
	}

	@Override
	public void onBackPressed()
	{
		if (currentMode == 2)
		{
			if (this.captureSeries)
			{
				if (this.checkingUserEdits)
				{
					Gallery.Item item = currentItem;
					Gallery.Item temp = tempItem;

					if (!item.deleted)
					{
						// Reverting the item changes
						item.deleteFile(item.getProcessedPath());
						item.deleteFile(item.getThumbPath());
						item.deleteFile(item.getDocumentPath());

						// Copies back the state held in tempItem after the files written for the
						// edit are deleted.
						item.restore(temp);
					}
					switchMode(3);
				}
				else
				{
					// An accepted page stays in the series; only one that needs a reshoot is
					// dropped.
					if (currentItem.needsReshoot)
						currentItem.discard();
					switchMode(1);
				}
			}
			else
			{
				currentItem.discard();
				switchMode(1);
			}
		}
		else if (currentMode == 3)
		{
			if (this.overlayLayout != null)
				removeOverlay();
			else
			{
				currentItem = null;
				switchMode(1);
			}
		}
		else if (currentMode == 4)
		{
			switchMode(2);
		}
		else if (currentMode == 5)
		{
			switchMode(3);
		}
		else if (currentMode == 1)
		{
			CameraImplOld cameraImpl = (CameraImplOld) camera;
			// Back is ignored while the camera is taking a picture or focusing, or while a shot
			// result is pending.
			boolean isShotDone = !cameraImpl.takingPicture && !cameraImpl.focusing;

			if (isShotDone && !this.busy)
			{
				if (this.seriesMode)
				{
					onVisualContextBreak(this.nativeObject);
					switchMode(3);
				}
				else
				{
					// The gallery is emptied before the activity finishes, ahead of onDestroy
					// collecting items for the completion report.
					gallery.removeAll();
					super.onBackPressed();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		sInstance = this;

		// requestWindowFeature has to come before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Reads the extras without a null check, so the activity has to be started through
		// showScanner.
		Bundle extras = this.getIntent().getExtras();

		this.nativeObject = extras.getLong("NATIVE_OBJECT");
		this.statusMessageText = extras.getString("STATUS_MESSAGE");
		this.returnAllPages = extras.getBoolean("RETURN_ALL_PAGES");
		this.checkingQuality = extras.getInt("CHECKING_QUALITY");
		this.postprocessingFilters = extras.getIntArray("POSTPROCESSING_FILTERS");
		this.captureSeries = extras.getBoolean("CAPTURE_SERIES");
		this.autoCaptureAllowed = extras.getBoolean("ALLOW_AUTO_CAPTURE");
		this.requiredMessage = extras.getString("REQUIRED_MESSAGE_TEXT");
		this.filterBtnText = extras.getString("FILTERS_BTN_TEXT");
		this.rotateBtnText = extras.getString("ROTATE_BTN_TEXT");
		this.cropBtnText = extras.getString("CROP_BTN_TEXT");
		this.captureOnText = extras.getString("CAPTURE_IS_ON_TEXT");
		this.captureOffText = extras.getString("CAPTURE_IS_OFF_TEXT");
		this.reshootText = extras.getString("RESHOOT_TEXT");
		this.doneText = extras.getString("DONE_TEXT");
		this.cancelText = extras.getString("CANCEL_TEXT");
		this.saveText = extras.getString("SAVE_TEXT");
		this.noneFilterText = extras.getString("NONE_FILTER_TEXT");
		this.textFilterText = extras.getString("TEXT_FILTER_TEXT");
		this.textWithImageFilterText = extras.getString("TEXT_WITH_IMAGE_FILTER_TEXT");
		this.completeText = extras.getString("COMPLETE_TEXT");
		this.imageOfText = extras.getString("IMAGE_OF_TEXT");
		this.editText = extras.getString("EDIT_TEXT");
		this.rescanBtnText = extras.getString("RESCAN_BTN_TEXT");
		this.removeBtnText = extras.getString("REMOVE_BTN_TEXT");
		this.changeOrderText = extras.getString("CHANGE_ORDER_TEXT");
		this.yesText = extras.getString("YES_TEXT");
		this.noText = extras.getString("NO_TEXT");
		this.rescanPageText = extras.getString("RESCAN_PAGE_TEXT");
		this.removePageText = extras.getString("REMOVE_PAGE_TEXT");
		this.accentColor = extras.getInt("ACCENT_COLOR");

		SharedPreferences preferences = this.getPreferences(Context.MODE_PRIVATE);
		// Defaults: auto-shot off, light on, rotate index 0.
		this.autoShotOn = preferences.getBoolean("recogn_autocapture", false);
		this.lightOn = preferences.getBoolean("recogn_light", true);
		this.rotateIdx = preferences.getInt("recogn_rotate_idx", 0);

		gallery = new Gallery(this);

		this.orientationTracker = new OrientationTracker(this);

		// Setup the UI root
		this.rootLayout = new FrameLayout(this);
		this.rootLayout.setBackgroundColor(Color.BLACK);
		this.setContentView(rootLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Create the camera
		this.camera = new CameraImplOld(this);

		this.currentItem = null;
		this.startTime = System.currentTimeMillis();
		// currentMode is still 0 here, so this counts as the first start and the camera is opened
		// by onResume.
		switchMode(1);

		if (this.workHandler == null && this.captureSeries) {
			this.workThread = new HandlerThread("HandlerThread");
			this.workThread.start();
			this.workHandler = new Handler(this.workThread.getLooper());
		}
	}

	@Override
	public void onDestroy()
	{
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (this.workHandler != null) {
			// Pending page jobs are dropped before the looper quits, so queued work does not run
			// after the activity is gone.
			this.workHandler.removeCallbacksAndMessages(null);
			this.workHandler = null;
			this.workThread.quit();
			this.workThread = null;
		}

		if (this.orientationTracker != null)
			this.orientationTracker.disable();
		this.orientationTracker = null;

		this.getContentResolver().unregisterContentObserver(accelerometerObserver);

		this.removeToast();

		this.removePhotoView();

		if (sInstance == this)
		{
			SharedPreferences.Editor preferences = this.getPreferences(Context.MODE_PRIVATE).edit();
			preferences.putBoolean("recogn_autocapture", this.autoShotOn);
			preferences.putBoolean("recogn_light", this.lightOn);
			preferences.putInt("recogn_rotate_idx", this.rotateIdx);
			// commit writes synchronously, so the toggles are stored before the activity is torn
			// down.
			preferences.commit();

			if (this.nativeObject != 0)
			{
				// Sized as items minus deletedItemsCount, so that count has to equal the number of
				// items flagged deleted for the copy to fill the array exactly.
				Gallery.Item[] galleryItems =
					new Gallery.Item[this.gallery.items.size() - this.gallery.deletedItemsCount];
				int idx = 0;
				for (Gallery.Item item : this.gallery.items) {
					if (item.deleted)
						continue;
					galleryItems[idx++] = item;
				}

				NativeOnScanCompletion(this.nativeObject, this.returnAllPages, galleryItems);
				this.nativeObject = 0;
			}
			sInstance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (currentMode == 1) {
			if (((CameraImplOld)camera).hasFlash())
				((CameraImplOld)camera).setFlash(false);
			((CameraImplOld)camera).stop();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (currentMode == 1) {
			((CameraImplOld)camera).start(rotationIdx, cameraSurface);

			if (((CameraImplOld)camera).hasFlash()) {
				addLightButton();
				((CameraImplOld)camera).setFlash(lightOn);
			}
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// enable is overridden, so the sensor does not start while auto-rotate is off.
		if (orientationTracker != null)
			orientationTracker.enable();
	}

	@Override
	public void onStop() {
		if (orientationTracker != null)
			orientationTracker.disable();
		super.onStop();
	}

	/**
	 * Passes recognizedText to BitmapFiles.decodeScaled at thumbnail size and saves the result
	 * under fileName. The gallery position is refreshed on the UI thread only when saving
	 * succeeds.
	 */
	public final void saveRecognizedPage(String fileName, String recognizedText, int position)
	{
		if (BitmapFiles.saveBitmap(fileName, BitmapFiles.decodeScaled(recognizedText, Gallery.thumbWidth, Gallery.thumbHeight)))
		{
			runOnUiThread(new GalleryItemRefreshRunnable(this, position));
		}
	}

	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createAutoShotParams() {
		int size = dpToPx(this, 56);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
		int margin = dpToPx(this, 10);
		layoutParams.setMargins(margin, margin, margin, margin);
		// Additional margin if the thumbnail list is shown
		if (captureSeries && !seriesMode) margin = dpToPx(this, 74);

		switch(rotationIdx) {
			case 1:
				switch(uiRotation) {
					case 180: layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
						layoutParams.leftMargin = margin; break;
					case 270: layoutParams.gravity = Gravity.LEFT|Gravity.TOP; break;
					default: layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
						layoutParams.rightMargin = margin; break;
				}
				break;
			case 2:
				switch(uiRotation) {
					case 90: layoutParams.gravity = Gravity.RIGHT|Gravity.TOP; break;
					case 180:
					case 270: layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
						layoutParams.bottomMargin = margin; break;
					default: layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
						layoutParams.topMargin = margin; break;
				}
				break;
			case 3:
				switch(uiRotation) {
					case 180: layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
						layoutParams.rightMargin = margin; break;
					case 270: layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM; break;
					default: layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
						layoutParams.leftMargin = margin; break;
				}
				break;
			default:
				switch(uiRotation) {
					case 180: layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
						layoutParams.topMargin = margin; break;
					case 270: layoutParams.gravity = Gravity.RIGHT|Gravity.TOP; break;
					default: layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
						layoutParams.bottomMargin = margin; break;
				}
				break;
		}
		return layoutParams;
	}

	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createSeriesParams() {
		int dimension = dpToPx(this, 64);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimension, dimension);
		int margin = dpToPx(this, 5);

		switch(rotationIdx) {
			case 1:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
					layoutParams.rightMargin = margin;
				} else {
					layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
					layoutParams.leftMargin = margin;
				}
				break;
			case 2:
				if (uiRotation == 90 || uiRotation == 180 || uiRotation == 270) {
					layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
					layoutParams.bottomMargin = margin;
				} else {
					layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
					layoutParams.topMargin = margin;
				}
				break;
			case 3:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
					layoutParams.leftMargin = margin;
				} else {
					layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
					layoutParams.rightMargin = margin;
				}
				break;
			default:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
					layoutParams.bottomMargin = margin;
				} else {
					layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
					layoutParams.topMargin = margin;
				}
				break;
		}
		return layoutParams;
	}

	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createCaptureParams() {
		int size = dpToPx(this, 64);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
		int margin = dpToPx(this, 10);
		layoutParams.setMargins(margin, margin, margin, margin);
		// Additional margin if the thumbnail list is shown
		if (captureSeries && !seriesMode) margin = dpToPx(this, 74);

		switch(rotationIdx) {
			case 1:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					layoutParams.rightMargin = margin;
				} else {
					layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					layoutParams.leftMargin = margin;
				}
				break;
			case 2:
				if (uiRotation == 90 || uiRotation == 180 || uiRotation == 270) {
					layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					layoutParams.bottomMargin = margin;
				} else {
					layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
					layoutParams.topMargin = margin;
				}
				break;
			case 3:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					layoutParams.leftMargin = margin;
				} else {
					layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					layoutParams.rightMargin = margin;
				}
				break;
			default:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
					layoutParams.bottomMargin = margin;
				} else {
					layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
					layoutParams.topMargin = margin;
				}
				break;
		}
		return layoutParams;
	}

	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createCompleteParams() {
		boolean horizontal = uiRotation == 0 || uiRotation == 180;
		int dimension = dpToPx(this, 64);
		FrameLayout.LayoutParams layoutParams = horizontal?
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dimension) :
			new FrameLayout.LayoutParams(dimension, FrameLayout.LayoutParams.MATCH_PARENT);
		switch(uiRotation) {
			case 90: layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL; break;
			case 270: layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL; break;
			default: layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; break;
		}
		return layoutParams;
	}

	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createFilterParams2() {
		int dimension = dpToPx(this, 68);
		int completeMargin = dpToPx(this, 48);

		FrameLayout.LayoutParams layoutParams;
		switch(rotationIdx) {
			case 1:
				layoutParams = new FrameLayout.LayoutParams(dpToPx(this, 120), FrameLayout.LayoutParams.MATCH_PARENT);
				switch(uiRotation) {
					case 90:
						layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						layoutParams.rightMargin = dimension;
						layoutParams.topMargin = completeMargin;
						break;
					case 180:
						layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
						layoutParams.leftMargin = dimension;
						break;
					case 270:
						layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
						layoutParams.rightMargin = dimension;
						layoutParams.bottomMargin = completeMargin;
						break;
					default:
						layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
						layoutParams.rightMargin = dimension;
						break;
				}
				break;

			case 2:
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(this, 120));
				switch(uiRotation) {
					case 90:
						layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.topMargin = dimension;
						layoutParams.leftMargin = completeMargin;
						break;
					case 180:
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
						layoutParams.bottomMargin = dimension;
						break;
					case 270:
						layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						layoutParams.topMargin = dimension;
						layoutParams.rightMargin = completeMargin;
						break;
					default:
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
						layoutParams.topMargin = dimension;
						break;
				}
				break;

			case 3:
				layoutParams = new FrameLayout.LayoutParams(dpToPx(this, 120), FrameLayout.LayoutParams.MATCH_PARENT);
				switch(uiRotation) {
					case 90:
						layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.leftMargin = dimension;
						layoutParams.bottomMargin = completeMargin;
						break;
					case 180:
						layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
						layoutParams.rightMargin = dimension;
						break;
					case 270:
						layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.leftMargin = dimension;
						layoutParams.topMargin = completeMargin;
						break;
					default:
						layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
						layoutParams.leftMargin = dimension;
						break;
				}
				break;

			default:
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(this, 120));
				switch(uiRotation) {
					case 90:
						layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
						layoutParams.bottomMargin = dimension;
						layoutParams.rightMargin = completeMargin;
						break;
					case 180:
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
						layoutParams.topMargin = dimension;
						break;
					case 270:
						layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.bottomMargin = dimension;
						layoutParams.leftMargin = completeMargin;
						break;
					default:
						layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
						layoutParams.bottomMargin = dimension;
						break;
				}
				break;
		}
		return layoutParams;
	}

	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createDoneParams() {
		int size = dpToPx(this, 56);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
		int margin = dpToPx(this, 10);
		layoutParams.setMargins(margin, margin, margin, margin);
		// Additional margin if the thumbnail list is shown
		if (captureSeries && !seriesMode) margin = dpToPx(this, 74);

		switch(rotationIdx) {
			case 1:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
					layoutParams.rightMargin = margin;
				} else {
					layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
					layoutParams.leftMargin = margin;
				}
				break;
			case 2:
				if (uiRotation == 90 || uiRotation == 180 || uiRotation == 270) {
					layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
					layoutParams.bottomMargin = margin;
				} else {
					layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
					layoutParams.topMargin = margin;
				}
				break;
			case 3:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.LEFT|Gravity.BOTTOM;
					layoutParams.leftMargin = margin;
				} else {
					layoutParams.gravity = Gravity.RIGHT|Gravity.TOP;
					layoutParams.rightMargin = margin;
				}
				break;
			default:
				if (uiRotation != 180) {
					layoutParams.gravity = Gravity.RIGHT|Gravity.BOTTOM;
					layoutParams.bottomMargin = margin;
				} else {
					layoutParams.gravity = Gravity.LEFT|Gravity.TOP;
					layoutParams.topMargin = margin;
				}
				break;
		}
		return layoutParams;
	}

	@SuppressLint("RtlHardcoded")
	public final FrameLayout.LayoutParams createThumbnailParams() {
		int dimension = dpToPx(this, 64);
		FrameLayout.LayoutParams layoutParams;
		boolean isVertical = (rotationIdx & 1) != 0; // left/right
		if (isVertical)
			layoutParams = new FrameLayout.LayoutParams(dimension, FrameLayout.LayoutParams.MATCH_PARENT);
		else
			layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dimension);

		int margin = dpToPx(this, currentMode != 3 ? 5 : 64);
		int completeMargin = dpToPx(this, 48);

		switch(rotationIdx) {
			case 1:
				switch(uiRotation) {
					case 90: layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						layoutParams.rightMargin = margin;
						if (currentMode == 3)
							layoutParams.topMargin = completeMargin;
						break;
					case 180: layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.leftMargin = margin; break;
					case 270: layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						layoutParams.rightMargin = margin; layoutParams.bottomMargin = completeMargin; break;
					default: layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						layoutParams.rightMargin = margin; break;
				}
				break;
			case 2:
				switch(uiRotation) {
					case 90: layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.bottomMargin = margin; layoutParams.leftMargin = completeMargin; break;
					case 180: layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.bottomMargin = margin; break;
					case 270: layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.bottomMargin = margin;
						if (currentMode == 3)
							layoutParams.rightMargin = completeMargin;
						break;
					default: layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.topMargin = margin; break;
				}
				break;
			case 3:
				switch(uiRotation) {
					case 90: layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.leftMargin = margin;
						if (currentMode == 3)
							layoutParams.bottomMargin = completeMargin;
						break;
					case 180: layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
						layoutParams.rightMargin = margin; break;
					case 270: layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.leftMargin = margin; layoutParams.topMargin = completeMargin; break;
					default: layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.leftMargin = margin; break;
				}
				break;
			default:
				switch(uiRotation) {
					case 90: layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.bottomMargin = margin;
						if (currentMode == 3)
							layoutParams.rightMargin = completeMargin;
						break;
					case 180: layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
						layoutParams.topMargin = margin; break;
					case 270: layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.bottomMargin = margin; layoutParams.leftMargin = completeMargin; break;
					default: layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						layoutParams.bottomMargin = margin; break;
				}
				break;
		}
		return layoutParams;
	}

	/**
	 * Receives the non-deleted gallery items once, from onDestroy.
	 */
	public static native void NativeOnScanCompletion(long pointer, boolean returnAllPages, Gallery.Item[] gallery);

	public static native void NativePageRecognitionResult(long pointer, String mScanningResult,
			int mRecognitionModeResult, boolean mDocIsCaptured, boolean mAccepted, float mGeneralizedQuality,
			float mPerspectiveDistortionQuality, float mWhitePaperQuality, float mTextContrastQuality,
			float mBorderQuality, long mTips);

	public static native void backToPagePostprocessing(long pointer, String key);

	public static native void extractDocumentEx(long pointer, float[] edges, int previewRotation, int flip);

	/**
	 * Called when a saved photo has no stored contour; receives the decoded bitmap size.
	 */
	public static native float[] getContourForPhoto(long pointer, int width, int height);

	public static native void onVisualContextBreak(long pointer);

	public static native void processPhoto(long pointer, String sourceFilename, int previewRotation,
			int flipAndRotate, int postprocessingFilter);

	public static native void processPreview(long pointer, byte[] data, int dataWidth, int dataHeight);

	public static native void savePageForPostprocessing(long pointer);

	/**
	 * Only reduces values of 360 or more; a negative input comes back unchanged, which is why
	 * adjustForNaturalOrientation adds 360 first.
	 */
	public final int normalizeAngle(int orientation) {
		while (orientation >= 360)
			orientation = orientation - 360;
		return orientation;
	}

	/**
	 * Maps the display quarter to the rotation passed to processPhoto: 1 gives 0, 2 gives 3, 3
	 * gives 2, and any other value, including 0, gives 1.
	 */
	public int getPhotoRotation(int rotation) {
		switch (rotation) {
			case 1: return 0;
			case 2: return 3;
			case 3: return 2;
			default: return 1;
		}
	}

	public static class ReorderRecyclerView extends RecyclerView {
		public ReorderRecyclerView(@NonNull Context context) {
			super(context);
		}

		@Override public void onLayout(boolean changed, int l, int t, int r, int b) {
			if (changed) {
				// As many 176 dp columns as fit; a 1080 px width at density 3 gives 1080 / 528 = 2
				// columns. The layout manager is replaced only when the bounds change.
				int count = (r - l) / dpToPx(getContext(), 176);
				setLayoutManager(new GridLayoutManager(getContext(), count));
			}
			super.onLayout(changed, l, t, r, b);
		}
	}

	/**
	 * Pins the activity to its starting orientation and then drives the UI rotation from the
	 * sensor. Each reading is snapped to a quarter; once the new angle has held for more than 150
	 * ms, every existing control gets new LayoutParams and is animated or rotated to it.
	 */
	public class OrientationTracker extends OrientationEventListener {

		public long lastChangeTime = 0L;
		/**
		 * Field initializers run before the constructor body, so this takes prevRotation as it was
		 * before the constructor changes it.
		 */
		public int pendingRotation = prevRotation;

		public OrientationTracker(Activity activity) {
			super(activity);

			// Detect the natural orientation of the device
			int screenOrientation = getWindowManager().getDefaultDisplay().getRotation();
			Point size = new Point();
			Display display = getWindowManager().getDefaultDisplay();
			try {
				Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
			} catch (Throwable ignored) {}
			// Portrait-natural when the real screen is taller than wide at rotation 0 or 180, or
			// wider than tall at 90 or 270. Example: rotation 1 with a 2340x1080 real size is a
			// portrait-natural phone. If getRealSize fails, the 0x0 size counts as portrait.
			naturalPortrait = (screenOrientation == 0 || screenOrientation == 2) && size.x <= size.y
					|| (screenOrientation == 1 || screenOrientation == 3) && size.x >= size.y;
			if (!naturalPortrait)
				prevRotation = 270;

			displayRotation = getWindowManager().getDefaultDisplay().getRotation();
			rotationIdx = displayRotation;
			prevRotation = uiRotation = displayRotation * 90;

			// Lock the screen in the current orientation
			int requestedOrientation;
			// Maps the current display rotation to the fixed orientation that keeps the screen as
			// it is; on landscape-natural devices the table is shifted by one quarter.
			if (naturalPortrait) {
				switch (displayRotation) {
					case 0: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
					case 1: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
					case 2: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; break;
					case 3: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; break;
					default: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED; break;
				}
			} else {
				switch (displayRotation) {
					case 0: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; break;
					case 1: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; break;
					case 2: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE; break;
					case 3: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; break;
					default: requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED; break;
				}
			}
			// From here the system no longer rotates the activity, so all turning of the UI is
			// done by this tracker.
			setRequestedOrientation(requestedOrientation);

			rotationLocked = Settings.System.getInt(
					getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
			getContentResolver().registerContentObserver(
					Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, accelerometerObserver);
			if (rotationLocked)
				disable();
		}

		@Override
		public void enable() {
			if (!rotationLocked)
				super.enable();
		}

		@Override public void onOrientationChanged(int orientation) {
			if (orientation != ORIENTATION_UNKNOWN) {
				// Snaps the sensor angle to the nearest quarter against the sensor's direction;
				// adding 45 before the integer division makes it round. Example: orientation 80
				// gives 325 / 90 * 90 = 270, and orientation 10 gives 360, which wraps to 0.
				int angle = (405 - orientation) / 90 * 90;
				int[] icons = rotateIcons;
				uiRotation = normalizeAngle(angle);
				displayRotation = uiRotation / 90;
				// A new angle restarts the settle timer; the same angle read again leaves it
				// running.
				if (pendingRotation != uiRotation) {
					lastChangeTime = System.currentTimeMillis();
					pendingRotation = uiRotation;
				}
			}

			// Apply the rotation once it has stayed unchanged for a while
			if (lastChangeTime != 0 && (System.currentTimeMillis() - lastChangeTime) > 150) {
				// Cleared so the update below runs once per settled change; the check runs on the
				// next sensor event after 150 ms.
				lastChangeTime = 0;

				if (prevRotation != uiRotation) {
					// Both angles go through the same conversion used when the controls were
					// created, so the animation starts from their current pose.
					int from = TextBuilder.adjustRotationFromOffset(rotationIdx, 90, prevRotation, CaptureActivity.this);
					int to = TextBuilder.adjustRotationFromOffset(rotationIdx, 90, uiRotation, CaptureActivity.this);

					// Update existing elements
					if (captureButton != null)
						captureButton.setLayoutParams(createCaptureParams());
					if (autoShotButton != null)
						autoShotButton.setLayoutParams(createAutoShotParams());
					if (lightButton != null)
						lightButton.setLayoutParams(createDoneParams());
					if (bottomBarGroup != null)
						bottomBarGroup.setLayoutParams(createFilterParams());
					if (filterPanel != null)
						filterPanel.setLayoutParams(createFilterParams2());
					if (thumbnailList != null) {
						final LinearLayoutManager thumbListManager = (LinearLayoutManager) thumbnailList.getLayoutManager();
						// Same reverse-layout formula as addThumbnailList; the two must stay
						// identical or the strip flips order after a turn.
						thumbListManager.setReverseLayout((rotationIdx == 0 && uiRotation == 180) ||
								(rotationIdx == 1 && uiRotation != 180) ||
								(rotationIdx == 2 && uiRotation == 0) ||
								(rotationIdx == 3 && uiRotation == 180));
						updateThumbnailPadding();
						thumbnailList.setLayoutParams(createThumbnailParams());
						if (currentMode == 3) {
							thumbnailList.scrollToPosition(gallery.getItemCount() - 1);
							thumbnailList.scrollToPosition(gallery.getPosition(currentItem));
						}
					}
					if (seriesLayout != null) {
						seriesLayout.setLayoutParams(createSeriesParams());
					}
					if (topLabel != null)
						topLabel.setLayoutParams(createBottomParams());
					if (hintLabel != null)
						hintLabel.setLayoutParams(createHintParams());

					if (completeView != null) {
						// The complete button's text is shown only when the UI is upright or
						// upside down, matching what the mode-3 setup does.
						boolean horizontal = uiRotation == 0 || uiRotation == 180;
						completeView.findViewById(R.id.btnCompleteText).setVisibility(
								horizontal ? View.VISIBLE : View.GONE);
						completeView.setLayoutParams(createCompleteParams());
					}

					// Animate element rotation
					animateRotation(captureButton, from, to);
					animateRotation(lightButton, from, to);
					animateRotation(autoShotButton, from, to);
					animateRotation(rotateGroup, from, to);
					animateRotation(cropGroup, from, to);
					animateRotation(filterGroup, from, to);
					animateRotation(seriesLayout, from, to);

					if (filterPanel != null)
						for (FrameLayout button : filterThumbs)
							animateRotation(button, from, to);

					// Layers take the angle directly. FrameLayoutWithRotation applies it on its
					// next layout and swaps its measure specs at 90 and 270.
					if (contourLayout != null)
						contourLayout.setRotation(to);
					if (contentLayer != null)
						contentLayer.setRotation(to);
					if (thumbnailList != null) {
						for (Gallery.Holder holder : gallery.holders)
							holder.itemView.setRotation(to);
						gallery.itemRotation = to;
					}

					// An open dialog is laid out again for the new angle, reusing the size
					// measured when it was first shown.
					if (dialog != null)
						layoutDialog(dialog, to, false);

					// Recorded only after every element has been updated, so the next change
					// animates from this angle.
					prevRotation = uiRotation;
				}
			}
		}
	}

	/**
	 * FrameLayout that treats setRotation as a request: it stores the angle and requests a layout,
	 * and onLayout rotates around the centre through the superclass setter. Calling the overridden
	 * setter there would request another layout instead of rotating.
	 */
	public static class FrameLayoutWithRotation extends FrameLayout {
		public float rotationAngle;

		public FrameLayoutWithRotation(Context context) {
			super(context);
		}

		@Override public void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			super.setPivotX((float) (getWidth() >> 1));
			super.setPivotY((float) (getHeight() >> 1));
			super.setRotation(rotationAngle);
		}

		// Swap the measure specs when the layout is turned sideways
		@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Example: turned 90 degrees inside a 1080x2340 parent, the layout is measured 2340
			// wide and 1080 tall, so after rotation it fills the screen.
			if (rotationAngle == 90 || rotationAngle == 270)
				super.onMeasure(heightMeasureSpec, widthMeasureSpec);
			else
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		@Override
		@SuppressLint("NewApi")
		public void setRotation(float rotation) {
			rotationAngle = rotation;
			requestLayout();
		}
	}
}
