/*
 * Binds each Gallery$Item to a GalleryViewHolder as a thumbnail, a selection mark and a
 * quality-colored badge, and keeps a single selected index. setSelectedIndex flips isProcessed on
 * the old and new items, then drives the owning CaptureActivity through the listener. removeItem
 * deletes a page while keeping the selection and plusItemCount in step.
 */
package com.e1c.mobile.recogn;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.SelectionListener;

import com.e1c.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import z1.i1_2;
import z1.l0_2;

/**
 * Adapter for the page thumbnails of {@link CaptureActivity}.
 */

public final class GalleryAdapter2 extends l0_2 {

	public boolean enabled;

	public final CaptureActivity activity;
	public final String tempDir;

	public ArrayList<Gallery$Item> items = new ArrayList();
	public int version = 0;

	/**
	 * -1 means no selection; otherwise it is an index into items.
	 */
	public int selectedIndex = -1;

	public SelectionListener listener;

	public final HashSet boundHolders = new HashSet<GalleryViewHolder>();

	public float rotation;
	/**
	 * Number of in-memory plus entries in items; removeItem leaves them out when it picks the next
	 * selection.
	 */
	public int plusItemCount;

	/**
	 * Static pixel sizes that every constructor call recomputes from dp values; at density 2.0,
	 * smallSize is 76 and xlargeSize is 256.
	 */
	public static int smallSize;
	public static int mediumSize;
	public static int largeSize;
	public static int xlargeSize;

	public static int cornerRadius;
	public static int strokeWidth;

	public GalleryAdapter2(CaptureActivity activity)
	{
		this.activity = activity;
		smallSize = Math.round(38 * activity.getResources().getDisplayMetrics().density);
		mediumSize = Math.round(52 * activity.getResources().getDisplayMetrics().density);
		largeSize = Math.round(89 * activity.getResources().getDisplayMetrics().density);
		xlargeSize = Math.round(128 * activity.getResources().getDisplayMetrics().density);

		cornerRadius = Math.round(18 * activity.getResources().getDisplayMetrics().density);
		strokeWidth = Math.round(1 * activity.getResources().getDisplayMetrics().density);

		// Falls back to internal storage because getExternalFilesDir can return null when external
		// storage is unavailable.
		File externalDir = activity.getExternalFilesDir(null /*type*/);
		if (externalDir == null) {
			externalDir = activity.getFilesDir();
		}
		File tmpDir = new File(externalDir, "recogn_tmp");
		// The folder is emptied on each construction; tempDir is null if mkdirs returns false.
		BitmapFiles.deleteRecursively(tmpDir);
		tempDir = tmpDir.mkdirs() ? tmpDir.getAbsolutePath() : null;

		j();
	}

	@Override
	public int a()
	{
		return items.size();
	}

	@Override
	public long b(int position)
	{
		return ((Gallery$Item) items.get(position)).mID;
	}

	@Override
	public void f(i1_2 holder, int position)
	{
		GalleryViewHolder vh = (GalleryViewHolder) holder;
		final View attentionIconView = vh.attentionIconView;
		Gallery$Item item = (Gallery$Item) items.get(position);
		Drawable thumb = null;
		Drawable background = null;

		// In-memory items show the plus icon and no badge; a missing thumbnail file leaves both
		// thumb and background null, which clears what a recycled view showed.
		if (item.isInMemory) {
			thumb = od.b_2.c(activity, R.drawable.recogn_gallery_item_plus);
			background = null;
		} else {
			String thumbPath = item.thumbPath();
			Uri imageUri = new File(thumbPath).exists() ? Uri.parse(thumbPath) : null;
			if (imageUri != null) {
				BitmapDrawable d = new BitmapDrawable(activity.getResources(), imageUri.toString());
				// Matching the target density to the bitmap's own density keeps the drawable from
				// being rescaled for the screen.
				d.setTargetDensity(d.getBitmap().getDensity());
				thumb = d;
				if (!item.isDocumentDetected) {
					float quality = item.mGeneralizedQuality;
					GradientDrawable b = (GradientDrawable) attentionIconView.getBackground();
					if (b == null) {
						b = new GradientDrawable();
						b.setShape(GradientDrawable.RECTANGLE);
						b.setCornerRadius(cornerRadius);
						b.setStroke(strokeWidth, 0xFF000000);
					}
					background = b;
					// Quality 7 or above is green, 4 up to 7 is yellow and anything lower is red;
					// 5.5 gives yellow.
					b.setColor(quality >= 7.0F
							? 0xFF00FF00 : quality >= 4.0F ?
							0xFFFFFF00 : 0xFFFF0000);
				}
			}
		}
		vh.thumbView.setImageDrawable(thumb);
		vh.selectionView.setVisibility(item.isProcessed ? View.VISIBLE : View.GONE);
		attentionIconView.setBackgroundDrawable(background);
		vh.a.setRotation(rotation);
		boundHolders.add(holder);
	}

