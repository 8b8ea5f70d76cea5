/*
 * The engine creates the view through create with its native pointer and moves it with setBounds,
 * which keeps the exact float bounds and lays the view out at those bounds rounded. onLayout then
 * places engine child views from their own float bounds, or stretches every child when needsLayout
 * is set. onDraw draws the content image inside mInset on each side, then a border if one is set.
 * doSyncChildren replaces the whole child list at once.
 */
package com.e1c.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import app.device.BitmapDrawer;

/**
 * The engine's plain view: a container with a frame, background and border colours and an
 * optional content image drawn in the mode given by displayFlags.
 */
public class UIView extends ViewGroup implements IView {
	/**
	 * One Paint is shared by every view, so each onDraw sets the border colour on it just before
	 * drawing.
	 */
	public static final Paint borderPaint = new Paint();

	public long nativeHandle;
	public int displayFlags;
	/** When set, every child is stretched over this view on layout; else engine views keep their bounds. */
	public boolean needsLayout;
	public int frameWidth, frameHeight;
	/**
	 * Bounds as the engine gave them, unrounded, so getBounds returns them exactly; for example,
	 * left 10.4 and width 20.3 lay the view out from 10 to 31.
	 */
	public float mCurrentLeft, mCurrentTop, mCurrentWidth, mCurrentHeight;
	public BitmapDrawer mBitmapDrawer;
	public int mInset;
	public int mDrawContent;
	public PorterDuffColorFilter mDrawStyle;
	public int backgroundColor = Color.TRANSPARENT;
	public int borderColor = Color.TRANSPARENT;

	static {
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public UIView() {
		this(App.sActivity);
	}

	public UIView(Context context) {
		super(context);
		// A ViewGroup skips onDraw by default, and the content image and the border are drawn only
		// there.
		setWillNotDraw(false);
	}

	@Keep
	public static IView create(long nativePtr) {
		final UIView view = new UIView();
		view.nativeHandle = nativePtr;
		return view;
	}

	public static native void NativeOnAnimationEnd(long userData, boolean finished);

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for(int i = 0; i < getChildCount(); ++i) {
			final View child = getChildAt(i);
			if(needsLayout)
				child.layout(0, 0, right - left, bottom - top);
			else if(child instanceof UIView) {
				final UIView view = (UIView)child;
				view.layout(Math.round(view.mCurrentLeft), Math.round(view.mCurrentTop),
						Math.round(view.mCurrentLeft + view.mCurrentWidth), Math.round(view.mCurrentTop + view.mCurrentHeight));
			}
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		final BitmapDrawer drawer = mBitmapDrawer;
		if(drawer != null)
			drawer.draw(canvas, getWidth() - mInset * 2, getHeight() - mInset * 2, displayFlags & 15, mDrawStyle, mInset);
		if(Color.alpha(borderColor) != 0) {
			borderPaint.setColor(borderColor);
			// Stopping one pixel short keeps the right and bottom strokes inside the view.
			canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, borderPaint);
		}
	}

	@Override
	public void setBounds(float left, float top, float right, float bottom) {
		mCurrentLeft = left;
		mCurrentTop = top;
		mCurrentWidth = right - left;
		mCurrentHeight = bottom - top;
		frameWidth = Math.round(mCurrentWidth);
		frameHeight = Math.round(mCurrentHeight);
		layout(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
	}

	@Override
	public void getBounds(RectF bounds) {
		bounds.set(mCurrentLeft, mCurrentTop, mCurrentLeft + mCurrentWidth, mCurrentTop + mCurrentHeight);
	}

	@Override
	public void setPosition(float x, float y) {
		// Keeps the current size and moves only the origin.
		setBounds(x, y, x + mCurrentWidth, y + mCurrentHeight);
	}

	@Override
	public void getPosition(PointF position) {
		position.set(mCurrentLeft, mCurrentTop);
	}

	@Override
	public void getPivot(PointF pivot) {
		pivot.set(getPivotX(), getPivotY());
	}

	@Override
	public void setBackgroundColor(int color) {
		// Kept so getBackgroundColor can return the colour that was set.
		backgroundColor = color;
		super.setBackgroundColor(color);
	}

	@Override
	public int getBackgroundColor() {
		return backgroundColor;
	}

	@Override
	public void setBorderColor(int color) {
		borderColor = color;
		// The border is drawn only in onDraw, so a redraw is needed for the new colour to show.
		invalidate();
	}

	@Override
	public int getBorderColor() {
		return borderColor;
	}

	@Override
	public void setContentImage(Bitmap image) {
		if(image == null)
			mBitmapDrawer = null;
		else {
			final BitmapDrawer drawer = new BitmapDrawer();
			drawer.image = image;
			drawer.bitmapMode = true;
			drawer.imageWidth = image.getWidth();
			drawer.imageHeight = image.getHeight();
			mBitmapDrawer = drawer;
		}
		// A null image removes the drawer, so the next onDraw draws no content.
		invalidate();
	}

	@Keep
	public void doSyncChildren(IView[] children) {
		// The children end up in the order of the given array, and each element must be a View or
		// the cast throws.
		removeAllViews();
		for(IView child : children)
			addView((View)child);
	}

	@Keep
	public void removeFromParent() {
		final ViewGroup parent = (ViewGroup)getParent();
		if(parent != null)
			parent.removeView(this);
	}

	@Keep
	public void detachNative() {
		nativeHandle = 0;
	}

	@Keep
	public void setVisible(boolean visible) {
		// INVISIBLE hides the view but keeps its place in the parent's layout.
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
