/*
 * Reads and writes the primary clip through the activity's ClipboardManager, and keeps at most one
 * change listener registered: startListening adds it only when the static field is empty, and
 * stopListening removes it and clears the field.
 */
package com.e1c.mobile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.Keep;

/**
 * The system clipboard for the engine: plain text in and out, and change notices through
 * NativeOnClipboardChange while listening.
 */
public final class Clipboard {
	public static ClipboardChangeListener listener;

	public static ClipboardManager manager() {
		return (ClipboardManager)App.sActivity.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Keep
	public static String getText() {
		final ClipData clip = manager().getPrimaryClip();
		// An empty clipboard, or a clip with no items, gives null rather than an empty string.
		if(clip == null || clip.getItemCount() == 0)
			return null;
		// Only the first item is read; coerceToText also turns an item that holds a URI or an
		// intent into text.
		final CharSequence text = clip.getItemAt(0).coerceToText(App.sActivity);
		return text == null ? null : text.toString();
	}

	@Keep
	public static void setText(String text) {
		manager().setPrimaryClip(ClipData.newPlainText(null, text));
	}

	@Keep
	public static void startListening() {
		if(listener == null) {
			listener = new ClipboardChangeListener();
			manager().addPrimaryClipChangedListener(listener);
		}
	}

	@Keep
	public static void stopListening() {
		if(listener != null) {
			manager().removePrimaryClipChangedListener(listener);
			listener = null;
		}
	}

	public static native void NativeOnClipboardChange();
}
