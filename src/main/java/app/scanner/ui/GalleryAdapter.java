/*
 * Backs the reorder list. Rows come from displayedItems, a copy of the caller's list, so
 * DragCallback.onMove changes only the copy while items keeps the original order.
 * ScanActionClickListener later compares the two lists entry by entry to detect a reorder, then
 * gives displayedItems to the Gallery. Binding a row loads its thumbnail (rebuilding a missing
 * file from the scanning result), tints a quality badge for pages not yet accepted, and numbers
 * the row from its position. Stable ids come from each item's mID.
 */
package app.scanner.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.e1c.mobile.R;
import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/*
 * Адаптер для отображения галереи
 */
public class GalleryAdapter extends RecyclerView.Adapter {

    public final CaptureActivity activity;
    /**
     * The list passed in by the caller, held as given; nothing in this class changes it, so it
     * stays the reference order for the comparison in ScanActionClickListener.
     */
    public final ArrayList<Gallery.Item> items;
    /**
     * The working order shown on screen; it starts as a copy of items and drags reorder it in
     * place.
     */
    public final ArrayList<Gallery.Item> displayedItems;
    /**
     * DragTouchListener starts drags through this helper; while it is null, touching the handle
     * starts nothing.
     */
    public ItemTouchHelper touchHelper;

    /*
     * Коллбек перемещения элементов галереи
     */
    public static class DragCallback extends ItemTouchHelper.SimpleCallback {

        public DragCallback() {
            // 15 is UP|DOWN|LEFT|RIGHT, so rows can be dragged in any direction. Zero swipe
            // directions disables swiping, which is why onSwiped is empty.
            super(15, 0);
        }

        @Override
        public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
            // State 0 is idle. Any other state on a row holder (a drag here) marks the row
            // selected at 70% opacity until clearView restores it.
            if (!(i == 0 || !(viewHolder instanceof ItemViewHolder))) {
                viewHolder.itemView.setSelected(true);
                viewHolder.itemView.setAlpha(0.7f);
            }
            super.onSelectedChanged(viewHolder, i);
        }

        @Override
        public final boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder2) {
            int adapterPosition = viewHolder.getAdapterPosition();
            int adapterPosition2 = viewHolder2.getAdapterPosition();
            GalleryAdapter adapter = (GalleryAdapter) recyclerView.getAdapter();
            // Moves the entry rather than swapping. Moving from 1 to 3 in [A,B,C,D] removes B to
            // give [A,C,D], then inserts it at 3 to give [A,C,D,B].
            adapter.displayedItems.add(adapterPosition2, adapter.displayedItems.remove(adapterPosition));
            // Every row between the two positions is rebound, because its shown number comes from
            // its position; for 1 and 3 that is 3 rows starting at 1. notifyItemMoved then
            // animates the move itself.
            adapter.notifyItemRangeChanged(Math.min(adapterPosition, adapterPosition2), Math.max(adapterPosition, adapterPosition2) - Math.min(adapterPosition, adapterPosition2) + 1);
            adapter.notifyItemMoved(adapterPosition, adapterPosition2);
            return true;
        }

        @Override
        public final void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ItemViewHolder) {
                viewHolder.itemView.setSelected(false);
                viewHolder.itemView.setAlpha(1.0f);
            }
        }

        @Override
        public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        }
    }

    /*
     * Группа контролов
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView thumbView;
        public final View attentionIcon;
        public final TextView numberView;
        public final ImageButton dragHandle;

        public ItemViewHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.thumbView);
            this.attentionIcon = view.findViewById(R.id.attentionIconView);
            this.numberView = view.findViewById(R.id.numberView);
            this.dragHandle = view.findViewById(R.id.dragHandler);
        }
    }

    public GalleryAdapter(CaptureActivity captureActivity, ArrayList<Gallery.Item> arrayList) {
        this.activity = captureActivity;
        this.items = arrayList;
        this.displayedItems = new ArrayList<>(arrayList);
        // Stable ids let RecyclerView follow rows through moves; they come from mID, so each item
        // needs a distinct mID.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.displayedItems.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) this.displayedItems.get(i).mID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Gallery.Item item = this.displayedItems.get(i);
        // An existing thumbnail file is used as is. Otherwise one is rebuilt from the scanning
        // result at Gallery.thumbWidth by Gallery.thumbHeight and written to thumbPath, and only a
        // true return from saveBitmap makes that file used.
        String thumbPath = item.getThumbPath();
        Uri thumbUri = new File(thumbPath).exists() ? Uri.parse(thumbPath) : null;
        if (thumbUri == null) {
            String str = item.getScanningResult();
            if (str != null && BitmapFiles.saveBitmap(thumbPath, BitmapFiles.decodeScaled(str, Gallery.thumbWidth, Gallery.thumbHeight))) {
                thumbUri = Uri.parse(thumbPath);
            }
        }
        Drawable drawable = null;
        Drawable background = null;
        if (thumbUri != null) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.getResources(), thumbUri.getPath());
            // Drawing at the bitmap's own density keeps Android from rescaling it to the screen
            // density.
            bitmapDrawable.setTargetDensity(bitmapDrawable.getBitmap().getDensity());
            // Accepted pages get no badge background. For other pages the badge drawable already
            // on the icon is reused and only recolored. A new one is made only when the icon has
            // none: shape 0 (rectangle) with 18 dp corners and a 2 dp stroke.
            if (!item.accepted) {
                float f = this.displayedItems.get(i).mGeneralizedQuality;
                GradientDrawable gradientDrawable = (GradientDrawable) itemViewHolder.attentionIcon.getBackground();
                if (gradientDrawable == null) {
                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(0);
                    gradientDrawable.setCornerRadius((float) CaptureActivity.dpToPx(this.activity, 18));
                    gradientDrawable.setStroke(CaptureActivity.dpToPx(this.activity, 2), -16777216);
                }
                // A quality of 7 or more picks -16711936, 4 up to below 7 picks -256, and below 4
                // picks -65536; for example, 5.5 gives -256.
                gradientDrawable.setColor(f >= 7.0f ? -16711936 : f >= 4.0f ? -256 : -65536);
                background = gradientDrawable;
            }
            drawable = bitmapDrawable;
        }
        // Both are set even when null, so a recycled holder never keeps the previous row's image
        // or badge.
        itemViewHolder.thumbView.setImageDrawable(drawable);
        itemViewHolder.attentionIcon.setBackgroundDrawable(background);
        // Numbers are one-based and padded to two digits: position 0 shows 01, 9 shows 10 and 99
        // shows 100. Locale.US keeps the digits ASCII.
        itemViewHolder.numberView.setText(String.format(Locale.US, "%02d", i + 1));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_big_item, viewGroup, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        // Drags start only from the handle, through DragTouchListener and touchHelper.
        itemViewHolder.dragHandle.setOnTouchListener(new DragTouchListener(this, itemViewHolder));
        return itemViewHolder;
    }
}
