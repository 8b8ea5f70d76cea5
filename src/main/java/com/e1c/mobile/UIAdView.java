/*
 * Hosts one externally supplied ad view inside a native-backed view and forwards app lifecycle
 * events to native code. create registers the view as an App lifecycle listener, and detachNative
 * removes it again before releasing the ad; native code sets the ad through setAdView and places
 * it through layoutAdView.
 */
package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.view.Display;
import android.view.View;

import androidx.annotation.Keep;

@SuppressLint("ViewConstructor")
class UIAdView extends UIView implements App.LifecycleListener
{
    public View adView;

    @Keep
    public static IView create(long natNativePtr)
    {
        UIAdView adView = new UIAdView();
        adView.nativeHandle = natNativePtr;
        // Blocking descendant focus keeps the ad view from taking focus.
        adView.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        App.sActivity.lifecycleListeners.add(adView);
        return adView;
    }

    @Keep
    private void layoutAdView(int width, int height)
    {
        // The ad is measured against the display width as an upper bound and an unlimited height,
        // then centered: width 500 and an ad 320 wide give left 90, and an ad larger than the area
        // is pinned to 0.
        if (adView != null) {
            Display display = App.sActivity.getWindowManager().getDefaultDisplay();
            int dispW = display.getWidth(), dispH = display.getHeight();
            adView.measure(
                MeasureSpec.makeMeasureSpec(dispW, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(dispH, MeasureSpec.UNSPECIFIED)
            );
            int adW = adView.getMeasuredWidth();
            int adH = adView.getMeasuredHeight();

            int left = Math.max(0, (width  - adW) / 2);
            int top  = Math.max(0, (height - adH) / 2);
            adView.layout(left, top, left + adW, top + adH);
        }
    }

    @Override
    public final void detachNative()
    {
        // Unregistering first stops lifecycle callbacks from reaching native code through a handle
        // that is being detached.
        App.sActivity.lifecycleListeners.remove(this);

        if (adView != null) {
            removeView(adView);
            adView = null;
        }

        super.detachNative();
    }

    @Override
    public final void onStart()
    {
        NativeOnAppStart(nativeHandle);
    }

    @Override
    public final void onStop()
    {
        NativeOnAppStop(nativeHandle);
    }

    @Override
    public final void onResume()
    {
    }

    @Override
    public final void onPause()
    {
    }

    @Override
    public final void onRotate()
    {
        NativeOnAppRotate(nativeHandle);
    }

    @Override
    public final void onDestroy()
    {
        NativeOnAppDestroy(nativeHandle);

        // The reference is dropped after notifying native code, without removing the view from
        // this layout.
        adView = null;
    }

    @Keep
    public void setAdView(View ad)
    {
        // Assigning the same view again does nothing; otherwise the old ad is removed before the
        // new one is added, so at most one ad is a child.
        if (adView != ad) {
            if (adView != null) {
                removeView(adView);
                adView = null;
            }

            adView = ad;

            if (ad != null)
                addView(ad);
        }
    }

    public static native void NativeOnAppStart(long nativePtr);
    public static native void NativeOnAppStop(long nativePtr);
    public static native void NativeOnAppRotate(long nativePtr);
    public static native void NativeOnAppDestroy(long nativePtr);

    public UIAdView()
    {
    }
}
