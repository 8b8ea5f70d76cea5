/*
 * Starts dragging an item the moment its view is touched. This needs the adapter's a0_2 to exist,
 * dragging to be enabled by its z_2 flags, and the item's view to have gestureDetector.r as
 * parent; otherwise it only logs an error.
 */
package com.e1c.mobile.recogn;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.WeakHashMap;

import t0.r0_2;

import z1.a0_2;
import z1.i1_2;
import z1.z_2;

public final class DragTouchListener implements View.OnTouchListener {

	public final GalleryAdapter helper;
	public final ReorderableViewHolder holder;

	public DragTouchListener(GalleryAdapter helper, ReorderableViewHolder holder)
	{
		this.helper = helper;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View view, MotionEvent e)
	{
		if (e.getActionMasked() == 0) {
			a0_2 gestureDetector = helper.photoView;
			if (gestureDetector != null) {
				z_2 callback = gestureDetector.m;
				View recyclerView = gestureDetector.r;
				int flags = callback.b;
				WeakHashMap map = r0_2.a;
				// flags | flags << 16 mirrors the low 16 bits into the high half, so 0x000C
				// becomes 0x000C000C; the z_2.a result must then have a bit set under 0xFF0000.
				if ((z_2.a(flags | flags << 16, recyclerView.getLayoutDirection()) & 16711680) != 0) {
					i1_2 vh = holder;
					if (vh.a.getParent() != gestureDetector.r) {
						Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
					} else {
						VelocityTracker mVelocityTracker = gestureDetector.t;
						if (mVelocityTracker != null) {
							mVelocityTracker.recycle();
						}
						gestureDetector.t = VelocityTracker.obtain();
						gestureDetector.i = 0.0F;
						gestureDetector.h = 0.0F;
						gestureDetector.p(vh, 2);
					}
				} else {
					Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
				}
			}
		}
		// Returning false leaves the touch unconsumed, so normal handling continues.
		return false;
	}
}
