package com.e1c.mobile.recogn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.e1c.mobile.ImageGestureListener;
import com.e1c.mobile.ZoomScaleListener;
import com.e1c.mobile.ZoomablePhotoView;

/**
 * Page photo of the document scanner: the zoom of ZoomablePhotoView plus, once setContour has
 * been called, the document contour, whose vertices and edge midpoints PolygonTouchListener drags.
 * Contour points are in photo pixels. States: 0 idle, 1 pan, 2 contour drag, 3 pinch, 4 fling,
 * 5 zoom animation.
 */
public class PhotoZoomController extends ZoomablePhotoView
{
	/**
	 * The contour in image coordinates and on screen, and the midpoints of its edges; edge i runs
	 * from vertex i to vertex i + 1.
	 */
	public PointF[] imagePoints;
	public PointF[] viewPoints;
	public PointF[] imageEdgePoints;
	public PointF[] viewEdgePoints;
	/**
	 * A touch this close to a handle, in view pixels, grabs it.
	 */
	public float touchRadius;
	public int activeVertex = -1;
	public int activeEdge = -1;

	public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Path path = new Path();

	public PhotoZoomController(Context context)
	{
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		touchRadius = 24 * density;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2 * density);
		linePaint.setColor(0xFF3F3FFF);
		handlePaint.setStyle(Paint.Style.FILL);
		handlePaint.setColor(Color.WHITE);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this, 1));
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this, 1));
		setOnTouchListener(new PolygonTouchListener(this));
	}

	/**
	 * Maps a point of the picture to view coordinates.
	 */
	public void toViewPoint(float x, float y, PointF out)
	{
		ZoomablePhotoView.toViewPoint(this, x, y, out);
	}

	/**
	 * A bitmap is shown at its own pixel size, so image coordinates are photo pixels.
	 */
	@Override
	public void setImageDrawable(Drawable drawable)
	{
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
			((BitmapDrawable) drawable).setTargetDensity(((BitmapDrawable) drawable).getBitmap().getDensity());
		super.setImageDrawable(drawable);
	}

	/**
	 * ImageView loads a URI without passing through setImageDrawable, so the loaded drawable is
	 * set again through it to be sized and fitted like any other.
	 */
	@Override
	public void setImageURI(Uri uri)
	{
		super.setImageURI(uri);
		Drawable drawable = getDrawable();
		if (drawable != null) {
			super.setImageDrawable(null);
			setImageDrawable(drawable);
		}
	}

	/**
	 * Every matrix change moves the contour handles with the picture.
	 */
	@Override
	public void setImageMatrix(Matrix matrix)
	{
		super.setImageMatrix(matrix);
		if (imagePoints != null) {
			for (int i = 0; i < imagePoints.length; i++)
				toViewPoint(imagePoints[i].x, imagePoints[i].y, viewPoints[i]);
			updateEdgePoints();
		}
		invalidate();
	}

	/**
	 * Recomputes the edge midpoints from the vertices, in image and view coordinates.
	 */
	public void updateEdgePoints()
	{
		if (imagePoints == null)
			return;
		int n = imagePoints.length;
		for (int i = 0; i < n; i++) {
			PointF a = imagePoints[i];
			PointF b = imagePoints[(i + 1) % n];
			imageEdgePoints[i].set((a.x + b.x) / 2, (a.y + b.y) / 2);
			toViewPoint(imageEdgePoints[i].x, imageEdgePoints[i].y, viewEdgePoints[i]);
		}
	}

	/**
	 * Takes the contour as x, y pairs in photo pixels; null removes it.
	 */
	public void setContour(float[] contour)
	{
		if (contour == null || contour.length < 2) {
			imagePoints = viewPoints = imageEdgePoints = viewEdgePoints = null;
			invalidate();
			return;
		}
		int n = contour.length / 2;
		imagePoints = new PointF[n];
		viewPoints = new PointF[n];
		imageEdgePoints = new PointF[n];
		viewEdgePoints = new PointF[n];
		for (int i = 0; i < n; i++) {
			imagePoints[i] = new PointF(contour[2 * i], contour[2 * i + 1]);
			viewPoints[i] = new PointF();
			imageEdgePoints[i] = new PointF();
			viewEdgePoints[i] = new PointF();
		}
		activeVertex = -1;
		activeEdge = -1;
		setImageMatrix(matrix);
	}

	/**
	 * The contour as x, y pairs in photo pixels, or null when there is none.
	 */
	public float[] getContour()
	{
		if (imagePoints == null)
			return null;
		float[] contour = new float[imagePoints.length * 2];
		for (int i = 0; i < imagePoints.length; i++) {
			contour[2 * i] = imagePoints[i].x;
			contour[2 * i + 1] = imagePoints[i].y;
		}
		return contour;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (viewPoints == null || viewPoints.length == 0)
			return;
		path.reset();
		path.moveTo(viewPoints[0].x, viewPoints[0].y);
		for (int i = 1; i < viewPoints.length; i++)
			path.lineTo(viewPoints[i].x, viewPoints[i].y);
		path.close();
		canvas.drawPath(path, linePaint);
		float radius = touchRadius / 3;
		for (PointF point : viewPoints)
			canvas.drawCircle(point.x, point.y, radius, handlePaint);
		for (PointF point : viewEdgePoints)
			canvas.drawCircle(point.x, point.y, radius * 0.75f, handlePaint);
	}
}
