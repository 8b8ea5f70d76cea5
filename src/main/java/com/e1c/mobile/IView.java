package com.e1c.mobile;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ViewParent;
import android.view.animation.Animation;

/**
 * A view the engine creates and drives: its frame, colours, content image and the view
 * properties that animations change.
 */
public interface IView {
	Animation getAnimation();
	void setAnimation(Animation animation);
	ViewParent getParent();

	float getAlpha();
	void setAlpha(float alpha);
	float getRotation();
	void setRotation(float rotation);
	float getScaleX();
	void setScaleX(float scale);
	float getScaleY();
	void setScaleY(float scale);

	int getBackgroundColor();
	void setBackgroundColor(int color);
	int getBorderColor();
	void setBorderColor(int color);

	/** The frame in the parent's coordinates, as left, top, right and bottom edges. */
	void setBounds(float left, float top, float right, float bottom);
	void getBounds(RectF bounds);
	void setPosition(float x, float y);
	void getPosition(PointF position);
	void getPivot(PointF pivot);

	void setContentImage(Bitmap image);
}
