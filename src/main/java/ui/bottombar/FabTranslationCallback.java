/*
 * When j is given a floating action button, it moves the button horizontally to the offset that
 * bar.y(mode) returns, then calls the button's i with a FabResetCallback and true.
 */
package ui.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import rd.d_2;

public final class FabTranslationCallback extends d_2 {
	public final BottomAppBar bar;
	public final int mode;

	public FabTranslationCallback(BottomAppBar bar, int mode) {
		super();
		this.bar = bar;
		this.mode = mode;
	}

	@Override
	public final void j(FloatingActionButton fab) {
		int ignored = BottomAppBar.e0;
		fab.setTranslationX(this.bar.y(this.mode));
		FabResetCallback resetCallback = new FabResetCallback();
		fab.i(resetCallback, true);
	}
}
