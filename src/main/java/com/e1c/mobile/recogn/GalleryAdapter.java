/*
 * Recycler adapter for the large page thumbnails of the capture gallery. Each bind loads a cached
 * thumbnail file; when it is missing, the thumbnail is built from the page's scanning result and
 * saved. Pages without a detected document also get a border coloured by their quality score. Rows
 * come from filteredItems, a copy of items taken at construction, each row's drag handle is wired
 * to DragTouchListener, and stable ids come from each item's mID.
 */
package com.e1c.mobile.recogn;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.e1c.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import recycler.ItemTouchState;
import recycler.ItemViewHolder;
import recycler.RecyclerAdapter;

public final class GalleryAdapter extends RecyclerAdapter
{
    public ItemTouchState touchState;
    public final CaptureActivity activity;
    /**
     * filteredItems starts as a copy of this list, and the methods here read rows only from
     * filteredItems.
     */
    public final ArrayList items;
    public final ArrayList<Gallery.Item> filteredItems;
    
    public GalleryAdapter(CaptureActivity captureActivity, ArrayList galleryItems)
    {
        activity = captureActivity;
        items = galleryItems;
        filteredItems = new ArrayList<Gallery.Item>(items);
        // Works with getItemId below, which returns each item's mID.
        enableStableIds();
    }
    
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.gallery_big_item, parent, false);
        ReorderableViewHolder holder = new ReorderableViewHolder(view);
        // Only the drag handle starts a drag, not the whole row.
        DragTouchListener dragTouchListener = new DragTouchListener(this, holder);
        holder.dragHandle.setOnTouchListener(dragTouchListener);
        return holder;
    }
    
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
        ReorderableViewHolder itemHolder = (ReorderableViewHolder)holder;
        
        // Размещаем изображение
        String thumbPath;
        Drawable thumb = null; Drawable attentionIcon = null;
        Gallery.Item item = (Gallery.Item)filteredItems.get(position);
        thumbPath = item.thumbBigPath();
        Uri uri = null;
        // A cached file is used first. Otherwise the thumbnail is rebuilt from the scanning result
        // and written to thumbPath, so later binds read it from disk. If decoding or saving fails,
        // uri stays null and the row shows neither an image nor a quality border.
        if (new File(thumbPath).exists())
        {
            uri = Uri.parse(thumbPath);
        }
        else
        {
            String scanResPath = item.getScanningResult();
            if (scanResPath != null)
            {
                Bitmap bitmap = BitmapFiles.decodeScaledBitmap(PageGallery.bigThumbWidth, PageGallery.bigThumbHeight, scanResPath);
                if (bitmap != null)
                {
                    // Сохраняем кэш
                    if (BitmapFiles.saveBitmap(thumbPath, bitmap))
                        uri = Uri.parse(thumbPath);
                }
            }
        }
        if (uri != null)
        {
            BitmapDrawable bd = new BitmapDrawable(activity.getResources(), uri.getPath());
            // Setting the target density to the bitmap's own density keeps the drawable at its
            // pixel size instead of scaling it for the screen density.
            bd.setTargetDensity(bd.getBitmap().getDensity());
            thumb = bd;
            // Готовим индикатор качества, скорее всего будет показан.
            if (!item.isDocumentDetected)
            {
                float quality = item.mGeneralizedQuality;
                // The holder's existing background is reused, so a rebind only changes its colour;
                // the first bind creates a rounded rectangle with an 18dp corner radius and a 2dp
                // black stroke.
                GradientDrawable border = (GradientDrawable)itemHolder.attentionIconView.getBackground();
                if (border == null)
                {
                    border = new GradientDrawable();
                    border.setShape(GradientDrawable.RECTANGLE);
                    border.setCornerRadius(Math.round(18 * activity.getResources().getDisplayMetrics().density));
                    border.setStroke(Math.round(2 * activity.getResources().getDisplayMetrics().density), Color.BLACK);
                }
                attentionIcon = border;
                // Quality bands: 7 and above is green, 4 up to below 7 is yellow, and below 4 is
                // red; for example, 5.5 gives yellow.
                if (quality >= 7) border.setColor(Color.GREEN);
                else if (quality >= 4) border.setColor(Color.YELLOW);
                else border.setColor(Color.RED);
            }
        }
        
        itemHolder.thumbView.setImageDrawable(thumb);
        // Both drawables are set even when null, which clears an image or border left over in a
        // recycled holder.
        itemHolder.attentionIconView.setBackgroundDrawable(attentionIcon);
        // Numbers start at one and are zero-padded to two digits with a fixed locale, so position
        // 0 shows 01 and position 11 shows 12.
        itemHolder.numberView.setText(String.format(Locale.US, "%02d", position + 1));
    }
    
    @Override
    public int getItemCount()
    {
        return filteredItems.size();
    }
    
    @Override
    public long getItemId(int position)
    {
        return filteredItems.get(position).mID;
    }
}
