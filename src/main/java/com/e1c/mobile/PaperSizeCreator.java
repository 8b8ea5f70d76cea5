/*
 * Rebuilds a PaperSizeEnum from a Parcel by reading its ordinal as an int.
 */
package com.e1c.mobile;

import android.os.Parcel;
import android.os.Parcelable;

public final class PaperSizeCreator implements Parcelable.Creator<PaperSizeEnum> {
    @Override
    public PaperSizeEnum createFromParcel(Parcel source) {
        // An int outside the values range throws ArrayIndexOutOfBoundsException.
        return PaperSizeEnum.values()[source.readInt()];
    }

    @Override
    public PaperSizeEnum[] newArray(int size) {
        return new PaperSizeEnum[size];
    }
}
