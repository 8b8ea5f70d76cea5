package com.e1c.mobile.recogn;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;

import app.scanner.ui.BitmapFiles;
import app.scanner.ui.GalleryItemClickListener;
import app.scanner.ui.GalleryListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The pages of a scan and the adapter of the thumbnail strip of {@link CaptureActivity}. The
 * placeholder page of the series screen is an in-memory item and shows the plus icon.
 */
public class Gallery extends RecyclerView.Adapter<Gallery.Holder>
{
	/**
	 * Set while the series screen drives the activity from the strip; GalleryListener holds the
	 * activity.
	 */
	public interface Listener {}

	/**
	 * Thumbnail bounds, recomputed by every constructor from the latest activity's density.
	 */
	public static int thumbWidth;
	public static int thumbHeight;

	public static int cornerRadius;
	public static int strokeWidth;

	public final CaptureActivity activity;
	public final String folder;

	public ArrayList<Item> items = new ArrayList<>();
	public int selectedIndex = -1;
	public int nextId;
	/**
	 * Number of items with deleted set, placeholder pages included; onDestroy sizes the returned
	 * array from it.
	 */
	public int deletedItemsCount;
	public boolean enabled;
	public Listener listener;
	public final HashSet<Holder> holders = new HashSet<>();
	public float itemRotation;

	public Gallery(CaptureActivity activity)
	{
		this.activity = activity;
		float density = activity.getResources().getDisplayMetrics().density;
		thumbWidth = Math.round(89 * density);
		thumbHeight = Math.round(128 * density);
		cornerRadius = Math.round(18 * density);
		strokeWidth = Math.round(1 * density);

		// getExternalFilesDir returns null when shared storage is unavailable, so internal storage
		// is used instead.
		File externalDir = activity.getExternalFilesDir(null);
		if (externalDir == null)
			externalDir = activity.getFilesDir();
		File tmpDir = new File(externalDir, "recogn_tmp");
		// The temp folder is emptied on every gallery creation.
		BitmapFiles.deleteRecursive(tmpDir);
		folder = tmpDir.mkdirs() ? tmpDir.getAbsolutePath() : null;

		setHasStableIds(true);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	@Override
	public long getItemId(int position)
	{
		return items.get(position).mID;
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position)
	{
		final View attentionIconView = holder.attentionIconView;
		Item item = items.get(position);
		Drawable thumb = null;
		Drawable background = null;

		if (item.inMemory) {
			thumb = AppCompatResources.getDrawable(activity, R.drawable.recogn_gallery_item_plus);
		} else {
			String thumbPath = item.getImagePath();
			// A missing thumbnail file leaves thumb and background null, which clears whatever a
			// recycled holder showed before.
			Uri imageUri = new File(thumbPath).exists() ? Uri.parse(thumbPath) : null;
			if (imageUri != null) {
				BitmapDrawable d = new BitmapDrawable(activity.getResources(), imageUri.toString());
				if (d.getBitmap() != null)
					d.setTargetDensity(d.getBitmap().getDensity());
				thumb = d;
				if (!item.accepted) {
					float quality = item.mGeneralizedQuality;
					// An existing background is reused and must be a GradientDrawable.
					GradientDrawable b = (GradientDrawable) attentionIconView.getBackground();
					if (b == null) {
						b = new GradientDrawable();
						b.setShape(GradientDrawable.RECTANGLE);
						b.setCornerRadius(cornerRadius);
						b.setStroke(strokeWidth, 0xFF000000);
					}
					background = b;
					// 7 and up is green, 4 up to 7 is yellow, and lower is red.
					b.setColor(quality >= 7.0F
							? 0xFF00FF00 : quality >= 4.0F ?
							0xFFFFFF00 : 0xFFFF0000);
				}
			}
		}
		holder.thumbView.setImageDrawable(thumb);
		holder.selectionView.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
		attentionIconView.setBackground(background);
		holder.itemView.setRotation(itemRotation);
		// onViewRecycled removes the holder from this set again.
		holders.add(holder);
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.gallery_small_item, parent, false);
		return new Holder(this, itemView);
	}

	@Override
	public void onViewRecycled(@NonNull Holder holder)
	{
		holders.remove(holder);
	}

	/**
	 * Appends the item and returns its position.
	 */
	public int add(Item item)
	{
		item.gallery = this;
		items.add(item);
		if (item.deleted)
			deletedItemsCount++;
		int position = items.size() - 1;
		notifyItemInserted(position);
		return position;
	}

	public int getPosition(Item item)
	{
		return items.indexOf(item);
	}

