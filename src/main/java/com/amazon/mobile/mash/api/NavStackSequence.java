/*
 * Wraps the JSON a page sent for the steps to take after a modal closes, unparsed, so it can be
 * written to a Parcel and read back.
 */
package com.amazon.mobile.mash.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Navigation steps a page asks for after a modal closes, as the JSON the page sent.
 */
public class NavStackSequence implements Parcelable {
    private final String mSequenceJson;

    public NavStackSequence(String sequenceJson) {
        mSequenceJson = sequenceJson;
    }

    public String getSequenceJson() {
        return mSequenceJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSequenceJson);
    }

    public static final Creator<NavStackSequence> CREATOR = new Creator<NavStackSequence>() {
        @Override
        public NavStackSequence createFromParcel(Parcel in) {
            // Reads the single string that writeToParcel wrote; a null JSON written there comes
            // back as null.
            return new NavStackSequence(in.readString());
        }

        @Override
        public NavStackSequence[] newArray(int size) {
            return new NavStackSequence[size];
        }
    };
}
