/*
 * A StringSnapshot whose current value is the web session id read from the gateway's cookies.
 */
package com.amazon.mShop.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.mShop.StringSnapshot;

/**
 * A snapshot of the web session id.
 */
public class SessionIdSnapshot extends StringSnapshot {

    /**
     * Lets Android rebuild a SessionIdSnapshot from a parcel.
     */
    public static final Parcelable.Creator<SessionIdSnapshot> CREATOR = new Parcelable.Creator<SessionIdSnapshot>() {
        @Override
        public SessionIdSnapshot createFromParcel(Parcel in) {
            return new SessionIdSnapshot(in);
        }

        @Override
        public SessionIdSnapshot[] newArray(int size) {
            return new SessionIdSnapshot[size];
        }
    };

    public SessionIdSnapshot() {
    }

    /**
     * The parent class restores its saved state from the parcel.
     */
    protected SessionIdSnapshot(Parcel in) {
        super(in);
    }

    @Override
    protected String getCurrentValue() {
        // Null while the session-id cookie is not yet set.
        return CookieBridge.getCurrentSessionId();
    }
}
