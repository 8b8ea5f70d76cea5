package com.e1c.mobile.recogn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * Draws over the camera preview the contour of the detected document (currentBox) and the sight
 * box (sightBox). Both are flat x, y arrays in view coordinates; a null array draws nothing.
 */
public class DrawContourView extends View
{
	public float[] currentBox;
	public float[] sightBox;

	public final Paint currentBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint sightBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Path path = new Path();

	public DrawContourView(Context context)
	{
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		currentBoxPaint.setStyle(Paint.Style.STROKE);
		currentBoxPaint.setStrokeWidth(3 * density);
		sightBoxPaint.setStyle(Paint.Style.STROKE);
		sightBoxPaint.setStrokeWidth(2 * density);
	}

	public void setCurrentBoxColor(int color)
	{
		currentBoxPaint.setColor(color);
	}

	public void setSightBoxColor(int color)
	{
		sightBoxPaint.setColor(color);
	}

	/**
	 * Maps points of a width×height preview frame to this view, which is laid out at the size of
	 * the preview surface. Null stays null.
	 */
	public float[] scale(float[] points, int width, int height)
	{
		if (points == null || width <= 0 || height <= 0)
			return null;
		float sx = (float) getWidth() / width;
		float sy = (float) getHeight() / height;
		float[] result = new float[points.length];
		for (int i = 0; i + 1 < points.length; i += 2) {
			result[i] = points[i] * sx;
			result[i + 1] = points[i + 1] * sy;
		}
		return result;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawPolygon(canvas, sightBox, sightBoxPaint);
		drawPolygon(canvas, currentBox, currentBoxPaint);
	}

	public final void drawPolygon(Canvas canvas, float[] points, Paint paint)
	{
		if (points == null || points.length < 4)
			return;
		path.reset();
		path.moveTo(points[0], points[1]);
		for (int i = 2; i + 1 < points.length; i += 2)
			path.lineTo(points[i], points[i + 1]);
		path.close();
		canvas.drawPath(path, paint);
	}
}
