/*
 * Stand-in for the native engine's view-animation callback (see Engine.java): the end of a
 * controllable animation reaches UIView.NativeOnAnimationEnd, which is recorded here.
 */
package engine;

import com.e1c.mobile.UIView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

public final class AnimEngine {
	@Implements(UIView.class)
	public static class ShadowUIView extends ShadowViewGroup {
		/** finished: true when the animation ran to its end, false when it was replaced or cancelled. */
		@Implementation
		protected static void NativeOnAnimationEnd(long userData, boolean finished) {
			Engine.record("NativeOnAnimationEnd", userData, finished);
		}
	}
}
