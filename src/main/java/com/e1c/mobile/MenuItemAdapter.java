/*
 * Adapter over MenuItem entries for an ExpandableLayout's menu. Rows are built by the owner's
 * MenuViewFactory, and group items and plain items are reported as two view types. This keeps a
 * recycled row of one kind from being passed to the builder for the other kind.
 */
package com.e1c.mobile;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public final class MenuItemAdapter extends ArrayAdapter {
    public final ExpandableLayout owner;

    public MenuItemAdapter(ExpandableLayout owner, Context context) {
        super(context, 0);
        this.owner = owner;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        final MenuItem item = (MenuItem) getItem(position);
        return MenuItemUtils.isGroupItem(item) ? 1 : 0;
    }


    @Override
    public View getView(int position, View convert_view, ViewGroup parent) {
        final ExpandableLayout owner = this.owner;
        final MenuViewFactory builder = (owner.menuViewFactory);
        final MenuItem item = (MenuItem) getItem(position);
        // The label width limit is read from the owner's expanded size on every call, so a size
        // change affects the next row built.
        final int label_max_width = owner.expandedSize.width;

        if (MenuItemUtils.isGroupItem(item))
            return builder.getGroupView(item, label_max_width, convert_view);
        return builder.getItemView(item, label_max_width, convert_view);
    }
}
