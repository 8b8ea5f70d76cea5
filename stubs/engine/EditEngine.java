/*
 * Stand-in for the native engine's text-field callback (see Engine.java): a change of a UIEdit's
 * text reaches UIEdit.handleTextChanged, which is recorded here.
 */
package engine;

import com.e1c.mobile.UIEdit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextView;

public final class EditEngine {
	@Implements(UIEdit.class)
	public static class ShadowUIEdit extends ShadowTextView {
		@Implementation
		protected static void handleTextChanged(long handle, String text, int start, int before) {
			Engine.record("handleTextChanged", handle, text, start, before);
		}
	}
}
