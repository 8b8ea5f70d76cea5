package com.e1c.mobile;

import android.content.Intent;

import androidx.annotation.Keep;

/**
 * Lets the user pick files (request code 7000) or a folder (8000) for the engine. The calling
 * thread waits in App.startActivityInternal until App.onActivityResult has passed the picked
 * items to the engine under pickerId and called finishPick.
 */
public final class FilePicker {
	public static long pickerId;
	/** Non-zero until a pick succeeds; 0 once the picked items have been handed on. */
	public static int pickedCount;
	public static int result;

	public static native void NativeAddPickedFile(long pickerId, String uri);
	public static native void NativeSetPickedDirectory(long pickerId, String uri);

	@Keep
	public static int pickFiles(long id, String mimeType, boolean multiple) {
		final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(mimeType == null || mimeType.isEmpty() ? "*/*" : mimeType);
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
		return pick(id, intent, 7000);
	}

	@Keep
	public static int pickDirectory(long id) {
		return pick(id, new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 8000);
	}

	public static int pick(long id, Intent intent, int requestCode) {
		pickerId = id;
		pickedCount = 1;
		result = 1;
		if(!App.startActivityInternal(intent, true, requestCode))
			finishPick(pickedCount);
		return result;
	}

	public static void finishPick(int status) {
		result = status;
		pickedCount = 0;
	}
}
