/*
 * Draws one held image, either a plain Bitmap or a NinePatch, into a width by height area of a
 * Canvas, where it is placed, scaled or tiled by an integer mode and shifted by an offset.
 * setBitmap must run first: it reads padding and chunkData, may crop, picks the image type and
 * records the size that draw uses. Both methods share a cached scaled or cropped copy, which is
 * dropped when it no longer matches. Every instance shares one static Rect and one static Paint,
 * so each draw call overwrites them.
 */
package app.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import java.nio.ByteBuffer;

public class BitmapDrawer {
    /**
     * Destination rectangle shared by all instances; draw fills it for the chosen mode and then
     * reads it back, and a mode not handled below leaves whatever the previous call set.
     */
    public static Rect tmpRect;
    public static Paint paint;
    public Object image;
    public ByteBuffer chunkData;
    public Rect padding;
    /**
     * Cached copy of image, either scaled to the destination size or cropped to the visible part;
     * cropX tells the two apart.
     */
    public Bitmap scaledImage;
    public int imageWidth;
    public int imageHeight;
    public boolean bitmapMode;
    /**
     * Source offset of a cached cropped copy, or -1 when the cache holds a scaled copy. A cropped
     * copy's offset is never negative, because its left edge is clamped to at least the
     * rectangle's left, so the two kinds never match each other.
     */
    private int cropX = -1;
    private int cropY = -1;

