package com.amazon.mobile.mash.transition;

/**
 * Animation of a page transition.
 */
public enum TransitionType {
    NONE,
    SLIDE,
    FADE,
    SLIDE_UP
}