	@Override
	public i1_2 h(ViewGroup parent, int viewType)
	{
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.gallery_small_item, parent, false);
		return new GalleryViewHolder(this, itemView);
	}

	@Override
	public void i(i1_2 holder)
	{
		boundHolders.remove((GalleryViewHolder) holder);
	}

	public void removeItem(int pos)
	{
		// The selection is cleared while the item is still in the list, because setSelectedIndex
		// reads items.get(selectedIndex).
		boolean update = pos == selectedIndex;
		if (update) {
			setSelectedIndex(-1);
		}
		Gallery$Item item = (Gallery$Item) items.get(pos);
		item.removeAllFiles();
		items.remove(pos);
		a.f(pos, 1);
		// Shifts the index so it still points at the same item after an earlier one is removed.
		if (pos < selectedIndex) {
			selectedIndex--;
		}
		if (plusItemCount > 0 && item.isInMemory) {
			plusItemCount--;
		}
		if (update) {
			// Chooses among the non-plus items: with 4 items and plusItemCount 1, removing the
			// selected pos 2 leaves count 2, so pos - 1 = 1 is selected.
			int _count = items.size() - plusItemCount;
			if (_count <= 0) {
				return;
			}
			if (pos < _count) {
				setSelectedIndex(pos);
			} else {
				setSelectedIndex(pos - 1);
			}
		}
	}

	public void setSelectedIndex(int index)
	{
		// While enabled is false, every call is ignored, including the clearing step inside
		// removeItem.
		if (!enabled) {
			return;
		}
		if (selectedIndex == -1 || selectedIndex != index) {
			if (selectedIndex != -1) {
				((Gallery$Item) items.get(selectedIndex)).isProcessed = false;
				e(selectedIndex);
			}
			if (index != -1) {
				((Gallery$Item) items.get(index)).isProcessed = true;
				e(index);
			}
			selectedIndex = index;
			SelectionListener listener = this.listener;
			if (listener != null) {
				Gallery$Item selectedItem = null;
				if (index != -1) {
					selectedItem = (Gallery$Item) (items.get(index));
				}
				CaptureActivity act = (CaptureActivity) listener.owner;
				if (selectedItem != null) {
					// Choosing the plus entry switches the activity to mode 1 with no current page
					// instead of showing a page.
					if (selectedItem == act.plusItem) {
						act.currentItem = null;
						act.setMode(1);
						return;
					}
					if (selectedItem != act.currentItem) {
						act.currentItem = selectedItem;
						CaptureActivity.backToPagePostprocessing(act.recognizer, selectedItem.pageId);
						act.galleryView.l0(index);
						// The page label gets index + 1 and the item count minus one; index 0 with
						// 4 items formats 1 and 3.
						String pageText = String.format(act.pageNumberFormat, Integer.valueOf(index + 1), Integer.valueOf(act.galleryAdapter.items.size() - 1));
						TextView pageNumberView = act.pageNumberView;
						if (pageNumberView != null) {
							pageNumberView.setText(pageText);
						}
						Gallery$Item current = act.currentItem;
						act.showMessage(current.hasMessage ? current.message : null);
						act.updateControls();
					}
				}
			}
		}
	}

}
