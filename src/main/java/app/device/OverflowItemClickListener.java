/*
 * Forwards a tap on an overflow list row to the popup's menu item click listener. The MenuItem
 * passed on is the one the panel's adapter holds at the tapped position.
 */
package app.device;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.e1c.mobile.SmartToolbar;

public class OverflowItemClickListener implements AdapterView.OnItemClickListener {
    public final SmartToolbar.SmartToolbarPopup.OverflowPanel panel;
    public final SmartToolbar.SmartToolbarPopup popup;

    public OverflowItemClickListener(SmartToolbar.SmartToolbarPopup smartToolbarPopup, SmartToolbar.SmartToolbarPopup.OverflowPanel overflowPanel) {
        this.popup = smartToolbarPopup;
        this.panel = overflowPanel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MenuItem menuItem = (MenuItem) this.panel.getAdapter().getItem(position);
        MenuItem.OnMenuItemClickListener onMenuItemClickListener = this.popup.menuItemClickListener;
        // When no listener is set, the tap is dropped. The listener's boolean return value is
        // ignored, so nothing else happens here either way.
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(menuItem);
        }
    }
}
