package com.amazon.mshop.core.services.applicationinformation;

/**
 * Interface providing details about mAPP startup.
 */
public interface AppStartInformation {

    /**
     * Getter for App start time, i.e. when App.main() was first seen.
     */
    Long getAppMainStartTimeSince1970();

    /**
     * @return duration from process start to interactive in milliseconds
     **/
    int getDurationFromProcessStartToInteractive();

    /**
     * @return duration from app.main() to interactive in milliseconds
     **/
    int getDurationFromAppMainStartToInteractive();

    /**
     * @return duration from process start to navigation start in milliseconds
     */
    int getDurationFromProcessStartToNavigationStart();

    /**
     * @return duration from process start to first byte in milliseconds
     */
    int getDurationFromProcessStartToFirstByte();

    /**
     * Getter for the duration from navigation start (first click) to the first
     * byte in milliseconds.
     */
    int getDurationFromNavigationStartToFirstByte();

    /**
     * Getter for the duration from app main start to visible first byte in milliseconds.
     */
    int getDurationFromAppMainStartToVisibleFirstByte();

    /**
     * Getter for duration from process start to visible first byte in milliseconds
     *
     * @return int
     */
    int getDurationFromProcessStartToVisibleFirstByte();

    /**
     * Getter for the duration from app main start to visible interactive in milliseconds.
     */
    int getDurationFromAppMainStartToVisibleInteractive();

    /**
     * Unlike the boxed Long timestamps below, this and the other int durations cannot be null, so
     * an implementation must return some value even when a point was never reached.
     */
    int getDurationFromProcessStartToVisibleInteractive();

    /**
     * Counterpart of getDurationFromProcessStartToNativeExperienceVisible, measured from
     * App.main() instead of process start.
     */
    int getDurationFromAppMainStartToNativeExperienceVisible();

    int getDurationFromProcessStartToNativeExperienceVisible();

    /**
     * @return A string describing the app's launch type
     */
    String getLaunchType();

    /** getter for ProcessStart timestamp long. */
    Long getProcessStartTimeSince1970();

    /** getter for Interactive timestamp long. */
    Long getInteractiveSince1970();

    /** getter for VisibleFirstByte timestamp long. */
    Long getVisibleFirstByteTimeSince1970();

    /** getter for NavigationStart timestamp long. */
    Long getNavigationStartTimeSince1970();

    /** getter for NativeExperienceVisible timestamp long. */
    Long getNativeExperienceVisibleTimeSince1970();

    /**
     * Part of the same start-up timing set as the durations above, measured from App.main().
     */
    int getDurationFromAppMainStartToFirstByte();

    int getDurationFromAppMainStartToNavigationStart();

    int getDurationFromProcessStartToAppMainStart();
}
