package com.amazon.core.services.applicationinformation;

/**
 * Facts about the running build and its start.
 */
public interface ApplicationInformation {

    boolean isBetaVersion();

    String getVersionName();

    /** Whether the app runs in safe mode after repeated crashes at start. */
    boolean isSafeMode();

    boolean isAppStartUpComplete();

    String getBrazilRevisionNumber();

    /** The associate tag the build was preloaded with, or null. */
    String getPreloadAssociateTag();
}
