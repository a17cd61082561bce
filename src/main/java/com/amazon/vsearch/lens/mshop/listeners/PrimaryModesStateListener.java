package com.amazon.vsearch.lens.mshop.listeners;

/**
 * A primary Lens feature (bottom tab) that is told when its tab becomes active or inactive.
 */
public interface PrimaryModesStateListener {
    void setActive(boolean active);

    boolean isActive();
}
