/*
 * A Parcelable carrier of an action name and its JSON payload text, so that a request can cross a
 * process boundary inside a Message bundle.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request sent to SdkService: the action and its JSON payload.
 */
public class SdkRequestContext implements Parcelable {
    private final String action;
    private final String payload;

    public SdkRequestContext(String action, String payload) {
        this.action = action;
        this.payload = payload;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other swaps action and payload.
     */
    protected SdkRequestContext(Parcel in) {
        action = in.readString();
        payload = in.readString();
    }

    public String getAction() {
        return action;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(payload);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    /**
     * Required by Parcelable: getParcelable uses this static field to rebuild instances.
     */
    public static final Creator<SdkRequestContext> CREATOR = new Creator<SdkRequestContext>() {
        @Override
        public SdkRequestContext createFromParcel(Parcel in) {
            return new SdkRequestContext(in);
        }

        @Override
        public SdkRequestContext[] newArray(int size) {
            return new SdkRequestContext[size];
        }
    };
}
