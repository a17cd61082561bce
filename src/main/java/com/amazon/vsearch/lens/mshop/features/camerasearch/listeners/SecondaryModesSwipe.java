package com.amazon.vsearch.lens.mshop.features.camerasearch.listeners;

/**
 * A camera mode page that resumes when it comes into view.
 */
public interface SecondaryModesSwipe {
    void resume();
}
