package com.amazon.mShop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Remembers a string value of the app (taken with takeSnapshot) to tell later whether it changed.
 * It is kept across activity re-creation as a Parcelable.
 */
public abstract class StringSnapshot implements Parcelable {

    private String mValue;
    private boolean mTaken;

    protected StringSnapshot() {
    }

    protected StringSnapshot(Parcel in) {
        mTaken = in.readInt() != 0;
        mValue = in.readString();
    }

    /** The value now. */
    protected abstract String getCurrentValue();

    public void takeSnapshot() {
        mValue = getCurrentValue();
        mTaken = true;
    }

    /** Whether the value differs from the one taken; false before any snapshot. */
    public boolean hasValueChanged() {
        return mTaken && !Objects.equals(mValue, getCurrentValue());
    }

    public String getSnapshotValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTaken ? 1 : 0);
        dest.writeString(mValue);
    }
}
