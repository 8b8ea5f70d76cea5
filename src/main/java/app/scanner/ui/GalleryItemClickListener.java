/*
 * Selects, in the holder's Gallery, the row that was clicked; the position is read from the holder
 * at click time, so it follows the row through list changes.
 */
package app.scanner.ui;

import android.view.View;

import com.e1c.mobile.recogn.Gallery;

/*
 * Выбор страницы в галерее
 */
public final class GalleryItemClickListener implements View.OnClickListener {

    public final Gallery.Holder holder;

    public GalleryItemClickListener(Gallery.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        Gallery.Holder holder = this.holder;
        holder.gallery.select(holder.getAdapterPosition());
    }
}
