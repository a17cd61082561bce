package com.amazon.mShop.business.autoauthentication;

import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.rio.j2me.client.persistence.DataStore;

/**
 * Counts failed automatic registrations; after {@link #MAX_REGISTRATION_FAILURES} the automatic
 * sign-in is no longer offered.
 */
public final class AutoAuthenticationFailureHelper {

    static final String REGISTRATION_FAILURE_COUNT = "auto_authentication_registration_failure_count";
    static final int MAX_REGISTRATION_FAILURES = 3;

    private AutoAuthenticationFailureHelper() {
    }

    public static void incrementRegistrationFailureCount() {
        final DataStore store = AndroidPlatform.getInstance().getDataStore();
        store.putInt(REGISTRATION_FAILURE_COUNT, store.getInt(REGISTRATION_FAILURE_COUNT) + 1);
    }

    /** Whether registrations failed too often for the automatic sign-in to be offered again. */
    public static boolean hasReachedFailureLimit() {
        return AndroidPlatform.getInstance().getDataStore().getInt(REGISTRATION_FAILURE_COUNT) >= MAX_REGISTRATION_FAILURES;
    }
}
