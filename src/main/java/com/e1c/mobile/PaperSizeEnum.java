package com.e1c.mobile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paper sizes the printer drivers know. key is the number the native side passes to
 * PrintToolsImpl.connectToPrinter as the paper size.
 */
public enum PaperSizeEnum implements Parcelable {
    AUTO(0),
    A4(1),
    CUSTOM(2),
    LETTER(3),
    LEGAL(4),
    EXECUTIVE(5),
    A5(6),
    B5(7),
    ENV_10(8),
    ENV_DL(9),
    ENV_C6(10),
    JAPANESE_POSTCARD(11),
    A6(12),
    DBL_JAPANESE_POSTCARD_ROTATED(13);

    public static final Parcelable.Creator<PaperSizeEnum> CREATOR = new PaperSizeCreator();

    public final int key;

    PaperSizeEnum(int key) {
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }
}
