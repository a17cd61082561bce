package com.amazon.platform.navigation.util.useraction;

/**
 * Marks an activity whose creation is itself the user's action (a launcher or link entry), so
 * it sets the user action time instead of taking a later one.
 */
public interface UserActionInterceptor {
}
