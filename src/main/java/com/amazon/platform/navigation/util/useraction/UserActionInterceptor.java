package com.amazon.platform.navigation.util.useraction;

/**
 * Marks an activity that is shown on the way to a page (such as the launcher), so its own start
 * is not taken as a separate user action.
 */
public interface UserActionInterceptor {
}
