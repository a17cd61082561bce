package com.amazon.mShop.startup;

/**
 * The component the app was started through: the first activity of the process.
 */
public final class StartupComponentDetector {
    static final String BACKGROUND = "background";

    private StartupComponentDetector() {
    }

    /**
     * @return the first activity's class name; "background" for a process created for something
     *         else before any activity; "" before either is known
     */
    public static String getStartupComponent() {
        final String firstActivity = AppStartTimeline.getFirstAppStartActivityName();
        if (firstActivity != null) {
            return firstActivity;
        }
        return AppStartTimeline.isAppCreatedInBackground() ? BACKGROUND : "";
    }
}