    static {
        Rect rect = new Rect();
        tmpRect = rect;
        paint = new Paint();
        Paint tmpPaint = paint;
        tmpPaint.setDither(false);
        tmpPaint.setAntiAlias(false);
        tmpPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Nothing happens while image is null. Mode 12 tiles and returns at once, and an empty
     * rectangle draws nothing. increment shifts the result of every mode down and right by the
     * same amount.
     */
    public void draw(Canvas canvas, int width, int height, int imageMode, PorterDuffColorFilter colorFilter, int increment) {

      if (this.image != null) {
        Bitmap croppedBitmap;
        Paint currentPaint = null;
        double d = width;
        double d2 = height;
        int imgWidth = imageWidth;
        int imgHeight = imageHeight;
        double currentScale;
        double newWidth;
        double newHeight;
        switch (imageMode) {
          case 0:
            tmpRect.set(0, 0, width, height);
            break;

          case 1:
            // Fit inside: the smaller ratio keeps the whole image visible and centred. Example:
            // area 200x100 and image 50x50 give scale 2, a 100x100 image and rect 50,0,150,100.
            currentScale = Math.min(d / imgWidth, d2 / imgHeight);
            newWidth = imgWidth * currentScale;
            newHeight = currentScale * imgHeight;
            tmpRect.left = (int) Math.round((d - newWidth) / 2.0d);
            tmpRect.top = (int) Math.round((d2 - newHeight) / 2.0d);
            tmpRect.right = (int) Math.round((newWidth + d) / 2.0d);
            tmpRect.bottom = (int) Math.round((newHeight + d2) / 2.0d);
            break;

          case 2:
            // Fill: the larger ratio covers the area and may overflow it. Area 200x100 and image
            // 50x50 give scale 4 and rect 0,-50,200,150.
            currentScale = Math.max(d / imgWidth, d2 / imgHeight);
            newWidth = imgWidth * currentScale;
            newHeight = currentScale * imgHeight;
            tmpRect.left = (int) Math.round((d - newWidth) / 2.0d);
            tmpRect.top = (int) Math.round((d2 - newHeight) / 2.0d);
            tmpRect.right = (int) Math.round((newWidth + d) / 2.0d);
            tmpRect.bottom = (int) Math.round((newHeight + d2) / 2.0d);
            break;

          // Modes 3 to 11 keep the image at its own size. Mode 3 centres it; modes 4 to 7 put it
          // against the top, bottom, left or right edge, centred along that edge; modes 8 to 11
          // put it in the top-left, top-right, bottom-left or bottom-right corner.
          case 3:
            tmpRect.left = (int) Math.round((d - imgWidth) / 2.0d);
            tmpRect.top = (int) Math.round((d2 - imgHeight) / 2.0d);
            tmpRect.right = tmpRect.left + imgWidth;
            tmpRect.bottom = tmpRect.top + imgHeight;
            break;

          case 4:
            tmpRect.left = (int) Math.round((d - imgWidth) / 2.0d);
            tmpRect.top = 0;
            tmpRect.right = tmpRect.left + imgWidth;
            tmpRect.bottom = imgHeight;
            break;

          case 5:
            tmpRect.left = (int) Math.round((d - imgWidth) / 2.0d);
            tmpRect.top = height - imgHeight;
            tmpRect.right = tmpRect.left + imgWidth;
            tmpRect.bottom = height;
            break;

          case 6:
            tmpRect.left = 0;
            tmpRect.top = (int) Math.round((d2 - imgHeight) / 2.0d);
            tmpRect.right = imgWidth;
            tmpRect.bottom = tmpRect.top + imgHeight;
            break;

          case 7:
            tmpRect.left = width - imgWidth;
            tmpRect.top = (int) Math.round((d2 - imgHeight) / 2.0d);
            tmpRect.right = width;
            tmpRect.bottom = tmpRect.top + imgHeight;
            break;

          case 8:
            tmpRect.set(0, 0, imgWidth, imgHeight);
            break;

          case 9:
            tmpRect.set(width - imgWidth, 0, width, imgHeight);
            break;

          case 10:
            tmpRect.set(0, height - imgHeight, imgWidth, height);
            break;

          case 11:
            tmpRect.set(width - imgWidth, height - imgHeight, width, height);
            break;

          case 13:
            // Scales like mode 2 and centres horizontally, but lines the image's bottom up with
            // the area's bottom, so any extra height lies above the area.
            currentScale = Math.max(d / imgWidth, d2 / imgHeight);
            newWidth = imgWidth * currentScale;
            newHeight = imgHeight * currentScale;
            tmpRect.left = (int) Math.round((d - newWidth) / 2.0d);
            tmpRect.right = (int) Math.round((newWidth + d) / 2.0d);
            tmpRect.bottom = height;
            tmpRect.top = (int) Math.round(d2 - newHeight);
            break;

          case 12:
            if (colorFilter != null) {
              currentPaint = paint;
              currentPaint.setColorFilter(colorFilter);

              if (bitmapMode) {
                currentPaint.setFilterBitmap(true);
              } else {
                currentPaint.setFilterBitmap(false);
                ((NinePatch) image).setPaint(currentPaint);
              }
            } else if (!bitmapMode) {
              ((NinePatch) image).setPaint(null);
            }

            // tile the image over the whole area
            int verticalLimit = increment + (int) d2;
            int imageHeight;
            // Tiles start at increment and step by the image size until they pass the area, so the
            // last row and column may reach past its edge. Example: width 100, image width 40 and
            // increment 0 draw at x 0, 40 and 80.
            for (imageHeight = increment; imageHeight < verticalLimit; imageHeight += imgHeight) {
              int horizontalLimit = increment + (int) d;
              int imageWidth;
              for (imageWidth = increment; imageWidth < horizontalLimit; imageWidth += imgWidth) {
                if (bitmapMode) {
                  canvas.drawBitmap((Bitmap) image, imageWidth, imageHeight, currentPaint);
                } else {
                  tmpRect.set(imageWidth, imageHeight, imageWidth + imgWidth, imageHeight + imgHeight);
                  ((NinePatch) image).draw(canvas, tmpRect);
                }
              }
            }

            return;
          default:
        }

        // With a filter, a bitmap is drawn through the shared paint with bitmap filtering on, and
        // a NinePatch gets the paint set on it. Without a filter, a bitmap is drawn with a null
        // paint and the NinePatch's paint is cleared, so an earlier filter does not carry over.
        if (colorFilter != null) {
          currentPaint = paint;
          currentPaint.setColorFilter(colorFilter);

          if (bitmapMode) {
            currentPaint.setFilterBitmap(true);
          } else {
            currentPaint.setFilterBitmap(false);
            ((NinePatch) image).setPaint(currentPaint);
          }
        } else if (!bitmapMode) {
          ((NinePatch) image).setPaint(null);
        }

        if (!tmpRect.isEmpty()) {
          tmpRect.offset(increment, increment);

          int left;
          int top;
          if (bitmapMode) {
            left = tmpRect.width();
            top = tmpRect.height();

            if (imgWidth == left && imgHeight == top) {
              if (left > width && top > height) {
                // unscaled image larger than the area: draw only its visible part
                int cropLeft = Math.max(tmpRect.left, 0);
                // Here left holds the top edge of the visible part. Example: area 100x80 and image
                // 300x200 in mode 3 with increment 0 give rect -100,-60; the copy starts at source
                // 100,60, is 100x80 and is drawn at 0,0.
                left = Math.max(tmpRect.top, 0);

                // The cached copy is kept only while its size and source position still match. It
                // is dropped and memory is reclaimed before a new one is allocated.
                if (scaledImage != null && (scaledImage.getWidth() != width - cropLeft || scaledImage.getHeight() != height - left || cropX != cropLeft - tmpRect.left || cropY != left - tmpRect.top)) {
                  scaledImage = null;
                  System.gc();
                }

                // Only Exception is caught: a failed copy is logged and nothing is drawn, while an
                // OutOfMemoryError from the allocation still propagates.
                try {
                  if (scaledImage == null) {
                    cropX = cropLeft - tmpRect.left;
                    cropY = left - tmpRect.top;
                    scaledImage = Bitmap.createBitmap((Bitmap) image, cropLeft - tmpRect.left, left - tmpRect.top, width - cropLeft, height - left);
                  }

                  canvas.drawBitmap(scaledImage, cropLeft, left, currentPaint);
                } catch (Exception cropException) {
                  cropException.printStackTrace();
                }
              } else {
                canvas.drawBitmap((Bitmap) image, tmpRect.left, tmpRect.top, currentPaint);
              }
            } else {
              croppedBitmap = scaledImage;
              // The scaled copy is reused only while it has the rectangle's size and cropX is -1.
              // Any other cached copy is dropped and a collection is requested before rescaling.
              if (croppedBitmap != null && (croppedBitmap.getWidth() != left || scaledImage.getHeight() != top || cropX != -1)) {
                scaledImage = null;
                System.gc();
              }

              try {
                if (scaledImage == null) {
                  cropX = -1;
                  scaledImage = Bitmap.createScaledBitmap((Bitmap) image, left, top, true);
                }

                canvas.drawBitmap(scaledImage, tmpRect.left, tmpRect.top, currentPaint);
              } catch (Exception scaleException) {
                scaleException.printStackTrace();
              }
            }
          } else {
            ((NinePatch) image).draw(canvas, tmpRect);
          }
        }
      }
    }

    /**
     * Drops any cached copy first. A null bitmap clears only image: width, height and bitmapMode
     * keep their old values, and draw then does nothing.
     */
    public void setBitmap(Bitmap bitmap) {
        this.scaledImage = null;
        System.gc();

        if (bitmap != null) {
            // padding is read as the left, top, right and bottom of the part to keep, and is
            // skipped when it covers exactly the whole bitmap. Right and bottom are clamped to the
            // bitmap, and left and top to the range from 0 to those edges. Example: a 100x50
            // bitmap with padding 10,5,200,40 keeps a 90x35 part starting at 10,5.
            if (this.padding != null && (this.padding.left != 0 || this.padding.top != 0 || this.padding.right != bitmap.getWidth() || this.padding.bottom != bitmap.getHeight())) {
                int rightEdge = Math.min(this.padding.right, bitmap.getWidth());
                int bottomEdge = Math.min(this.padding.bottom, bitmap.getHeight());
                int topEdge = Math.min(Math.max(0, this.padding.left), rightEdge);
                int leftEdge = Math.min(Math.max(0, this.padding.top), bottomEdge);
                int croppedWidth = rightEdge - topEdge;
                int croppedHeight = bottomEdge - leftEdge;

                if (croppedWidth <= 0 || croppedHeight <= 0) {
                    this.image = null;
                    return;
                }

                bitmap = Bitmap.createBitmap(bitmap, topEdge, leftEdge, croppedWidth, croppedHeight);
            }

            // chunkData selects NinePatch mode; its array() call needs a buffer backed by an
            // accessible array, otherwise ByteBuffer throws.
            if (this.chunkData != null) {
                this.image = new NinePatch(bitmap, this.chunkData.array(), null);
                this.bitmapMode = false;
            } else {
                this.image = bitmap;
                this.bitmapMode = true;
            }

            this.imageWidth = bitmap.getWidth();
            this.imageHeight = bitmap.getHeight();
        } else {
            this.image = null;
        }
    }
}
