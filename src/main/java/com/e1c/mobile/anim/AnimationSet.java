package com.e1c.mobile.anim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;

import com.e1c.mobile.App;
import com.e1c.mobile.IView;
import com.e1c.mobile.UIView;

import com.e1c.mobile.DecelerateInterpolator2;

import h.b.a.animation.BackgroundColorAnimation;
import h.b.a.animation.BorderColorAnimation;
import h.b.a.animation.BoundsAnimation;
import h.b.a.animation.FrameAnimation;
import h.b.a.animation.NativeAnimation;
import h.b.a.animation.PositionAnimation;
import h.b.a.animation.RotationAnimation;
import h.b.a.animation.ViewAlphaAnimation;
import h.b.a.animation.ViewScaleAnimation;

import java.util.List;

/**
 * Animation attached to one view that runs at most one sub-animation per class. While a property
 * is animated, setter calls are stored in the fields below instead of being applied to the view,
 * and the remove methods apply them when the sub-animation is taken out. The set also listens for
 * the end of each sub-animation.
 */
public class AnimationSet extends android.view.animation.AnimationSet implements Animation.AnimationListener {

	public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final DecelerateInterpolator2 customInterpolator = new DecelerateInterpolator2();
	/**
	 * Shared scratch objects for createBoundsAnimation and createPositionAnimation. They hold only
	 * the last result, and callers copy the fields out at once.
	 */
	public static final RectF tmpBounds = new RectF();
	public static final PointF tmpPosition = new PointF();

	/**
	 * Animated alpha.
	 */
	private static final int TYPE_ALPHA = 0x01;

    /**
     * Animate background color.
     */
    private static final int TYPE_BACKGROUND_COLOR = 0x02;

	/**
	 * Animate border color.
	 */
	private static final int TYPE_BORDER_COLOR = 0x04;

    /**
     * Animate bounds.
     */
    private static final int TYPE_BOUNDS = 0x08;

    /**
     * Animate position.
     */
    private static final int TYPE_POSITION = 0x10;

    /**
     * Animate rotation.
     */
    private static final int TYPE_ROTATE = 0x20;

    /**
     * Animate scale.
     */
    private static final int TYPE_SCALE = 0x40;

    /**
     * Mask of the animated property flags.
     */
    private static final int TYPES_MASK = 0xFF;

    /**
     * The cached "will change transformation matrix" result must be recomputed.
     */
    private static final int FLAG_MATRIX_CHECK = 0x2000;

    /**
     * The cached "will change bounds" result must be recomputed.
     */
    private static final int FLAG_BOUNDS_CHECK = 0x200;

    /**
     * The cached background change result must be recomputed.
     */
    private static final int FLAG_BACKGROUND_CHECK = 0x100;

    /**
     * Cached result: a sub-animation changes the transformation matrix.
     */
    private static final int FLAG_WILL_CHANGE_MATRIX = 0x400;

    /**
     * Cached result: a sub-animation changes the background.
     */
    private static final int dirtyBackground = 0x800;

    /**
     * Cached result: a sub-animation changes the bounds.
     */
    private static final int dirtyBounds = 0x1000;

	public final IView view;
    /**
     * Animated properties flags.
     */
	public int animationFlags;
	/**
	 * Values given to the setters while an animation of the matching type runs. The remove methods
	 * apply them to the view.
	 */
	public float alpha;
	public float rotation;
	public float scaleX;
	public float scaleY;
	public float boundsLeft;
	public float boundsTop;
	public float boundsRight;
	public float boundsBottom;
	public float positionX;
	public float positionY;
	public FrameAnimation frameAnimation;
	public int backgroundColor;
	public int borderColor;

	public AnimationSet(IView view) {
		// false lets each sub-animation keep its own interpolator instead of sharing the set's.
		super(false);
		this.view = view;
	}

