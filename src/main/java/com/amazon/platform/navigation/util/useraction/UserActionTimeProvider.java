package com.amazon.platform.navigation.util.useraction;

/**
 * Remembers when the user last acted (app launch, first activity, a tapped link) and how the
 * current navigation was launched, for latency and navigation metadata.
 */
public final class UserActionTimeProvider {
    static final String LAUNCH_TYPE_APP_LAUNCH = "app-launch";
    static final String LAUNCH_TYPE_IN_APP = "in-app";

    private static volatile long sUserActionTime;
    private static volatile String sLaunchType = LAUNCH_TYPE_APP_LAUNCH;

    private UserActionTimeProvider() {
    }

    /** The process was created by a launch: the launch is the user action. */
    public static void onAppCreate() {
        sUserActionTime = System.currentTimeMillis();
        sLaunchType = LAUNCH_TYPE_APP_LAUNCH;
    }

    /** An activity of the app was created: later navigations happen inside the app. */
    public static void onNavigatingInApp() {
        sLaunchType = LAUNCH_TYPE_IN_APP;
    }

    public static void setUserActionTime(long time) {
        sUserActionTime = time;
    }

    public static void setUserActionTimeIfNotSetAlready(long time) {
        if (sUserActionTime == 0L) {
            sUserActionTime = time;
        }
    }

    public static long getUserActionTime() {
        return sUserActionTime;
    }

    public static String getLaunchType() {
        return sLaunchType;
    }
}
