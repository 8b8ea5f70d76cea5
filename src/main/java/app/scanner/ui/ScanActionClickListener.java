/*
 * Handles the primary action button by branching on activity.currentMode. Mode 2 finishes review
 * of the current page. Mode 4 applies an edited crop contour and returns to mode 2. Mode 5 applies
 * the order chosen in GalleryAdapter and goes to mode 3; any other mode does nothing. The listener
 * reads and writes activity state directly, such as currentItem, gallery and the capture flags,
 * and leaves mode changes to switchMode.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

import java.util.ArrayList;

/*
 * Главное действие сканирования, например, "Готово"
 */
public final class ScanActionClickListener implements View.OnClickListener {

    public final CaptureActivity activity;

    public ScanActionClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CaptureActivity activity = this.activity;
        int mode = activity.currentMode;
        // All review controls are removed first, before any branch closes the scanner or changes
        // mode.
        if (mode == 2) {
            activity.removeCropGroup();
            activity.removeRetakeButtons();
            activity.removeDoneButton();
            activity.removeFilterGroup();
            activity.removeRotateGroup();
            activity.removeToast();
            Gallery.Item currentItem = activity.currentItem;
            // Only a captured or accepted page is reported to native code with its quality values;
            // otherwise the scanner closes with true.
            if (currentItem.mDocIsCaptured || currentItem.accepted) {
                long nativeObject = activity.nativeObject;
                String scanningResult = currentItem.getScanningResult();
                Gallery.Item item = activity.currentItem;
                CaptureActivity.NativePageRecognitionResult(nativeObject, scanningResult, item.mID, item.mDocIsCaptured, item.accepted, item.mGeneralizedQuality, item.mPerspectiveDistortionQuality, item.mWhitePaperQuality, item.mTextContrastQuality, item.mBorderQuality, item.mTips);
                // In series capture the page is kept for postprocessing; outside a series the
                // scanner closes with false right after the report.
                if (activity.captureSeries) {
                    CaptureActivity.savePageForPostprocessing(activity.nativeObject);
                    if (activity.checkingUserEdits) {
                        // When edits are being checked and the document changed, the old image and
                        // thumbnail files are deleted first. The page is then saved again under
                        // the same image path at its current gallery position.
                        if (activity.docUpdated) {
                            Gallery.Item updatedItem = activity.currentItem;
                            BitmapFiles.deleteFile(updatedItem.getImagePath());
                            BitmapFiles.deleteFile(activity.currentItem.getThumbPath());
                            activity.saveRecognizedPage(activity.currentItem.getImagePath(), activity.currentItem.getScanningResult(), activity.gallery.getPosition(activity.currentItem));
                        }
                        activity.switchMode(3);
                        // Returning keeps currentItem set and skips the reset and the switch to
                        // mode 1 that follow for a plain series capture.
                        return;
                    }
                    activity.currentItem = null;
                    activity.switchMode(1);
                } else {
                    CaptureActivity.closeScanner(false);
                }
            } else {
                CaptureActivity.closeScanner(true);
            }
        } else if (mode == 4) {
            float[] contour = activity.zoomView.getContour();
            // A null contour skips extraction but still returns to mode 2.
            if (contour != null) {
                // Документ извлекается заново, только если контур изменился
                boolean changed = true;
                // With no stored contour the new one counts as changed; otherwise the elements are
                // checked in order and only a differing one marks it changed.
                if (activity.currentItem.contour != null) {
                    int index = 0;
                    while (true) {
                        if (index >= contour.length) {
                            changed = false;
                            break;
                        } else if (contour[index] != activity.currentItem.contour[index]) {
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                if (changed) {
                    // The edited contour is kept and the document extracted again with it.
                    Gallery.Item item = activity.currentItem;
                    item.accepted = true;
                    item.contour = contour;
                    long nativeObject = activity.nativeObject;
                    // Rotation is taken modulo 4, so rotation 3 plus userRotation 2 gives 1;
                    // filterIndex picks the filter from postprocessingFilters.
                    CaptureActivity.extractDocumentEx(nativeObject, contour, (item.rotation + item.userRotation) % 4, activity.postprocessingFilters[item.filterIndex]);
                }
            }
            activity.switchMode(2);
        } else if (mode == 5) {
            GalleryAdapter adapter = (GalleryAdapter) activity.reorderList.getAdapter();
            boolean reordered = false;
            int index = 0;
            while (true) {
                // Entries are compared by reference. displayedItems starts as a copy of items and
                // drags only reorder it, so both lists have the same size and any mismatch means a
                // move.
                if (index >= adapter.items.size()) {
                    break;
                } else if (adapter.items.get(index) != adapter.displayedItems.get(index)) {
                    reordered = true;
                    break;
                } else {
                    index++;
                }
            }
            if (reordered) {
                Gallery gallery = activity.gallery;
                ArrayList<Gallery.Item> arrayList = adapter.displayedItems;
                Gallery.Item selected = gallery.getSelectedItem();
                // The selection follows the selected item to its new index: with [A,B,C] reordered
                // to [A,C,B] and C selected, selectedIndex becomes 1.
                if (selected != null) {
                    gallery.selectedIndex = arrayList.indexOf(selected);
                }
                // The gallery now uses the adapter's displayedItems list itself.
                gallery.items = arrayList;
                gallery.notifyDataSetChanged();
            }
            // Mode 3 is entered whether or not the order changed.
            activity.switchMode(3);
        }
    }
}
