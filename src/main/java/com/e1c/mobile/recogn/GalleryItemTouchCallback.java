/*
 * Returns a gallery item view to rest: it restores a saved Float elevation tag, zeroes translation
 * and, for reorderable rows, clears selection and alpha.
 */
package com.e1c.mobile.recogn;

import android.view.View;

import com.e1c.mobile.R;

import java.util.WeakHashMap;

import t0.f0_2;
import t0.r0_2;

import z1.i1_2;
import z1.z_2;

public final class GalleryItemTouchCallback extends z_2 {

	// Restores the elevation saved before dragging and resets the item's drag state
	public void clearView(i1_2 holder)
	{
		View itemView = holder.a;
		Object tag = itemView.getTag(R.id.item_touch_helper_previous_elevation);
		if (tag instanceof Float) {
			float f = (Float) tag;
			WeakHashMap map = r0_2.a;
			f0_2.s(itemView, f);
		}
		// The tag is cleared whether or not it held a Float, so no stale value survives.
		itemView.setTag(R.id.item_touch_helper_previous_elevation, null);
		itemView.setTranslationX(0.0F);
		itemView.setTranslationY(0.0F);
		if (holder instanceof ReorderableViewHolder) {
			View drag = ((ReorderableViewHolder) holder).a;
			drag.setSelected(false);
			drag.setAlpha(1.0F);
		}
	}

}
