package com.amazon.vsearch.lens.mshop.listeners;

/**
 * A Lens screen that takes the host's back press and user interaction first.
 */
public interface LensActivityEventListener {
    /** True when the screen took the back press. */
    boolean onBackPressed();

    boolean onUserInteraction();
}
