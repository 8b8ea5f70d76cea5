/*
 * Holds the capture, detection and quality state of one gallery item, and derives every file name
 * for it from one base path. For items kept on disk, the path methods add fixed suffixes to that
 * base. The cleanup methods delete those files, and they do nothing for in-memory items.
 */
package com.e1c.mobile.recogn;

import android.net.Uri;

import androidx.annotation.Keep;

import strings.StringUtils;
import text.EnumUtils;

import java.io.File;

public class Gallery$Item {
    public final boolean isInMemory;
    @Keep
    public final int mID;

    public String basePath;
    public float[] corners;
    public int docType;
    public boolean isDocumentDetected;
    public boolean isPhotoTaken;
    public boolean isThumbnailSaved;
    public boolean isProcessed;
    public Uri imageUri;
    public Uri thumbUri;
    public int rotation;
    public int state;
    public boolean isRecognized;
    public String recognitionResult;

    @Keep
    public boolean mDocIsCaptured;
    @Keep
    float mGeneralizedQuality;
    @Keep
    float mPerspectiveDistortionQuality;
    @Keep
    float mWhitePaperQuality;
    @Keep
    float mTextContrastQuality;
    @Keep
    float mBorderQuality;
    @Keep
    long mTips;

    public Gallery$Item(String dir, int id, int rotation, boolean isInMemory) {
        this.mID = id;
        if (!isInMemory) {
            // Base path is the directory plus a name built from the id. In-memory items never set
            // it, so it stays null.
            basePath = new File(dir, StringUtils.concat(id, "i")).getAbsolutePath();
        }
        this.isInMemory = isInMemory;
        this.rotation = rotation;
    }

    public Gallery$Item() {
        mID = 0;
        isInMemory = false;
    }

    /**
     * Copies the capture and quality state only; mID, basePath, isInMemory, isPhotoTaken,
     * isProcessed and both URIs stay as they are. The corners are cloned so the two items never
     * share one array.
     */
    public final void copyFrom(Gallery$Item source) {
        mDocIsCaptured = source.mDocIsCaptured;
        state = source.state;
        docType = source.docType;
        rotation = source.rotation;
        corners = source.corners != null ? source.corners.clone() : null;
        isDocumentDetected = source.isDocumentDetected;
        isThumbnailSaved = source.isThumbnailSaved;
        isRecognized = source.isRecognized;
        recognitionResult = source.recognitionResult;
        mGeneralizedQuality = source.mGeneralizedQuality;
        mPerspectiveDistortionQuality = source.mPerspectiveDistortionQuality;
        mWhitePaperQuality = source.mWhitePaperQuality;
        mTextContrastQuality = source.mTextContrastQuality;
        mBorderQuality = source.mBorderQuality;
        mTips = source.mTips;
    }

    public final String thumbBigPath() {
        return basePath + "_thumb_big.jpg";
    }

    public final String thumbPath() {
        return basePath + "_thumb.jpg";
    }

    public final String docPath() {
        return basePath + "_doc.jpg";
    }

    public final String photoPath() {
        return basePath + "_photo.jpg";
    }

    public final String idlePath() {
        return basePath + "_idle.jpg";
    }

    /**
     * Builds the name of the temporary copy of a file; removeAllFiles deletes these for the state,
     * idle and doc files.
     */
    public static String tempPath(String path) {
        return EnumUtils.concat(path, "_tmp");
    }

    public final String statePath() {
        return basePath + "_state.private";
    }

    /**
     * Deletes files before clearing the flags. state, docType, rotation, isProcessed and
     * recognitionResult survive a reset.
     */
    public final void reset() {
        removeAllFiles();
        mDocIsCaptured = false;
        corners = null;
        isDocumentDetected = false;
        isPhotoTaken = false;
        isThumbnailSaved = false;
        isRecognized = false;
        imageUri = null;
        thumbUri = null;
        mGeneralizedQuality = 0.0f;
        mPerspectiveDistortionQuality = 0.0f;
        mWhitePaperQuality = 0.0f;
        mTextContrastQuality = 0.0f;
        mBorderQuality = 0.0f;
        mTips = 0L;
    }

    @Keep
    public void removeAllFiles() {
        if (!isInMemory) {
            toString();
            FileUtils.deleteFile(tempPath(statePath()));
            FileUtils.deleteFile(tempPath(idlePath()));
            FileUtils.deleteFile(tempPath(docPath()));
            FileUtils.deleteFile(statePath());
            FileUtils.deleteFile(thumbPath());
            FileUtils.deleteFile(thumbBigPath());
            FileUtils.deleteFile(photoPath());
            FileUtils.deleteFile(idlePath());
            FileUtils.deleteFile(docPath());
        }
    }

    @Keep
    public String getScanningResult() {
        // A captured document wins over a photo when both flags are set; with neither set there is
        // no result.
        if (mDocIsCaptured) {
            return docPath();
        } else if (isPhotoTaken) {
            return photoPath();
        } else {
            return null;
        }
    }

    /**
     * Keeps whichever file getScanningResult would return. If the document was captured, only the
     * doc image survives. If not, the photo and idle images are kept. Temporary files are left
     * untouched.
     */
    @Keep
    public void removeFilesExceptResultImage() {
        if (!isInMemory) {
            toString();
            FileUtils.deleteFile(statePath());
            FileUtils.deleteFile(thumbPath());
            FileUtils.deleteFile(thumbBigPath());
            if (mDocIsCaptured) {
                FileUtils.deleteFile(idlePath());
                FileUtils.deleteFile(photoPath());
            }
        }
    }
}
