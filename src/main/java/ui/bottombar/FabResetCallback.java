/*
 * rd.d_2 callback whose k only reads BottomAppBar.e0 and does nothing else.
 */
package ui.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;

import rd.d_2;

public final class FabResetCallback extends d_2 {
	@Override  // rd.d_2
	public final void k() {
		int ignored = BottomAppBar.e0;
	}
}
