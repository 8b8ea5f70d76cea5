/*
 * Supplies MenuItem rows to the toolbar popup's overflow list and builds each row through the
 * popup's item view factory. Items for which SmartToolbar.usesAlternateView is true get the
 * factory's alternate view and view type 1. All other items get the default view and type 0, so
 * the list recycles each kind only into rows of the same kind.
 */
package app.device;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.e1c.mobile.SmartToolbar;

import java.util.Objects;

public class OverflowAdapter extends ArrayAdapter<MenuItem> {
    public final SmartToolbar.SmartToolbarPopup popup;

    public OverflowAdapter(SmartToolbar.SmartToolbarPopup smartToolbarPopup, Context context, int resource) {
        super(context, resource);
        this.popup = smartToolbarPopup;
    }

    @Override
    public int getItemViewType(int position) {
        SmartToolbar.SmartToolbarPopup.ItemViewFactory factory = this.popup.itemViewFactory;
        MenuItem item = getItem(position);
        // Throws NullPointerException when the popup has no item view factory, even though the
        // type itself is decided without it.
        Objects.requireNonNull(factory);
        return SmartToolbar.usesAlternateView(item) ? 1 : 0;
    }

    @Override
    @NonNull
    public View getView(int position, View view, @NonNull ViewGroup viewGroup) {
        SmartToolbar.SmartToolbarPopup.ItemViewFactory factory = this.popup.itemViewFactory;
        MenuItem item = getItem(position);
        // Rows are sized to the overflow panel's stored width, not the main panel's.
        int width = this.popup.overflowPanelSize.width;
        Objects.requireNonNull(factory);
        if (SmartToolbar.usesAlternateView(item)) {
            return factory.createAlternateView(item, width, view);
        }
        return factory.createDefaultView(item, width, view);
    }

    @Override
    public int getViewTypeCount() {
        Objects.requireNonNull(this.popup.itemViewFactory);
        // The two view types, 0 and 1, match getItemViewType. Every type returned there must stay
        // below this count.
        return 2;
    }
}
