package com.e1c.mobile;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares the application's files with other applications as content URIs.
 */
public class ExFileProvider extends FileProvider {
	public static String authority(Context context) {
		return context.getPackageName() + ".fileprovider";
	}

	/** A file path or file: URI becomes this provider's content URI; anything else is parsed as is. */
	public static Uri pathToUri(Context context, String path) {
		final Uri uri = Uri.parse(path);
		if(path.startsWith("/"))
			return FileProvider.getUriForFile(context, authority(context), new File(path));
		if("file".equals(uri.getScheme()))
			return FileProvider.getUriForFile(context, authority(context), new File(uri.getPath()));
		return uri;
	}

	/** A picked file: URI is handed on as a content URI; other URIs stay as they are. */
	public static Uri wrapUri(Uri uri) {
		if("file".equals(uri.getScheme()))
			return pathToUri(App.sActivity, uri.getPath());
		return uri;
	}
}