	/**
	 * Apply new alpha value to target view.
	 * 
	 * @param view
	 *            Target view.
	 * @param value
	 *            New alpha value.
	 */
	public static void setViewAlpha(View view, float value) {
		// Any animation on the view must be this class, or the cast fails. The same holds for
		// every static method here that casts getAnimation().
		AnimationSet set = (AnimationSet) view.getAnimation();
		// With no alpha animation running, the value is applied at once. Otherwise it is only
		// stored and applied when the alpha animation is removed.
		if ((set == null) || ((set.animationFlags & TYPE_ALPHA) == 0)) {
			// On Android 7.x give the parent a hardware layer when a translucent view
			// may have children outside the screen.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && value < 1.0f) {
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null && parent.getLayerType() == View.LAYER_TYPE_NONE) {
					Point point = new Point();
				    Activity activity = App.sActivity;
                    if (activity != null) activity.getWindowManager().getDefaultDisplay().getRealSize(point);
					// If no activity is available, the point stays 0 x 0. The size test below then
					// fails and no layer is set.
					int w = point.x, h = point.y;
					// Only parents smaller than twice the real display size are considered, and
					// only horizontal overflow of a child is tested. Once set, the hardware layer
					// is left in place.
					if (parent.getWidth() < 2 * w && parent.getHeight() < 2 * h) {
						int count = parent.getChildCount();
						int[] xy = new int[2];
						while (--count >= 0) {
							View child = parent.getChildAt(count);
							child.getLocationOnScreen(xy);
							if (xy[0] < 0 || (xy[0] + child.getWidth() > w)) {
								parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
								break;
							}
						}
					}
				}
			}
			view.setAlpha(value);
			return;
		}
		set.alpha = value;
	}

	/**
	 * Apply new background color to target view.
	 * 
	 * @param view
	 *            Target view.
	 * @param value
	 *            New background color.
	 */
	public static void setViewBackgroundColor(View view, int value) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if ((set == null) || ((set.animationFlags & TYPE_BACKGROUND_COLOR) == 0)) {
			view.setBackgroundColor(value);
		} else {
			BackgroundColorAnimation animation = (BackgroundColorAnimation) set.findAnimation(BackgroundColorAnimation.class, TYPE_BACKGROUND_COLOR);
			// While a background color animation runs, the new color is only stored and applied on
			// removal. If that animation has no start offset, the view is set back to the
			// animation's current color.
			if (animation.getStartOffset() == 0) {
                ((IView) view).setBackgroundColor(animation.currentColor);
			}
			set.backgroundColor = value;
		}
	}

    /**
     * Apply new border color to target view.
     *
     * @param view
     *            Target view.
     * @param value
     *            New border color.
     */
    public static void setViewBorderColor(View view, int value) {
        AnimationSet set = (AnimationSet) view.getAnimation();
        if ((set == null) || ((set.animationFlags & TYPE_BORDER_COLOR) == 0)) {
            ((IView) view).setBorderColor(value);
        } else {
            // Same rule as for the background color: the value is stored, and the view is reset to
            // the animated color when there is no start offset.
            BorderColorAnimation animation = (BorderColorAnimation) set.findAnimation(BorderColorAnimation.class, TYPE_BORDER_COLOR);
            if (animation.getStartOffset() == 0) {
                ((IView) view).setBorderColor(animation.currentColor);
            }
            set.borderColor = value;
        }
    }

    /**
     * Apply new bounds to target view.
     *
     * @param view
     *            Target view.
     * @param left
     *            New left.
     * @param top
     *            New top.
     * @param right
     *            New right.
     * @param bottom
     *            New bottom.
     */
	public static void setViewBounds(View view, float left, float top, float right, float bottom) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if ((set == null) || ((set.animationFlags & TYPE_BOUNDS) == 0)) {
			((IView) view).setBounds(left, top, right, bottom);
		} else {
			// Same rule for bounds: the new bounds are stored, and the view is reset to the
			// animated bounds when there is no start offset.
			BoundsAnimation animation = (BoundsAnimation) set.findAnimation(BoundsAnimation.class, TYPE_BOUNDS);
			if (animation.getStartOffset() == 0) {
				((IView) view).setBounds(animation.left, animation.top, animation.right, animation.bottom);
			}
			set.boundsLeft = left;
			set.boundsTop = top;
			set.boundsRight = right;
			set.boundsBottom = bottom;
		}
	}

	/**
	 * Apply new animation frames to target view.
	 * 
	 * @param view
	 *            Target view.
	 * @param frames
	 *            Animation frames.
	 * @param times
	 *            Animation times.
	 */
	public static void setViewFrames(UIView view, Bitmap[] frames, int[] times) {
		Animation animation = view.getAnimation();
		// A view with no set, or with another kind of animation, gets a new set that is started at
		// once. An ended set is restarted.
		if (!(animation instanceof AnimationSet)) {
			animation = new AnimationSet(view);
			view.setAnimation(animation);
			animation.start();
		} else {
			if (animation.hasEnded()) {
				animation.start();
			}
		}
		AnimationSet set = (AnimationSet) animation;
		if (frames != null) {
			// The frame animation loops until it is replaced or cleared with null frames. A new
			// one replaces the previous one of the same class in addAnimation. Its constructor
			// sums the times in place and starts it; times must be non-null whenever frames is.
			FrameAnimation animation2 = new FrameAnimation(view, frames, times);
			set.frameAnimation = animation2;
			set.addAnimation(animation2);
		} else {
			// Null frames drop the current frame animation, if there is one.
			if (set.frameAnimation != null) {
				set.removeSubAnimation(set.frameAnimation);
				set.frameAnimation = null;
			}
		}
	}

	/**
	 * Apply new position values to target view.
	 * 
	 * @param view
	 *            Target view.
	 * @param x
	 *            New x value.
	 * @param y
	 *            New y value.
	 */
    public static void setViewPosition(View view, float x, float y) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if ((set == null) || ((set.animationFlags & TYPE_POSITION) == 0)) {
			((IView) view).setPosition(x, y);
		} else {
			// Same rule for position: the new position is stored, and the view is reset to the
			// animated position when there is no start offset.
			PositionAnimation animation = (PositionAnimation) set.findAnimation(PositionAnimation.class, TYPE_POSITION);
			if (animation.getStartOffset() == 0) {
				((IView) view).setPosition(animation.currentX, animation.currentY);
			}
			set.positionX = x;
			set.positionY = y;
		}
	}

    /**
     * Apply new rotation value to target view.
     *
     * @param view
     *            Target view.
     * @param value
     *            New rotation value.
     */
    public static void setViewRotation(View view, float value) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if ((set == null) || ((set.animationFlags & TYPE_ROTATE) == 0)) {
		    view.setRotation(value);
		} else {
			set.rotation = value;
		}
	}

    /**
     * Apply new scale values to target view.
     *
     * @param view
     *            Target view.
     * @param x
     *            New x value.
     * @param y
     *            New y value.
     */
    public static void setViewScale(View view, float x, float y) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if ((set == null) || ((set.animationFlags & TYPE_SCALE) == 0)) {
		    view.setScaleX(x);
			view.setScaleY(y);
		} else {
			set.scaleX = x;
			set.scaleY = y;
		}
	}

	/**
	 * Create alpha controllable animation.
	 * 
	 * @param fromCurrent
	 *            True to start from the current value instead of the given one.
	 * @param from
	 *            From alpha value.
	 * @param to
	 *            To alpha value.
	 * @param view
	 *            Target view.
	 * @return Animation object.
	 */
	@Keep
	@SuppressLint("NewApi")
    public static Animation createAlphaAnimation(boolean fromCurrent, float from, float to, View view) {
		if (fromCurrent) {
			AnimationSet set = (AnimationSet) view.getAnimation();
			if (set != null) {
				ViewAlphaAnimation animation = (ViewAlphaAnimation) set.findAnimation(ViewAlphaAnimation.class, TYPE_ALPHA);
				// While an alpha animation runs, the view's own alpha has been reset to 1 in
				// addAnimation. The running animation's current value is read instead, so the new
				// animation continues without a jump.
				from = (animation != null) ? animation.alpha : view.getAlpha();
			} else {
				from = view.getAlpha();
			}
		}
		// The returned animation is not attached yet. It takes effect only when passed to
		// addAnimation.
		return new ViewAlphaAnimation(from, to);
	}

	/**
	 * Create background color controllable animation.
	 * 
	 * @param fromCurrent
	 *            True to start from the current value instead of the given one.
	 * @param from
	 *            From background color.
	 * @param to
	 *            To background color.
	 * @param view
	 *            Target view.
	 * @return Animation object.
	 */
	@Keep
	public static Animation createBackgroundColorAnimation(boolean fromCurrent, int from, int to, IView view) {
		if (fromCurrent) {
			AnimationSet set = (AnimationSet) view.getAnimation();
			if (set != null) {
				BackgroundColorAnimation animation = (BackgroundColorAnimation) set
						.findAnimation(BackgroundColorAnimation.class, TYPE_BACKGROUND_COLOR);
				from = (animation != null) ? animation.currentColor : view.getBackgroundColor();
			} else {
				from = view.getBackgroundColor();
			}
		}
		// The animation starts from the running animation's current color when fromCurrent is set
		// and one is present, or from the view's color otherwise.
		return new BackgroundColorAnimation(from, to, view);
	}

	/**
	 * Create border color controllable animation.
	 * 
	 * @param fromCurrent
	 *            True to start from the current value instead of the given one.
	 * @param from
	 *            From border color.
	 * @param to
	 *            To border color.
	 * @param view
	 *            Target view.
	 * @return Animation object.
	 */
	@Keep
	public static Animation createBorderColorAnimation(boolean fromCurrent, int from, int to, IView view) {
		if (fromCurrent) {
			AnimationSet set = (AnimationSet) view.getAnimation();
			if (set != null) {
				BorderColorAnimation animation = (BorderColorAnimation) set
						.findAnimation(BorderColorAnimation.class, TYPE_BORDER_COLOR);
				from = (animation != null) ? animation.currentColor : view.getBorderColor();
			} else {
				from = view.getBorderColor();
			}
		}
		return new BorderColorAnimation(from, to, view);
	}

	/**
	 * Create bounds controllable animation.
	 * 
	 * @param fromCurrent
	 *            True to start from the current value instead of the given one.
	 * @param fromLeft
	 *            From left.
	 * @param fromTop
	 *            From top.
	 * @param fromRight
	 *            From right.
	 * @param fromBottom
	 *            From bottom.
	 * @param toLeft
	 *            To left.
	 * @param toTop
	 *            To top.
	 * @param toRight
	 *            To right.
	 * @param toBottom
	 *            To bottom.
	 * @param view
	 *            Target view.
	 * @return Animation object.
	 */
    @Keep
	public static Animation createBoundsAnimation(boolean fromCurrent, float fromLeft, float fromTop, float fromRight,
                                    float fromBottom, float toLeft, float toTop, float toRight, float toBottom, IView view) {
		if (fromCurrent) {
			AnimationSet set = (AnimationSet) view.getAnimation();
			// Shared scratch rectangle; its values are copied out at once.
			RectF rect = tmpBounds;
			if (set != null) {
				BoundsAnimation animation = (BoundsAnimation) set.findAnimation(BoundsAnimation.class, TYPE_BOUNDS);
				if (animation != null) {
					fromLeft = animation.left;
					fromTop = animation.top;
					fromRight = animation.right;
					fromBottom = animation.bottom;
				} else {
					view.getBounds(rect);
					fromLeft = rect.left;
					fromTop = rect.top;
					fromRight = rect.right;
					fromBottom = rect.bottom;
				}
			} else {
				view.getBounds(rect);
				fromLeft = rect.left;
				fromTop = rect.top;
				fromRight = rect.right;
				fromBottom = rect.bottom;
			}
		}
		return new BoundsAnimation(fromLeft, fromTop, fromRight, fromBottom, toLeft, toTop, toRight, toBottom, view);
	}

	/**
	 * Create position controllable animation.
	 * 
	 * @param fromCurrent
	 *            True to start from the current value instead of the given one.
	 * @param fromX
	 *            From x value.
	 * @param toX
	 *            To x value.
	 * @param fromY
	 *            From y value.
	 * @param toY
	 *            To y value.
	 * @param view
	 *            Target View.
	 * @return Animation object.
	 */
	@Keep
    public static Animation createPositionAnimation(boolean fromCurrent, float fromX, float toX, float fromY,
                                             float toY, IView view) {
		if (fromCurrent) {
			AnimationSet set = (AnimationSet) view.getAnimation();
			PointF point = tmpPosition;
			if (set != null) {
				PositionAnimation animation = (PositionAnimation) set.findAnimation(PositionAnimation.class,
						TYPE_POSITION);
				if (animation != null) {
					fromX = animation.currentX;
					fromY = animation.currentY;
				} else {
					view.getPosition(point);
					fromX = point.x;
					fromY = point.y;
				}
			} else {
				view.getPosition(point);
				fromX = point.x;
				fromY = point.y;
			}
		}
		return new PositionAnimation(fromX, toX, fromY, toY, view);
	}

	/**
	 * Create rotate controllable animation.
	 * 
	 * @param fromCurrent
	 *            True to start from the current value instead of the given one.
	 * @param from
	 *            From rotation value.
	 * @param to
	 *            To rotation value.
	 * @param view
	 *            Target View.
	 * @return Animation object.
	 */
	@Keep
    @SuppressLint("NewApi")
    public static Animation createRotateAnimation(boolean fromCurrent, float from, float to, View view) {
		if (fromCurrent) {
			AnimationSet set = (AnimationSet) view.getAnimation();
			if (set != null) {
				RotationAnimation animation = (RotationAnimation) set.findAnimation(RotationAnimation.class, TYPE_ROTATE);
				from = (animation != null) ? animation.angle : view.getRotation();
			} else {
				from = view.getRotation();
			}
		}
		// The view must also implement IView.
		IView target = (IView) view;
		return new RotationAnimation(target, from, to);
	}

	/**
	 * Create scale controllable animation.
	 * 
	 * @param fromCurrent
	 *            True to start from the current value instead of the given one.
	 * @param fromX
	 *            From X value.
	 * @param toX
	 *            To X value.
	 * @param fromY
	 *            From Y value.
	 * @param toY
	 *            To Y value.
	 * @param view
	 *            Target View.
	 * @return Animation object.
	 */
	@Keep
    @SuppressLint("NewApi")
    public static Animation createScaleAnimation(boolean fromCurrent, float fromX, float toX, float fromY, float toY,
                                                 View view) {
		if (fromCurrent) {
			AnimationSet set = (AnimationSet) view.getAnimation();
			if (set != null) {
				ViewScaleAnimation animation = (ViewScaleAnimation) set.findAnimation(ViewScaleAnimation.class, TYPE_SCALE);
				if (animation != null) {
					fromX = animation.scaleX;
					fromY = animation.scaleY;
				} else {
					fromX = view.getScaleX();
					fromY = view.getScaleY();
				}
			} else {
				fromX = view.getScaleX();
				fromY = view.getScaleY();
			}
		}
		IView target = (IView) view;
		return new ViewScaleAnimation(target, fromX, toX, fromY, toY);
	}

	/**
	 * Remove controllable alpha animation.
	 * 
	 * @param view
	 *            Target View.
	 * @return User data of the removed animation or 0 if there is no
	 *         controllable animation in progress.
	 */
	@Keep
    public static long removeAlphaAnimation(IView view) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if (set != null) {
			ViewAlphaAnimation animation = (ViewAlphaAnimation) set.findAnimation(ViewAlphaAnimation.class, TYPE_ALPHA);
			if (animation != null) {
				// The animation is removed without an onFinished call, and the value stored while
				// it ran is put back on the view.
				set.removeSubAnimation(animation);
				((View) set.view).setAlpha(set.alpha);
				return animation.nativePtr;
			}
		}
		// A removed animation whose userData is 0 gives the same result, so 0 does not prove that
		// nothing was removed.
		return 0;
	}

	/**
	 * Remove controllable background color animation.
	 * 
	 * @param view
	 *            Target View.
	 * @return User data of the removed animation or 0 if there is no
	 *         controllable animation in progress.
	 */
	@Keep
    public static long removeBackgroundColorAnimation(IView view) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if (set != null) {
			BackgroundColorAnimation animation = (BackgroundColorAnimation) set
					.findAnimation(BackgroundColorAnimation.class, TYPE_BACKGROUND_COLOR);
			if (animation != null) {
				set.removeSubAnimation(animation);
				set.view.setBackgroundColor(set.backgroundColor);
				return animation.nativePtr;
			}
		}
		return 0;
	}

	/**
	 * Remove controllable border color animation.
	 * 
	 * @param view
	 *            Target View.
	 * @return User data of the removed animation or 0 if there is no
	 *         controllable animation in progress.
	 */
	@Keep
    public static long removeBorderColorAnimation(IView view) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if (set != null) {
			BorderColorAnimation animation = (BorderColorAnimation) set
					.findAnimation(BorderColorAnimation.class, TYPE_BORDER_COLOR);
			if (animation != null) {
				set.removeSubAnimation(animation);
				set.view.setBorderColor(set.borderColor);
				return animation.nativePtr;
			}
		}
		return 0;
	}

	/**
	 * Remove controllable bounds animation.
	 * 
	 * @param view
	 *            Target View.
	 * @return User data of the removed animation or 0 if there is no
	 *         controllable animation in progress.
	 */
	@Keep
    public static long removeBoundsAnimation(IView view) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if (set != null) {
			BoundsAnimation animation = (BoundsAnimation) set.findAnimation(BoundsAnimation.class, TYPE_BOUNDS);
			if (animation != null) {
				set.removeSubAnimation(animation);
				set.view.setBounds(set.boundsLeft, set.boundsTop, set.boundsRight, set.boundsBottom);
				return animation.nativePtr;
			}
		}
		return 0;
	}

	/**
	 * Remove controllable position animation.
	 * 
	 * @param view
	 *            Target View.
	 * @return User data of the removed animation or 0 if there is no
	 *         controllable animation in progress.
	 */
	@Keep
    public static long removePositionAnimation(IView view) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if (set != null) {
			PositionAnimation animation = (PositionAnimation) set.findAnimation(PositionAnimation.class, TYPE_POSITION);
			if (animation != null) {
				set.removeSubAnimation(animation);
				set.view.setPosition(set.positionX, set.positionY);
				return animation.nativePtr;
			}
		}
		return 0;
	}

	/**
	 * Remove controllable rotate animation.
	 * 
	 * @param view
	 *            Target View.
	 * @return User data of the removed animation or 0 if there is no
	 *         controllable animation in progress.
	 */
	@Keep
	public static long removeRotateAnimation(IView view) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if (set != null) {
			RotationAnimation animation = (RotationAnimation) set.findAnimation(RotationAnimation.class, TYPE_ROTATE);
			if (animation != null) {
				set.removeSubAnimation(animation);
				((View) set.view).setRotation(set.rotation);
				return animation.nativePtr;
			}
		}
		return 0;
	}

	/**
	 * Remove controllable scale animation.
	 * 
	 * @param view
	 *            Target View.
	 * @return User data of the removed animation or 0 if there is no
	 *         controllable animation in progress.
	 */
	@Keep
	public static long removeScaleAnimation(IView view) {
		AnimationSet set = (AnimationSet) view.getAnimation();
		if (set != null) {
			ViewScaleAnimation animation = (ViewScaleAnimation) set.findAnimation(ViewScaleAnimation.class, TYPE_SCALE);
			if (animation != null) {
				set.removeSubAnimation(animation);
                View iView = (View) set.view;
                iView.setScaleX(set.scaleX);
				iView.setScaleY(set.scaleY);
				return animation.nativePtr;
			}
		}
		return 0;
	}

	/**
	 * Find an animation of the specified type.
	 * 
	 * @param clazz
	 *            Animation class.
	 * @param type
	 *            Animation type.
	 * @return Animation or null.
	 */
	public final Animation findAnimation(Class clazz, int type) {
		if ((animationFlags & type) != 0) {
			List<Animation> animations = getAnimations();
			for (Animation item : animations) {
				// Matches the exact class, so a subclass of clazz is not found. The flag test
				// above skips the list scan when no animation of that type is present.
				if (clazz.equals(item.getClass())) {
					return item;
				}
			}
		}
		return null;
	}

	@Override
	public final void addAnimation(Animation animation) {
		// Every non-null animation must implement NativeAnimation, or the cast below fails.
		if (animation == null) {
			return;
		}
		int flags = ((NativeAnimation) animation).getAnimationType();
		final int wasAnimated = flags & animationFlags;
		// If an animation of this type is already running, remove it.
		Class clazz = animation.getClass();
		// Only one sub-animation per class is kept. An existing one is removed and reported as
		// finished without completion before the new one takes its place.
		if ((flags & animationFlags) != 0) {
			List<Animation> animations = getAnimations();
			int count = animations.size();
			for (int i = 0; i < count; i++) {
				Animation animation2 = animations.get(i);
				if (clazz.equals(animation2.getClass())) {
					removeSubAnimation(animation2);
					((NativeAnimation) animation2).finish(this, false);
					break;
				}
			}
		}
		// Alpha, rotation and scale are moved from the view into this set, and the view is reset
		// to 1, 0 and 1. This keeps the value from being applied twice, once by the view and once
		// by the sub-animation's transformation. A value is stored when it differs from that
		// identity, or for alpha and scale when no animation of that type was running. Only the
		// first matching type in this chain is handled. The remove methods
		// put the stored value back.
		View view = (View) this.view;
		if ((flags & TYPE_ALPHA) != 0) {
			float alpha = view.getAlpha();
			if (alpha != 1.0f) {
				this.alpha = alpha;
				view.setAlpha(1.0f);
			} else if (wasAnimated == 0) {
				this.alpha = alpha;
			}
		} else if ((flags & TYPE_ROTATE) != 0) {
			float rotation = view.getRotation();
			if (rotation != 0.0f) {
				this.rotation = rotation;
				view.setRotation(0);
			}
		} else if ((flags & TYPE_SCALE) != 0) {
			float scaleX = view.getScaleX(), scaleY = view.getScaleY();
			if (scaleX != 1.0f || scaleY != 1.0f) {
				this.scaleX = scaleX;
				this.scaleY = scaleY;
				view.setScaleX(1);
				view.setScaleY(1);
			} else if (wasAnimated == 0) {
				this.scaleX = scaleX;
				this.scaleY = scaleY;
			}
		}
		// Update animation flags.
		animationFlags |= flags;
		super.addAnimation(animation);
		// Adding an animation can only turn a cached false into true. So a re-check is scheduled
		// only when the cache says false and the new animation would change the result.
		if ((animationFlags & FLAG_WILL_CHANGE_MATRIX) == 0
				&& animation.willChangeTransformationMatrix()) {
			animationFlags |= FLAG_MATRIX_CHECK;
		}
		if ((animationFlags & dirtyBounds) == 0 && animation.willChangeBounds()) {
			animationFlags |= FLAG_BOUNDS_CHECK;
		}
		if ((animationFlags & dirtyBackground) == 0
				&& ((NativeAnimation) animation).shouldKeepAlive()) {
			animationFlags |= FLAG_BACKGROUND_CHECK;
		}
		// A set newly created by the static addAnimation is attached to its view here.
		if (this.view.getAnimation() != this) {
			//noinspection ConstantConditions
			this.view.setAnimation(this);
		}
		animation.start();
	}

	/**
	 * Remove a sub-animation, update animation flags and animation properties.
	 * 
	 * @param animation
	 *            Sub-animation to remove.
	 */
	public final void removeSubAnimation(Animation animation) {
		if (animation != null) {
			// Clearing the listener keeps onAnimationEnd from firing for an animation that has
			// already been taken out.
			animation.setAnimationListener(null);
			getAnimations().remove(animation);
			animationFlags &= ~(((NativeAnimation) animation).getAnimationType());
			// Removing an animation can only turn a cached true into false. So a re-check is
			// scheduled only when the cache says true and the removed animation contributed to it.
			if (((animationFlags & FLAG_WILL_CHANGE_MATRIX) == FLAG_WILL_CHANGE_MATRIX)
					&& animation.willChangeTransformationMatrix()) {
				animationFlags |= FLAG_MATRIX_CHECK;
			}
			if (((animationFlags & dirtyBounds) == dirtyBounds)
					&& animation.willChangeBounds()) {
				animationFlags |= FLAG_BOUNDS_CHECK;
			}
			if (((animationFlags & dirtyBackground) == dirtyBackground)
					&& ((NativeAnimation) animation).shouldKeepAlive()) {
				animationFlags |= FLAG_BACKGROUND_CHECK;
			}
		}
	}

	@Override
	public final void cancel() {
		// Walks backwards because each removal shifts later entries down. Every sub-animation is
		// reported as finished without completion.
		if ((animationFlags & TYPES_MASK) != 0) {
			List<Animation> animations = getAnimations();
			for (int i = animations.size() - 1; i >= 0; i--) {
				Animation animation = animations.get(i);
				if (animation != null) {
					removeSubAnimation(animation);
					((NativeAnimation) animation).finish(this, false);
				}
			}
			// Entries left here can only have been added by an onFinished callback. In that case
			// the set stays attached to the view.
			if (animations.size() != 0) {
				return;
			}
		}
		// noinspection ConstantConditions
        ((View)view).clearAnimation();
	}

	@Override
	public final boolean getFillAfter() {
		// The set keeps its final transformation while any bit in TYPES_MASK is set.
		return (animationFlags & TYPES_MASK) != 0;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// A sub-animation that ends by itself is removed and reported as completed.
		removeSubAnimation(animation);
		((NativeAnimation) animation).finish(this, true);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final boolean willChangeBounds() {
		// Recomputes the cached result only when adding or removing a sub-animation asked for it.
		if ((animationFlags & FLAG_BOUNDS_CHECK) == FLAG_BOUNDS_CHECK) {
			animationFlags &= ~(dirtyBounds | FLAG_BOUNDS_CHECK);
			List<Animation> subAnimations = getAnimations();
			for (int i = 0, count = subAnimations.size(); i < count; i++) {
				Animation animation = subAnimations.get(i);
				if (animation.willChangeBounds()) {
					animationFlags |= dirtyBounds;
					break;
				}
			}
		}
		return (animationFlags & dirtyBounds) == dirtyBounds;
	}

	@Override
	public final boolean willChangeTransformationMatrix() {
		// Recomputes the cached result only when adding or removing a sub-animation asked for it.
		if ((animationFlags & FLAG_MATRIX_CHECK) == FLAG_MATRIX_CHECK) {
			// Clear the cached result and the re-check flag, then recompute.
			animationFlags &= ~(FLAG_WILL_CHANGE_MATRIX | FLAG_MATRIX_CHECK);
			List<Animation> subAnimations = getAnimations();
			for (int i = 0, count = subAnimations.size(); i < count; i++) {
				Animation animation = subAnimations.get(i);
				if (animation.willChangeTransformationMatrix()) {
					animationFlags |= FLAG_WILL_CHANGE_MATRIX;
					break;
				}
			}
		}
		return (animationFlags & FLAG_WILL_CHANGE_MATRIX) == FLAG_WILL_CHANGE_MATRIX;
	}

	/**
	 * Add animation to target view.
	 *
	 * @param view
	 *            Target view.
	 * @param animation
	 *            Animation.
	 * @param duration
	 *            Animation duration.
	 * @param delay
	 *            Animation delay (start offset).
	 * @param repeatCount
	 *            Animation repeat count.
	 * @param autoReverse
	 *            True for auto-reverse.
	 * @param interpolator
	 *            Interpolation curve.
	 * @param userData
	 *            User-defined data attached to the animation.
	 */
	@Keep
    public static void addAnimation(IView view, Animation animation, long duration, long delay, int repeatCount,
                             boolean autoReverse, int interpolator, long userData) {
		final Animation current = ((View) view).getAnimation();
		final boolean isSet = current instanceof AnimationSet;
		((NativeAnimation) animation).setNativeHandle(userData);
		animation.setDuration(duration);
		animation.setStartOffset(delay);
		// A negative repeat count means repeat forever.
		animation.setRepeatCount((repeatCount < 0) ? Animation.INFINITE : repeatCount);
		animation.setRepeatMode(autoReverse ? Animation.REVERSE : Animation.RESTART);
		// Codes 0 to 3 select a standard curve. Every other value uses the shared custom
		// interpolator.
		switch (interpolator) {
			case 0: // linear
				animation.setInterpolator(linearInterpolator);
				break;
			case 1: // ease in
				animation.setInterpolator(accelerateInterpolator);
				break;
			case 2: // ease out
				animation.setInterpolator(decelerateInterpolator);
				break;
			case 3: // ease in and out
				animation.setInterpolator(accelerateDecelerateInterpolator);
				break;
			default:
				animation.setInterpolator(customInterpolator);
				break;
		}
		AnimationSet set;
		// Any other kind of animation already on the view is replaced by a new set.
		if (isSet) {
			set = (AnimationSet) current;
		} else {
			set = new AnimationSet(view);
		}
		// The listener must be set before the animation is added, so that its end reaches
		// onAnimationEnd and removes it from the set.
		animation.setAnimationListener(set);
		set.addAnimation(animation);
	}

}
