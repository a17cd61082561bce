package com.amazon.platform.navigation.util.useraction;

/**
 * An entry activity that knows how the app was launched through it (a deep link, a share...).
 */
public interface LaunchTypeProvider {
    String getLaunchType();
}
