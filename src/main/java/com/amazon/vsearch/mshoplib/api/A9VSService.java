package com.amazon.vsearch.mshoplib.api;

/**
 * Visual search as seen by the app chrome: the experiment that restyles the camera icon of the
 * search box.
 */
public interface A9VSService {
    /** Records that the user saw the camera icon under the icon-update experiment. */
    void triggerIconUpdateWeblab();

    /** The icon-update experiment's treatment; "C" keeps the current icon. */
    String getIconUpdateTreatment();
}
