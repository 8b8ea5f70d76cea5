/*
 * Exercises AnimationSet's static entry points on a 100-by-100 UIView that is attached to the
 * engine's root view. Animations are created, then added with a duration, a curve index and user
 * data. The frame helper drives them by moving Robolectric's clock and asking the view's animation
 * for a transformation, as drawing does. Assertions read the view's current bounds, colours,
 * alpha, scale and bitmap, plus the NativeOnAnimationEnd calls. Each such call carries the
 * animation's user data and whether it finished.
 */
package com.e1c.mobile.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.e1c.mobile.App;
import com.e1c.mobile.AppStartTest;
import com.e1c.mobile.DecelerateInterpolator2;
import com.e1c.mobile.IView;
import com.e1c.mobile.UIView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import engine.Engine;
import h.b.a.animation.FrameAnimation;

/** View animations as the engine drives them: create, add, frames, setters, remove and the end callback. */
@RunWith(RobolectricTestRunner.class)
public class AnimationSetTest {
	private UIView view;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		AppStartTest.start(null);
		view = (UIView)UIView.create(5);
		((UIView)Engine.rootView).addView(view);
		view.setBounds(0, 0, 100, 100);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	/** One frame, as the view draws it: advance the clock and ask the set for its transformation. */
	private void frame(long ms) {
		// The shadow clock is what AnimationUtils.currentAnimationTimeMillis reads. Tests call
		// frame(0) first so the animation sees a frame at its start before any time passes, and
		// later steps add up from there.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		view.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
	}

	@Test
	public void boundsAnimationRunsStoresTheSetterValueAndReportsItsEnd() {
		final Animation bounds = AnimationSet.createBoundsAnimation(true, 0, 0, 0, 0, 100, 0, 300, 50, view);
		AnimationSet.addAnimation(view, bounds, 1000, 0, 0, false, 0, 11);
		frame(0);
		// At 500 of 1000 ms on the linear curve, the view sits halfway from its set bounds (0, 0,
		// 100, 100) to (100, 0, 300, 50). Left is 50, top 0, right 200 and bottom 75, the
		// rectangle asserted below.
		frame(500);
		final RectF rect = new RectF();
		view.getBounds(rect);
		assertEquals(new RectF(50, 0, 200, 75), rect);
		// A setter during the animation is kept for its end.
		AnimationSet.setViewBounds(view, 100, 0, 300, 50);
		// At 1100 ms the 1000 ms animation is over. The view shows the bounds given to the setter,
		// and the end call carries user data 11 and true.
		frame(600);
		view.getBounds(rect);
		assertEquals(new RectF(100, 0, 300, 50), rect);
		assertTrue(Engine.calls().toString(), Engine.calls().contains("NativeOnAnimationEnd(11, true)"));
	}

	@Test
	public void eachKindAnimatesItsPropertyWithTheChosenCurve() {
		AnimationSet.addAnimation(view, AnimationSet.createPositionAnimation(false, 0, 40, 0, 20, view), 100, 0, 0, false, 0, 1);
		AnimationSet.addAnimation(view, AnimationSet.createBackgroundColorAnimation(false, Color.BLACK, Color.WHITE, view), 100, 0, 0, false, 1, 2);
		AnimationSet.addAnimation(view, AnimationSet.createBorderColorAnimation(false, Color.BLACK, Color.RED, view), 100, 0, 0, false, 2, 3);
		AnimationSet.addAnimation(view, AnimationSet.createAlphaAnimation(false, 1, 0, view), 100, 0, 0, false, 3, 4);
		// The seventh argument picks the curve. Parts come back in the order added, so indices 0,
		// 1, 2, 3, 9 and 0 map to the six interpolator classes in the list below.
		AnimationSet.addAnimation(view, AnimationSet.createRotateAnimation(false, 0, 90, view), 100, 0, 0, false, 9, 5);
		AnimationSet.addAnimation(view, AnimationSet.createScaleAnimation(false, 1, 2, 1, 3, view), 100, 0, 0, false, 0, 6);
		final Class<?>[] curves = {android.view.animation.LinearInterpolator.class, android.view.animation.AccelerateInterpolator.class,
				android.view.animation.DecelerateInterpolator.class, android.view.animation.AccelerateDecelerateInterpolator.class,
				DecelerateInterpolator2.class, android.view.animation.LinearInterpolator.class};
		final java.util.List<Animation> parts = ((AnimationSet)view.getAnimation()).getAnimations();
		for(int i = 0; i < curves.length; ++i)
			assertSame(curves[i], parts.get(i).getInterpolator().getClass());
		frame(0);
		frame(50);
		assertEquals(20, view.mCurrentLeft, 0.01f);
		assertEquals(10, view.mCurrentTop, 0.01f);
		// Accelerate at t = 0.5 gives 0.25, and 255 × 0.25 = 63.75 gives 0x3F in each channel.
		// Decelerate gives 1 − 0.5² = 0.75, and 255 × 0.75 gives 0xBF in red only.
		assertEquals(0xFF3F3F3F, view.getBackgroundColor()); // ease in: 0.25 of the way
		final int border = view.getBorderColor(); // ease out: 0.75 of the way
		assertEquals(0xFFBF0000, border);
		// At 110 ms all six 100 ms animations are over, so six end calls arrive, among them user
		// data 5 from the rotation.
		frame(60);
		assertEquals(6, Engine.calls().stream().filter(c -> c.startsWith("NativeOnAnimationEnd")).count());
		assertTrue(Engine.calls().toString(), Engine.calls().contains("NativeOnAnimationEnd(5, true)"));
	}

