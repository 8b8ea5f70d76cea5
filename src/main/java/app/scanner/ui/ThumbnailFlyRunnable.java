/*
 * Refreshes the current page's gallery row. When no photoView exists yet and the camera still
 * holds pictureData, it also shows the captured picture in a new ImageView the size of the camera
 * surface, centered in rootRelative. That view then shrinks to 5% while moving toward the current
 * item's place in thumbnailList. Setting activity.photoView blocks a second animation while it is
 * non-null, and AnimationEndListener posts the follow-up work when the set ends. The camera must
 * be a CameraImplOld.
 */
package app.scanner.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.e1c.mobile.recogn.CameraImplOld;
import com.e1c.mobile.recogn.CaptureActivity;
import com.e1c.mobile.recogn.Gallery;

/*
 * Анимация взлета иконки
 */
public final class ThumbnailFlyRunnable implements Runnable {

    public final CaptureActivity activity;

    public ThumbnailFlyRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CaptureActivity activity = this.activity;
        Gallery gallery = activity.gallery;
        gallery.notifyItemChanged(gallery.getPosition(activity.currentItem));
        ImageView imageView = activity.photoView;
        if (imageView == null) {
            byte[] pictureData = ((CameraImplOld) activity.camera).pictureData;
            if (pictureData != null) {
                Rect rect = new Rect();
                activity.cameraSurface.getHitRect(rect);
                Bitmap bitmap = BitmapFactory.decodeByteArray(pictureData, 0, pictureData.length);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                bitmapDrawable.setTargetDensity(bitmap.getDensity());
                // Масштаб зависит от того, совпадает ли ориентация превью и снимка
                float targetSize;
                float bitmapWidth = (float) bitmap.getWidth();
                // If surface and picture are both landscape or both portrait, the picture width
                // maps to the surface width; otherwise it maps to the surface height. For a
                // 1080x1920 surface and a 4000x3000 picture the orientations differ, so scale =
                // 1920/4000 = 0.48. A square surface falls into the height branch.
                if (rect.width() > rect.height() && bitmap.getWidth() > bitmap.getHeight()
                        || rect.width() < rect.height() && bitmap.getWidth() < bitmap.getHeight()) {
                    targetSize = (float) rect.width();
                } else {
                    targetSize = (float) rect.height();
                }
                float scale = targetSize / bitmapWidth;
                imageView = new ImageView(activity.getApplicationContext());
                activity.photoView = imageView;
                imageView.setBackgroundColor(0);
                activity.photoView.setImageDrawable(bitmapDrawable);
                activity.photoView.setScaleType(ImageView.ScaleType.MATRIX);
                Matrix matrix = new Matrix();
                // Rotation is about the origin, which can push the picture into negative
                // coordinates. At 90 degrees the 4000x3000 bounds map to left -3000, top 0, so the
                // translation adds 3000*0.48 = 1440 in x and the picture covers 0..1440 by
                // 0..1920.
                matrix.setRotate((float) (activity.getPhotoRotation(activity.rotationIdx) * 90));
                RectF bitmapRect = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
                if (!matrix.isIdentity()) {
                    RectF mappedRect = new RectF();
                    matrix.mapRect(mappedRect, bitmapRect);
                    matrix.postTranslate(-mappedRect.left * scale, -mappedRect.top * scale);
                }
                // preScale applies the scale before the rotation and translation, which is why the
                // translation above is multiplied by scale; with no rotation only the scale
                // applies.
                matrix.preScale(scale, scale);
                activity.photoView.setImageMatrix(matrix);
                Rect listRect = new Rect();
                activity.thumbnailList.getHitRect(listRect);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) activity.thumbnailList.getLayoutManager();
                int position = activity.gallery.getPosition(activity.currentItem);
                // In a horizontal layout (orientation 0), each item is treated as a square whose
                // side is the list height. For example, list left 0, height 120, position 3 and
                // scroll offset 100 give 60+360-100 = 320. Reverse layout uses the padding and the
                // first slot only, ignoring position. A vertical layout (1) does the same on y
                // with the list width, and the other axis uses the list center.
                int centerX = linearLayoutManager.getOrientation() == 0 ? linearLayoutManager.getReverseLayout() ? ((activity.thumbnailList.getPaddingLeft() + (listRect.height() / 2)) + listRect.left) - activity.thumbnailList.computeHorizontalScrollOffset() : ((listRect.height() / 2) + (listRect.height() * position) + listRect.left) - activity.thumbnailList.computeHorizontalScrollOffset() : listRect.centerX();
                int centerY = linearLayoutManager.getOrientation() == 1 ? linearLayoutManager.getReverseLayout() ? (((listRect.width() / 2) + listRect.top) - activity.thumbnailList.computeVerticalScrollOffset()) + activity.thumbnailList.getPaddingTop() : ((listRect.width() / 2) + (listRect.width() * position) + listRect.top) - activity.thumbnailList.computeVerticalScrollOffset() : listRect.centerY();
                float deltaX = ((float) centerX) - rect.centerX();
                float deltaY = ((float) centerY) - rect.centerY();
                // The scale pivots on the view's center, since the view has the surface's size.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.05f, 1.0f, 0.05f, ((float) rect.width()) / 2.0f, ((float) rect.height()) / 2.0f);
                scaleAnimation.setDuration(500);
                // Type 0 means absolute pixels. The translation starts 100 ms after the scale and
                // lasts 400 ms, so both end together at 500 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0f, 0, deltaX, 0, 0.0f, 0, deltaY);
                translateAnimation.setStartOffset(100);
                translateAnimation.setDuration(400);
                // true makes the set share its interpolator, so both parts run linearly.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new LinearInterpolator());
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setAnimationListener(new AnimationEndListener(activity));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect.width(), rect.height());
                // Rule 13 with -1 is CENTER_IN_PARENT set to true.
                layoutParams.addRule(13, -1);
                activity.rootRelative.addView(imageView, layoutParams);
                activity.photoView.startAnimation(animationSet);
            }
        }
    }
}
