/*
 * Lets a gallery row be dragged from its handle. GalleryAdapter attaches this listener to each
 * row's dragHandle, and a finger-down event (masked action 0) starts an ItemTouchHelper drag of
 * that row at once.
 */
package app.scanner.ui;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

/*
 * Обработчик нажатия для перемещения
 */
public final class DragTouchListener implements View.OnTouchListener {

    public final GalleryAdapter adapter;
    public final GalleryAdapter.ItemViewHolder item;

    public DragTouchListener(GalleryAdapter galleryAdapter, GalleryAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = galleryAdapter;
        this.item = itemViewHolder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        GalleryAdapter adapter = this.adapter;
        GalleryAdapter.ItemViewHolder item = this.item;
        // Nothing happens while the adapter has no touchHelper.
        if (event.getActionMasked() == 0) {
            ItemTouchHelper itemTouchHelper = adapter.touchHelper;
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(item);
            }
        }
        // Returning false leaves the event unconsumed, so the handle's own touch handling still
        // runs.
        return false;
    }
}
