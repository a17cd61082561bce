package com.amazon.platform.navigation.util.useraction;

import com.amazon.platform.extension.web.NoOpPageLoadListener;
import com.amazon.platform.extension.web.PageLoadEvent;

/**
 * Remembers when the user last acted (the start of the app or of a navigation) and how the app
 * was launched. Times are milliseconds since 1970.
 */
public final class UserActionTimeProvider {

    private static volatile long sUserActionTime;
    private static volatile boolean sNavigatingInApp;
    private static volatile String sLaunchType = "normal";

    private UserActionTimeProvider() {
    }

    /** The process starts: its start is the user's action until an activity takes over. */
    public static void onAppCreate() {
        sUserActionTime = System.currentTimeMillis();
        sNavigatingInApp = false;
    }

    /** An activity of the app was created by the user's navigation. */
    public static void onNavigatingInApp() {
        sNavigatingInApp = true;
    }

    public static boolean isNavigatingInApp() {
        return sNavigatingInApp;
    }

    public static void setUserActionTime(long time) {
        sUserActionTime = time;
    }

    /** Sets the time unless one is set already. */
    public static synchronized void setUserActionTimeIfNotSetAlready(long time) {
        if (sUserActionTime == 0) {
            sUserActionTime = time;
        }
    }

    public static long getUserActionTime() {
        return sUserActionTime;
    }

    public static String getLaunchType() {
        return sLaunchType;
    }

    public static void setLaunchType(String launchType) {
        sLaunchType = launchType;
    }

    /**
     * Page-load listener: a page that has finished loading (or failed) ends the user's action, so
     * the next link the user follows records its own time.
     */
    public static class WebPageLoadListener extends NoOpPageLoadListener {

        @Override
        public void onPageLoaded(PageLoadEvent event) {
            setUserActionTime(0);
        }

        @Override
        public void onPageError(PageLoadEvent event) {
            setUserActionTime(0);
        }
    }
}
