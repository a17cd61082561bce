package com.amazon.atvin.sambha.constants;

/**
 * Picture-in-picture state told to the page.
 */
public enum PictureInPictureMode {
    NOT_ACTIVE,
    OUT_OF_APP
}
