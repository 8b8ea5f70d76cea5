/*
 * Read-only content provider that serves sound files from the app's assets by URI. Every other
 * provider operation does nothing and returns null or 0. openAssetFile accepts only mode "r" and
 * paths of exactly two segments whose first is "sounds" or "platform_sounds", in any case.
 */
package com.e1c.mobile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class SoundAssetProvider extends ContentProvider {
    @SuppressWarnings("EmptyMethod")
    @Override
    public final boolean onCreate() {
        return false;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode comparison ignores case, so "R" is accepted, while "rw" or "w" is rejected.
        if (mode == null || mode.compareToIgnoreCase("r") != 0)
            throw new FileNotFoundException("Invalid mode: " + mode);

        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() != 2
            || (segments.get(0).compareToIgnoreCase("sounds") != 0 && segments.get(0).compareToIgnoreCase("platform_sounds") != 0))
            throw new FileNotFoundException("Invalid Uri: " + uri);

        // The first segment keeps its original case. "sounds/ding" opens "sounds/ding.mp3", while
        // "sounds/ding.ogg" is used as is.
        String assetName = segments.get(0) + "/" + segments.get(1);
        // names without extension default to mp3
        if (segments.get(1).indexOf('.') < 0)
            assetName = assetName + ".mp3";

        try {
            // An IOException from the asset manager is rethrown as FileNotFoundException, the only
            // checked exception this method may throw.
            return getContext().getAssets().openFd(assetName);
        } catch(IOException ex) {
            throw new FileNotFoundException("Cannot open asset: " + assetName);
        }
    }
}