	public Item getSelectedItem()
	{
		return selectedIndex != -1 ? items.get(selectedIndex) : null;
	}

	/**
	 * Turns selection on or off; while it is off every selection change is ignored.
	 */
	public void setEditMode(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Deletes the item's files and drops it. A selected item is deselected first, and the
	 * selection then moves to the same position or the one before it.
	 */
	public void removeAt(int pos)
	{
		boolean update = pos == selectedIndex;
		if (update)
			select(-1);
		Item item = items.get(pos);
		item.removeAllFiles();
		items.remove(pos);
		if (pos < selectedIndex)
			selectedIndex--;
		notifyItemRemoved(pos);
		if (item.deleted)
			deletedItemsCount--;
		item.gallery = null;
		if (update) {
			int count = items.size() - deletedItemsCount;
			// No selection is restored when only placeholder or deleted pages remain.
			if (count <= 0)
				return;
			if (pos < count)
				select(pos);
			else
				select(pos - 1);
		}
	}

	/**
	 * Deletes the files of every page and empties the gallery.
	 */
	@SuppressWarnings("NotifyDataSetChanged")
	public void removeAll()
	{
		for (Item item : items) {
			item.removeAllFiles();
			item.gallery = null;
		}
		items.clear();
		selectedIndex = -1;
		deletedItemsCount = 0;
		notifyDataSetChanged();
	}

	/**
	 * Selects a position, or -1 for none. With a listener set, picking the placeholder page
	 * returns to the camera, and picking another page makes it the activity's current page.
	 */
	public void select(int index)
	{
		if (!enabled)
			return;
		// Reselecting the current index does nothing.
		if (selectedIndex == -1 || selectedIndex != index) {
			int previous = selectedIndex;
			selectedIndex = index;
			if (previous != -1)
				notifyItemChanged(previous);
			if (index != -1)
				notifyItemChanged(index);
			Listener listener = this.listener;
			if (listener != null) {
				Item selectedItem = null;
				if (index != -1)
					selectedItem = items.get(index);
				CaptureActivity act = ((GalleryListener) listener).activity;
				if (selectedItem != null) {
					if (selectedItem == act.editItem) {
						act.currentItem = null;
						act.switchMode(1);
						return;
					}
					if (selectedItem != act.currentItem) {
						act.currentItem = selectedItem;
						CaptureActivity.backToPagePostprocessing(act.nativeObject, selectedItem.key);
						act.thumbnailList.scrollToPosition(index);
						// The placeholder page is not counted: index 0 of 4 items shows 1 of 3.
						act.addHintLabel(String.format(act.imageOfText, index + 1, items.size() - 1));
						Item current = act.currentItem;
						act.setTopLabelText(current.showWarning ? current.warningText : null);
						act.loadPhotoPreview();
					}
				}
			}
		}
	}

	public static class Holder extends RecyclerView.ViewHolder
	{
		public final Gallery gallery;
		public final ImageView thumbView;
		public final ImageView selectionView;
		public final View attentionIconView;

		public Holder(Gallery gallery, View view)
		{
			super(view);
			this.gallery = gallery;
			thumbView = view.findViewById(R.id.thumbView);
			selectionView = view.findViewById(R.id.selectionView);
			attentionIconView = view.findViewById(R.id.attentionIconView);
			view.setOnClickListener(new GalleryItemClickListener(this));
		}
	}

	/**
	 * One page. Its files are key plus a suffix, for example "/d/7i_photo.jpg". The engine reads
	 * the @Keep members.
	 */
	public static class Item
	{
		@Keep
		public final int mID;
		public final boolean inMemory;
		/**
		 * Base path of the page files; null for in-memory items, whose file methods do nothing.
		 */
		public String key;
		public Gallery gallery;

		public float[] contour;
		public int rotation;
		public int userRotation;
		public int filterIndex;

		public boolean photoSaved;
		public boolean accepted;
		public boolean needsReshoot;
		public boolean showWarning;
		public boolean deleted;
		public String warningText;
		public Uri photoUri;
		public Uri documentUri;

		@Keep
		public boolean mDocIsCaptured;
		@Keep
		public float mGeneralizedQuality;
		@Keep
		public float mPerspectiveDistortionQuality;
		@Keep
		public float mWhitePaperQuality;
		@Keep
		public float mTextContrastQuality;
		@Keep
		public float mBorderQuality;
		@Keep
		public long mTips;

		public Item()
		{
			mID = 0;
			inMemory = false;
		}

		public Item(int id, String folder, boolean inMemory, int userRotation)
		{
			this.mID = id;
			if (!inMemory)
				key = new File(folder, id + "i").getAbsolutePath();
			this.inMemory = inMemory;
			// A placeholder page is never part of the result.
			this.deleted = inMemory;
			this.userRotation = userRotation;
		}

		public final String getThumbPath()
		{
			return key + "_thumb_big.jpg";
		}

		public final String getImagePath()
		{
			return key + "_thumb.jpg";
		}

		public final String getDocumentPath()
		{
			return key + "_doc.jpg";
		}

		public final String getPhotoPath()
		{
			return key + "_photo.jpg";
		}

		public final String getProcessedPath()
		{
			return key + "_idle.jpg";
		}

		public final String getStatePath()
		{
			return key + "_state.private";
		}

		/**
		 * Gives the temporary counterpart of a full path.
		 */
		public static String tempPath(String path)
		{
			return path + "_tmp";
		}

		public final void deleteFile(String path)
		{
			if (!inMemory)
				BitmapFiles.deleteFile(path);
		}

		/**
		 * Copies the capture data of source. mID, key and the deleted flag are not copied, so this
		 * item keeps its own files.
		 */
		public final void restore(Item source)
		{
			mDocIsCaptured = source.mDocIsCaptured;
			rotation = source.rotation;
			userRotation = source.userRotation;
			filterIndex = source.filterIndex;
			contour = source.contour != null ? source.contour.clone() : null;
			photoSaved = source.photoSaved;
			accepted = source.accepted;
			needsReshoot = source.needsReshoot;
			showWarning = source.showWarning;
			warningText = source.warningText;
			photoUri = source.photoUri;
			documentUri = source.documentUri;
			mGeneralizedQuality = source.mGeneralizedQuality;
			mPerspectiveDistortionQuality = source.mPerspectiveDistortionQuality;
			mWhitePaperQuality = source.mWhitePaperQuality;
			mTextContrastQuality = source.mTextContrastQuality;
			mBorderQuality = source.mBorderQuality;
			mTips = source.mTips;
		}

		/**
		 * Drops the page from the result: its files are deleted and it is flagged deleted until
		 * reset reuses it for the next shot.
		 */
		public final void discard()
		{
			removeAllFiles();
			if (!deleted) {
				deleted = true;
				if (gallery != null)
					gallery.deletedItemsCount++;
			}
		}

		/**
		 * Clears capture data and files before the item takes a new shot.
		 */
		public final void reset()
		{
			removeAllFiles();
			if (deleted) {
				deleted = false;
				if (gallery != null)
					gallery.deletedItemsCount--;
			}
			mDocIsCaptured = false;
			contour = null;
			photoSaved = false;
			accepted = false;
			needsReshoot = false;
			showWarning = false;
			warningText = null;
			photoUri = null;
			documentUri = null;
			mGeneralizedQuality = 0.0f;
			mPerspectiveDistortionQuality = 0.0f;
			mWhitePaperQuality = 0.0f;
			mTextContrastQuality = 0.0f;
			mBorderQuality = 0.0f;
			mTips = 0L;
		}

		@Keep
		public void removeAllFiles()
		{
			if (!inMemory && key != null) {
				BitmapFiles.deleteFile(tempPath(getStatePath()));
				BitmapFiles.deleteFile(tempPath(getProcessedPath()));
				BitmapFiles.deleteFile(tempPath(getDocumentPath()));
				BitmapFiles.deleteFile(getStatePath());
				BitmapFiles.deleteFile(getImagePath());
				BitmapFiles.deleteFile(getThumbPath());
				BitmapFiles.deleteFile(getPhotoPath());
				BitmapFiles.deleteFile(getProcessedPath());
				BitmapFiles.deleteFile(getDocumentPath());
			}
		}

		/**
		 * A captured document takes precedence over a raw photo. Returns null when neither exists.
		 */
		@Keep
		public String getScanningResult()
		{
			if (mDocIsCaptured)
				return getDocumentPath();
			else if (photoSaved)
				return getPhotoPath();
			else
				return null;
		}

		@Keep
		public void removeFilesExceptResultImage()
		{
			if (!inMemory && key != null) {
				BitmapFiles.deleteFile(getStatePath());
				BitmapFiles.deleteFile(getImagePath());
				BitmapFiles.deleteFile(getThumbPath());
				if (mDocIsCaptured) {
					BitmapFiles.deleteFile(getProcessedPath());
					BitmapFiles.deleteFile(getPhotoPath());
				}
			}
		}
	}
}
