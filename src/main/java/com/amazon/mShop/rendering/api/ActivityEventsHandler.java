package com.amazon.mShop.rendering.api;

/**
 * Activity events that a shown page may take: back presses and the user leaving the app.
 */
public interface ActivityEventsHandler {

    /** @return true when the page took the back press */
    default boolean onBackPressed() {
        return false;
    }

    /** @return true when the page took the event */
    default boolean onUserLeaveHint() {
        return false;
    }
}
