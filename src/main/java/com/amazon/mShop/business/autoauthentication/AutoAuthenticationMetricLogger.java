/*
 * Records the automatic sign-in's counters under the SSO schema, each name prefixed so that its
 * events group together. Every public method funnels into record.
 */
package com.amazon.mShop.business.autoauthentication;

import com.amazon.mShop.business.metrics.enums.MinervaSchema;
import com.amazon.mShop.business.metrics.publisher.ABMMinervaMetricsPublisher;

/**
 * Counters of the automatic (bootstrap SSO) sign-in.
 */
public final class AutoAuthenticationMetricLogger {

    /**
     * Prepended as is: a registration error code of 5 is recorded as
     * "AutoAuthentication:RegistrationError:5".
     */
    static final String PREFIX = "AutoAuthentication:";

    private AutoAuthenticationMetricLogger() {
    }

    public static void recordContinueButtonClicked() {
        record("ContinueButtonClicked");
    }

    public static void recordContinueButtonClickedAfterExpiry() {
        record("ContinueButtonClickedAfterExpiry");
    }

    public static void recordEmptySSOBundleDuringRegistration() {
        record("EmptySSOBundleDuringRegistration");
    }

    public static void recordRegistrationSuccess() {
        record("RegistrationSuccess");
    }

    /**
     * The code is appended as decimal text, so each distinct code becomes its own counter name.
     */
    public static void recordRegistrationError(final int errorCode) {
        record("RegistrationError:" + errorCode);
    }

    private static void record(final String name) {
        ABMMinervaMetricsPublisher.logCounterMetricEvent(MinervaSchema.SSO, PREFIX + name);
    }
}
