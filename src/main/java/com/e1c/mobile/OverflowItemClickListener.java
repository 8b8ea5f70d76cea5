/*
 * Forwards a click on an overflow panel row to the toolbar's menu item listener. The row position
 * is looked up in the panel's adapter, cast to MenuItem and passed on. The listener is read at
 * click time, so a change made later takes effect, and a null listener makes the click do nothing.
 */
package com.e1c.mobile;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

public final class OverflowItemClickListener implements AdapterView.OnItemClickListener {

    public final ExpandableLayout toolbar;
    public final SmartToolbar.SmartToolbarPopup.OverflowPanel overflowPanel;

    public OverflowItemClickListener(ExpandableLayout toolbar, SmartToolbar.SmartToolbarPopup.OverflowPanel overflowPanel) {
        this.toolbar = toolbar;
        this.overflowPanel = overflowPanel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        MenuItem clickedMenuItem = (MenuItem)overflowPanel.getAdapter().getItem(position);
        MenuItem.OnMenuItemClickListener clickListener = toolbar.menuItemClickListener;
        if (clickListener != null) {
            (clickListener).onMenuItemClick(clickedMenuItem);
        }
    }
}
