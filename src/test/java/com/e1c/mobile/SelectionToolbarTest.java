package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;

/** The text-selection toolbar of an engine-created edit view: popup, overflow, clicks, closing. */
@RunWith(RobolectricTestRunner.class)
public class SelectionToolbarTest {
	@Before
	public void setUp() {
		Engine.reset();
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	/** Adds 8 items, so some go to the overflow, and records what reaches it. */
	static class Callback implements ActionMode.Callback {
		final List<String> events = new ArrayList<>();

		@Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			for(int i = 0; i < 8; ++i)
				menu.add(0, i, i, "Action " + i);
			return true;
		}
		@Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
		@Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			events.add("clicked " + item.getItemId());
			return true;
		}
		@Override public void onDestroyActionMode(ActionMode mode) { events.add("destroyed"); }
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The engine creates an edit view in its root view, with bounds on the screen. */
	static UIEdit engineEdit() throws InterruptedException {
		AppStartTest.start(null);
		final UIEdit edit = UIEdit.create(7);
		((UIView)Engine.rootView).addView(edit);
		edit.layout(20, 200, 300, 260);
		return edit;
	}

	@Test
	public void selectionShowsTheToolbarWhoseItemsReachTheCallbackUntilHidden() throws Exception {
		final UIEdit edit = engineEdit();
		final App app = App.sActivity;
		edit.append("hello world");
		assertTrue(Engine.calls().toString(), Engine.received("handleTextChanged(7, hello world, 0, 0)"));

		edit.setSelection(0, 5);
		final Callback callback = new Callback();
		final ActionMode mode = edit.startActionMode(callback, ActionMode.TYPE_FLOATING);
		assertSame(app.actionMode, mode);
		idle(500);
		final SmartToolbar.SmartToolbarPopup popup = app.actionModeToolbar.popup;
		assertTrue(popup.isShowing());
		assertTrue(popup.popupWindow.isShowing());
		assertTrue(popup.hasOverflow());
		// Room above the selection: the popup ends at its top and the overflow opens upwards.
		assertEquals(200, popup.windowPosition.y + popup.popupWindow.getHeight());
		assertTrue(popup.openUpwards);
		final int inMain = popup.mainPanel.getChildCount();
		assertTrue(inMain > 0 && inMain < 8);
		assertEquals(8 - inMain, popup.overflowPanel.getAdapter().getCount());

		popup.mainPanel.getChildAt(0).performClick();
		popup.overflowButton.performClick();
		idle(500);
		assertTrue(popup.overflowOpen);
		popup.overflowPanel.performItemClick(null, 1, 0);
		assertEquals(List.of("clicked 0", "clicked " + (inMain + 1)), callback.events);

		App.hideContextMenu();
		assertNull(app.actionMode);
		assertNull(app.actionModeToolbar);
		assertFalse(popup.isShowing());
		idle(500);
		assertFalse(popup.popupWindow.isShowing());
		assertEquals("destroyed", callback.events.get(2));
	}

	@Test
	public void toolbarHidesWhileAskedOrOffScreenAndDeclinedModeShowsNone() throws Exception {
		final UIEdit edit = engineEdit();
		final App app = App.sActivity;
		final ActionMode declined = edit.startActionMode(new Callback() {
			@Override public boolean onCreateActionMode(ActionMode mode, Menu menu) { return false; }
		}, ActionMode.TYPE_FLOATING);
		assertNull(declined);
		assertNull(app.actionModeToolbar);

		final ActionMode mode = edit.startActionMode(new Callback(), ActionMode.TYPE_FLOATING);
		idle(500);
		final SmartToolbar.SmartToolbarPopup popup = app.actionModeToolbar.popup;
		assertTrue(popup.isShowing());
		mode.hide(-1);
		idle(1500);
		assertFalse(popup.isShowing());
		idle(1000);
		assertTrue(popup.isShowing());

		edit.offsetTopAndBottom(5000);
		idle(500);
		assertFalse(popup.isShowing());
		edit.offsetTopAndBottom(-5000);
		idle(500);
		assertTrue(popup.isShowing());
		App.hideContextMenu();
	}
}
