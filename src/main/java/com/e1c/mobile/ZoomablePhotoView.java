package com.e1c.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Photo review with pinch zoom (1..3), drag, fling and double-tap zoom. The picture is fitted to
 * the view at scale 1; matrix holds the fitted picture's zoom and translation.
 * States: 0 idle, 1 drag, 2 pinch, 3 fling, 4 zoom animation.
 */
public class ZoomablePhotoView extends ImageView
{
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;
    /**
     * A pinch may overshoot the bounds by this much; ZoomScaleListener animates back on release.
     */
    public static final float SUPER_MIN_SCALE = MIN_SCALE * 0.75f;
    public static final float SUPER_MAX_SCALE = MAX_SCALE * 1.25f;

    public int state;
    public float scale = 1f;
    public Matrix matrix = new Matrix();
    public float[] matrixValues = new float[9];
    public int viewWidth;
    public int viewHeight;
    /**
     * The size of the picture fitted into the view at scale 1.
     */
    public float fitWidth;
    public float fitHeight;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public FlingRunnable fling;

    public ZoomablePhotoView(Context context)
    {
        super(context);
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this, 0));
        gestureDetector = new GestureDetector(context, new ImageGestureListener(this, 0));
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ZoomTouchListener(this));
    }

    public static void setState(ZoomablePhotoView view, int state)
    {
        view.state = state;
    }

    public static float getImageWidth(ZoomablePhotoView view)
    {
        return view.fitWidth * view.scale;
    }

    public static float getImageHeight(ZoomablePhotoView view)
    {
        return view.fitHeight * view.scale;
    }

    /**
     * Maps a point of the picture (in its own pixels) to view coordinates.
     */
    public static void toViewPoint(ZoomablePhotoView view, float x, float y, PointF out)
    {
        view.matrix.getValues(view.matrixValues);
        Drawable drawable = view.getDrawable();
        float width = drawable != null ? drawable.getIntrinsicWidth() : 0;
        float height = drawable != null ? drawable.getIntrinsicHeight() : 0;
        float px = width > 0 ? x / width : 0;
        float py = height > 0 ? y / height : 0;
        out.set(view.matrixValues[Matrix.MTRANS_X] + getImageWidth(view) * px,
                view.matrixValues[Matrix.MTRANS_Y] + getImageHeight(view) * py);
    }

    /**
     * Maps a view point to picture pixels; clip keeps the result inside the picture.
     */
    public void computeImagePoint(float x, float y, boolean clip, PointF out)
    {
        matrix.getValues(matrixValues);
        Drawable drawable = getDrawable();
        float width = drawable != null ? drawable.getIntrinsicWidth() : 0;
        float height = drawable != null ? drawable.getIntrinsicHeight() : 0;
        float imageWidth = getImageWidth(this);
        float imageHeight = getImageHeight(this);
        float finalX = imageWidth > 0 ? (x - matrixValues[Matrix.MTRANS_X]) * width / imageWidth : 0;
        float finalY = imageHeight > 0 ? (y - matrixValues[Matrix.MTRANS_Y]) * height / imageHeight : 0;
        if (clip)
        {
            finalX = Math.min(Math.max(finalX, 0), width);
            finalY = Math.min(Math.max(finalY, 0), height);
        }
        out.set(finalX, finalY);
    }

    /**
     * Multiplies the scale by factor about the focus point, within 1..3, or within the wider
     * overshoot bounds when overshoot is set, then keeps the picture in place.
     */
    public void scaleImage(double factor, float focusX, float focusY, boolean overshoot)
    {
        float lower = overshoot ? SUPER_MIN_SCALE : MIN_SCALE;
        float upper = overshoot ? SUPER_MAX_SCALE : MAX_SCALE;
        float previous = scale;
        scale *= (float)factor;
        if (scale > upper)
        {
            scale = upper;
            factor = upper / previous;
        }
        else if (scale < lower)
        {
            scale = lower;
            factor = lower / previous;
        }
        matrix.postScale((float)factor, (float)factor, focusX, focusY);
        clampMatrix();
    }

    /**
     * Keeps the picture over the view, and centres it on an axis where it is smaller than the
     * view.
     */
    public void clampMatrix()
    {
        fixTranslation();
        matrix.getValues(matrixValues);
        if (getImageWidth(this) < viewWidth)
            matrixValues[Matrix.MTRANS_X] = (viewWidth - getImageWidth(this)) / 2;
        if (getImageHeight(this) < viewHeight)
            matrixValues[Matrix.MTRANS_Y] = (viewHeight - getImageHeight(this)) / 2;
        matrix.setValues(matrixValues);
    }

    /**
     * Moves the picture back so that no gap opens between its edge and the view's edge.
     */
    public void fixTranslation()
    {
        matrix.getValues(matrixValues);
        float fixX = fixOffset(matrixValues[Matrix.MTRANS_X], viewWidth, getImageWidth(this));
        float fixY = fixOffset(matrixValues[Matrix.MTRANS_Y], viewHeight, getImageHeight(this));
        if (fixX != 0 || fixY != 0)
            matrix.postTranslate(fixX, fixY);
    }

    public static float fixOffset(float offset, float viewSize, float contentSize)
    {
        float minOffset, maxOffset;
        if (contentSize <= viewSize)
        {
            minOffset = 0;
            maxOffset = viewSize - contentSize;
        }
        else
        {
            minOffset = viewSize - contentSize;
            maxOffset = 0;
        }
        if (offset < minOffset)
            return minOffset - offset;
        if (offset > maxOffset)
            return maxOffset - offset;
        return 0;
    }

    /**
     * Shows the photo fitted to the view; a mirrored photo is shown flipped left to right on
     * screen. The review layout turns the photo by its rotation, so after a quarter turn that flip
     * is along the view's own vertical axis.
     */
    public void setPhoto(Bitmap bitmap, boolean mirrored)
    {
        boolean quarterTurn = getParent() instanceof CaptureActivity.ReviewLayout
            && ((CaptureActivity.ReviewLayout)getParent()).orientationOffset % 180 != 0;
        setScaleX(mirrored && !quarterTurn ? -1f : 1f);
        setScaleY(mirrored && quarterTurn ? -1f : 1f);
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width != viewWidth || height != viewHeight)
        {
            viewWidth = width;
            viewHeight = height;
            fitImage();
        }
    }

    /**
     * Resets the zoom and fits the whole picture into the view, centred.
     */
    public void fitImage()
    {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
            || viewWidth == 0 || viewHeight == 0)
            return;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        float fit = Math.min((float)viewWidth / width, (float)viewHeight / height);
        fitWidth = width * fit;
        fitHeight = height * fit;
        scale = 1f;
        matrix.setScale(fit, fit);
        matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
        setImageMatrix(matrix);
    }
}