	@Test
	public void removeAndReplaceHandBackTheUserData() {
		view.setAlpha(0.5f);
		// Right after this add, the view reads 1 although alpha was set to 0.5, and an alpha
		// setter during the animation leaves it at 1 too.
		AnimationSet.addAnimation(view, AnimationSet.createAlphaAnimation(true, 0, 0, view), 1000, 0, -1, true, 0, 21);
		assertEquals(1f, view.getAlpha(), 0);
		AnimationSet.setViewAlpha(view, 0.25f);
		assertEquals(1f, view.getAlpha(), 0);
		// A second animation of the same kind replaces the first, which ends unfinished.
		AnimationSet.addAnimation(view, AnimationSet.createAlphaAnimation(false, 1, 0, view), 1000, 0, 0, false, 0, 22);
		assertTrue(Engine.calls().toString(), Engine.calls().contains("NativeOnAnimationEnd(21, false)"));
		// Removing returns the animation's user data and restores the alpha last passed to the
		// setter, 0.25. A second removal finds none and returns 0, and removal sends no end call
		// for 22.
		assertEquals(22, AnimationSet.removeAlphaAnimation(view));
		assertEquals(0.25f, view.getAlpha(), 0);
		assertEquals(0, AnimationSet.removeAlphaAnimation(view));
		assertTrue(!Engine.received("NativeOnAnimationEnd(22"));
	}

	@Test
	public void removingAlphaOrScaleFromAnOpaqueUnscaledViewKeepsItShown() {
		AnimationSet.addAnimation(view, AnimationSet.createAlphaAnimation(true, 0, 0, view), 1000, 0, -1, true, 0, 23);
		AnimationSet.addAnimation(view, AnimationSet.createScaleAnimation(true, 0, 0, 0, 0, view), 1000, 0, -1, true, 0, 24);
		// The view's alpha and scale were never set, so after both removals it shows at alpha 1
		// and scale 1. The removals return user data 23 and 24.
		assertEquals(23, AnimationSet.removeAlphaAnimation(view));
		assertEquals(24, AnimationSet.removeScaleAnimation(view));
		assertEquals(1f, view.getAlpha(), 0);
		assertEquals(1f, view.getScaleX(), 0);
		assertEquals(1f, view.getScaleY(), 0);
	}

	@Test
	public void frameAnimationSumsTheTimesOnceAndShowsTheFrameOfTheMoment() {
		final Bitmap[] frames = {Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888),
				Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888)};
		final int[] times = {100, 50, 200};
		AnimationSet.setViewFrames(view, frames, times);
		final FrameAnimation animation = ((AnimationSet)view.getAnimation()).frameAnimation;
		// setViewFrames rewrites the caller's array in place into running end times: 100, then 100
		// + 50, then 150 + 200. The last sum, 350, is the duration.
		assertArrayEquals(new int[] {100, 150, 350}, times);
		assertEquals(350, animation.getDuration());
		frame(0);
		// 120 ms falls in [100, 150), so the second bitmap shows.
		frame(120);
		assertSame(frames[1], view.mBitmapDrawer.image);
		// At 420 ms, past the 350 ms total, the last bitmap is still shown; only the next frame,
		// 10 ms later, shows the first one again.
		frame(300);
		assertSame(frames[2], view.mBitmapDrawer.image);
		frame(10); // past its end the animation starts over
		assertSame(frames[0], view.mBitmapDrawer.image);
		AnimationSet.setViewFrames(view, null, null);
		assertNull(((AnimationSet)view.getAnimation()).frameAnimation);
	}

	@Test
	public void newFramesReplaceTheRunningFramesAndNullFramesRemoveThem() {
		final Bitmap[] frames = {Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)};
		final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		AnimationSet.setViewFrames(view, frames, new int[] {100});
		final AnimationSet set = (AnimationSet)view.getAnimation();
		((UIView)Engine.rootView).draw(canvas); // drawing asks the set whether its matrix changes
		AnimationSet.setViewFrames(view, frames, new int[] {50});
		// New frames replace the running frame animation rather than adding a second one, and null
		// frames leave the set empty.
		assertEquals(1, set.getAnimations().size());
		((UIView)Engine.rootView).draw(canvas);
		AnimationSet.setViewFrames(view, null, null);
		assertTrue(set.getAnimations().isEmpty());
	}
}
