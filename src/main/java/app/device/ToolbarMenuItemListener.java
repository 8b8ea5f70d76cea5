/*
 * Menu click listener that passes a clicked item to the owner's MenuBuilder through
 * performItemAction with flags 0, so the item is handled as if picked from that menu.
 */
package app.device;

import android.view.MenuItem;

public class ToolbarMenuItemListener implements MenuItem.OnMenuItemClickListener{
    public final ToolbarActionMode owner;

    public ToolbarMenuItemListener(ToolbarActionMode actionMode) {
        this.owner = actionMode;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return this.owner.menu.performItemAction(item, 0);
    }
}
