/*
 * Draws a ring of twelve radial lines whose alpha values show either a progress fraction or a
 * fading tail that rotates, with native code pushing property changes through doAISync and
 * syncHourglassAI. While spinning, run reposts itself every 50 ms on a main-looper handler, fading
 * the lines, lighting the next one and turning the figure, and onDraw paints from alphas,
 * angleOffset and the shared indicatorPaint.
 */
package com.e1c.mobile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

class UIActivityIndicator extends UIView implements Runnable
{
    private static final int NUM_INDICATOR_LINES = 12;

    public int color;
    public float strokeWidth;
    /**
     * total starts at 1 so progress / total is defined before the first sync.
     */
    public float total = 1, progress;
    public final int[] alphas = new int[NUM_INDICATOR_LINES];
    public boolean spinning, clockwise;
    /**
     * Set when a repaint is requested and cleared by onDraw; run skips its update while it is set,
     * so animation steps never outpace drawn frames.
     */
    public boolean redrawPending;
    public float angularSpeed;
    public float angleOffset;
    public int currentIndex;

    public Handler handler;

    @Keep
    public UIActivityIndicator(long natNativePtr)
    {
        nativeHandle = natNativePtr;
        alphas[0] = 255;
    }

    @Keep
    public static IView create(long natNativePtr)
    {
        return new UIActivityIndicator(natNativePtr);
    }

    public final void setSpinning(boolean x)
    {
        spinning = x;
        // Removing earlier callbacks before posting keeps a single tick loop when spinning is
        // turned on twice.
        if (x) {
            if (handler == null)
                handler = new Handler(Looper.getMainLooper());
            else
                handler.removeCallbacks(this);
            handler.postDelayed(this, 1000 / 20);

            currentIndex = 0;
            // An offset of pi puts the first line at the bottom instead of the top; the speed of
            // pi/30 per tick drops by pi/720 each tick in run, so rotation stops after 24 ticks,
            // about 1.2 s.
            angleOffset = clockwise ? (float)Math.PI : 0;
            angularSpeed = (float)Math.PI / 30;
            redrawPending = true;
        }
        else {
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }

            angleOffset = clockwise ? (float)Math.PI : 0;
            angularSpeed = 0;
            for (int i = 0; i < NUM_INDICATOR_LINES; ++i)
                alphas[i] = 0;
        }
    }

    @Keep
    public void doAISync(boolean syncstroke, float width, boolean syncprogress, float prog, float tot,
            boolean syncspinning, boolean spin, boolean syncclockwise, boolean clock, boolean synccolor, int col)
    {
        // The paint is static and shared by all indicators; onDraw relies on its creation here.
        if (indicatorPaint == null) {
            indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicatorPaint.setStyle(Paint.Style.STROKE);
            indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        if (syncstroke)
            strokeWidth = width;
        if (synccolor)
            color = col;
        if (syncclockwise)
            clockwise = clock;
        if (syncspinning)
            setSpinning(spin);
        if (syncprogress) {
            progress = prog;
            total = tot;

            if (!spinning) {
                int index = (int)((NUM_INDICATOR_LINES - 1) * progress / total);
                alphas[index] = 0xff;
            }
            else if (progress <= 0)
                alphas[0] = 0xff;
        }

        invalidate();
    }

    public static Paint indicatorPaint;

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        float lineWidth = Math.min(frameWidth, frameHeight) - strokeWidth;
        float bigRadius = lineWidth / 2;
        float smallRadius = bigRadius / 2;
        float centerX = frameWidth / 2f;
        float centerY = frameHeight / 2f;

        int maxIndex = spinning ? NUM_INDICATOR_LINES : (int)((NUM_INDICATOR_LINES - 1) * progress / total) + 1;

        indicatorPaint.setStrokeWidth(strokeWidth);

        for (int i = 0; i < maxIndex; ++i) {
            // sin for x and minus cos for y put angle 0 at the top and make angles grow clockwise
            // on screen.
            float radian = angleOffset + i * 2 * (float)Math.PI / NUM_INDICATOR_LINES;
            // The low 24 bits keep the RGB of color and the line's alpha replaces the top byte.
            indicatorPaint.setColor((color & 0xffffff) | (alphas[i] << 24));
            canvas.drawLine(
                centerX + smallRadius * (float)Math.sin(radian),
                centerY - smallRadius * (float)Math.cos(radian),
                centerX + bigRadius * (float)Math.sin(radian),
                centerY - bigRadius * (float)Math.cos(radian),
                indicatorPaint
            );
        }
        redrawPending = false;
    }

    @Override
    public final void removeFromParent()
    {
        super.removeFromParent();
        setSpinning(false);
    }

    @Override
    public final void run()
    {
        if (!redrawPending) {
            for (int i = 0; i < NUM_INDICATOR_LINES; ++i)
                alphas[i] = Math.max(0, alphas[i] - 20);
            // Each tick lowers every alpha by 20, clamped at 0, so the freshly opaque line fades
            // out over about 13 ticks and forms a tail behind the bright one.
            alphas[currentIndex] = 0xff;

            currentIndex = (currentIndex + 1) % NUM_INDICATOR_LINES;
            angleOffset += angularSpeed;
            angularSpeed = Math.max(0, angularSpeed - (float)Math.PI / 720);

            postInvalidate();
            redrawPending = true;
        }
        // The loop ends once setSpinning(false) clears handler.
        if (handler != null)
            handler.postDelayed(this, 1000 / 20);
    }

    @Keep
    public void syncHourglassAI(boolean updatehourglass, boolean hourglass)
    {
        if (updatehourglass)
            setSpinning(hourglass);

        invalidate();
    }
}
