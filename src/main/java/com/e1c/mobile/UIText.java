/*
 * Draws text either through an attached BitmapDrawer or by handing a wrapped Canvas to native
 * code. On API level 28 only, each view is created with drawing cache enabled and a software layer
 * using one shared Paint.
 */
package com.e1c.mobile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;

import androidx.annotation.Keep;

import app.device.BitmapDrawer;

public class UIText extends UIView {

	/**
	 * Allocated only on API 28, the one level where create passes it.
	 */
	public static Paint paint = Build.VERSION.SDK_INT == 28 ? new Paint() : null;

	@Keep
	public static IView create(long nativePtr) {
		UIText view = new UIText();
		if (Build.VERSION.SDK_INT == 28) {
			view.setWillNotCacheDrawing(false);
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}

		view.nativeHandle = nativePtr;

		return view;
	}

	// -------------------------------------------------------------------------
	// ANDROID Methods
	// -------------------------------------------------------------------------
	@Override
	public void onDraw(Canvas canvas) {
		BitmapDrawer drawer = mBitmapDrawer;
		if (drawer != null) {
			// The inset is removed from both sides, e.g. a 100-pixel width with inset 4 leaves 92.
			drawer.draw(canvas, getWidth() - mInset * 2, getHeight() - mInset * 2, mDrawContent, mDrawStyle, mInset);

		} else {

			GraphicsImpl graphics = GraphicsImpl.obtain(canvas);

			NativeOnDraw(nativeHandle, graphics, getWidth(), getHeight());

			// Pairs with obtain above and runs only after the native draw finishes.
			graphics.free();
		}
	}

	// native methods
	public static native void NativeOnDraw(long viewId, GraphicsImpl graphics, int width, int height);
}
