package com.amazon.mShop.startup.latency;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mshop.core.features.applicationinformation.AppStartInformationInstance;
import com.amazon.platform.navigation.util.useraction.UserActionTimeProvider;

/**
 * Detect when the user is actually inside the application and ready to use
 * it.
 */
public class UserStartupTimeDetector {

	/**
	 * One moment measured on two clocks: milliseconds since boot (SystemClock.elapsedRealtime) and
	 * milliseconds since the epoch.
	 */
	public static class UserStartupTime {
		public UserStartupTime( long timeSinceBoot, long timeSince1970 ) {
			mTimeSinceBoot = timeSinceBoot;
			mTimeSince1970 = timeSince1970;
		}

		private final long mTimeSinceBoot;
		private final long mTimeSince1970;

		public long getTimeSinceBoot() {
			return mTimeSinceBoot;
		}

		public long getTimeSince1970() {
			return mTimeSince1970;
		}

		@Override
		public String toString() {
			return "User startup time, elapsedTimeSinceBoot:" + mTimeSinceBoot
			        + " timeSince1970:" + mTimeSince1970;
		}
	}

	public static final String LOG_TAG = "UserStartupTimeDetector";

	public static UserStartupTimeDetector getInstance() {
		return LazyHolder.INSTANCE;
	}

	UserStartupTimeDetector() {

	}

	/**
	 * Record the timestamp when Application is created, and notify
	 * UserActionTimeProvider.
	 */
	public void markApplicationCreateTime() {
		// Both clocks are read back to back so that the pair describes the same instant.
		mApplicationCreateTime = SystemClock.elapsedRealtime();
		mApplicationCreateTimeSince1970 = System.currentTimeMillis();
		AppStartInformationInstance appStartInformationInstance = AppStartInformationInstance.INSTANCE;
		appStartInformationInstance.setAppMainStartTimeSinceBoot( mApplicationCreateTime );
		appStartInformationInstance.setAppMainStartTimeSince1970( mApplicationCreateTimeSince1970 );
		UserActionTimeProvider.onAppCreate();
	}

	void setApplicationCreateTime( long applicationCreateTime,
	                               long applicationCreateTimeSince1970 ) {
		// Sets the fields only. Unlike markApplicationCreateTime, this neither updates
		// AppStartInformationInstance nor notifies UserActionTimeProvider.
		mApplicationCreateTime = applicationCreateTime;
		mApplicationCreateTimeSince1970 = applicationCreateTimeSince1970;
	}

	/**
	 * Should be called when the first activity has been created.
	 * @param activity The first activity that has been created.
	 * @param bundle The bundle (if any) that has been passed to the activity.
	 */
	public void processFirstActivityCreated( Activity activity, Bundle bundle ) {
		// This runs on every call, including after the first activity has been recorded.
		UserActionTimeProvider.onNavigatingInApp();

		// A zero first-activity time means none has been recorded yet, so only the first call
		// records and fires the events below.
		if ( isFirstActivityCreated() ) {
			return;
		}
		// Applies only on API level 28 and below, and only with a non-null activity.
		if ( getBuildSDKVersion() <= 28 && activity != null ) {
			AppStartTimeline.setFirstActivityBeforeCreated( activity );
		}
		recordFirstActivityTime();

		if ( activity != null ) {
			DebugUtil.Log.d( LOG_TAG,
			                 "First Activity: "
			                         + activity.getLocalClassName()
			                         + " with savedInstanceState is null?: "
			                         + Boolean.toString( bundle == null ) );
		}
		// Both the argument and the no-argument notifications are fired.
		AppStartTimeline.fireFirstActivityCreated( activity, bundle );
		AppStartTimeline.fireFirstActivityCreated();
	}

	int getBuildSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Should be called when a broadcast receiver has been created; records
	 * the time of the first one.
	 */
	public void markBroadcastReceiverCreateTime() {
		UserActionTimeProvider.setUserActionTime( System.currentTimeMillis() );
		mAnyBroadcastReceiverCreated = true;
		// Zero is the "not yet recorded" sentinel, so only the first receiver's time is stored.
		// The action time and the flag above update on every call.
		if ( mFirstBroadcastReceiverCreateTime == 0 ) {
			mFirstBroadcastReceiverCreateTime = SystemClock.elapsedRealtime();
			mFirstBroadcastReceiverCreateTimeSince1970 = System
			        .currentTimeMillis();
		}
	}

	/**
	 * @return if any activity has been created so far.
	 */
	public boolean isAnyActivityCreated() {
		return mAnyActivityCreated;
	}

	/**
	 * @return if any broadcast receiver has been created so far.
	 */
	public boolean isAnyBroadcastReceiverCreated() {
		return mAnyBroadcastReceiverCreated;
	}

	/**
	 * @return The time when the user starts using the application.
	 */
	UserStartupTime getUserStartupTime() {
		// Background-created apps measure from the first user-facing component. All others measure
		// from process start.
		if ( AppStartTimeline.isAppCreatedInBackground() ) {
			// Use the broadcast receiver time only if it precedes the first activity
			if ( mFirstBroadcastReceiverCreateTime > 0
			        && mFirstBroadcastReceiverCreateTime < mFirstActivityCreateTime ) {
				return new UserStartupTime( mFirstBroadcastReceiverCreateTime,
				                            mFirstBroadcastReceiverCreateTimeSince1970 );
			} else {
				return new UserStartupTime( mFirstActivityCreateTime,
				                            mFirstActivityCreateTimeSince1970 );
			}
		} else {
			return createUserStartTimeWithProcessStartTime();
		}

	}

	/**
	 * @return The process start time used as the user startup time.
	 */
	UserStartupTime createUserStartTimeWithProcessStartTime() {
		// The process start is read on every call and cached in the fields.
		AppStartInformationInstance appStartInfo = AppStartInformationInstance.INSTANCE;
		mProcessStartTimeSince1970 = appStartInfo
		        .getProcessStartTimeSince1970();
		mProcessStartTime = appStartInfo.getProcessStartTime();
		return new UserStartupTime( mProcessStartTime,
		                            mProcessStartTimeSince1970 );
	}

	/**
	 * @return if the first activity has ever been created or not.
	 */
	public synchronized boolean isFirstActivityCreated() {
		return mFirstActivityCreateTime != 0;
	}

	/**
	 * Overwrites on every call. processFirstActivityCreated only calls it while the time is still
	 * 0.
	 */
	public synchronized void recordFirstActivityTime() {
		mAnyActivityCreated = true;
		mFirstActivityCreateTime = SystemClock.elapsedRealtime();
		mFirstActivityCreateTimeSince1970 = System.currentTimeMillis();
	}

	/**
	 * Lazy holder.
	 */
	private static interface LazyHolder {
		UserStartupTimeDetector INSTANCE = new UserStartupTimeDetector();
	}

	private boolean mAnyActivityCreated;
	private long mFirstActivityCreateTime;
	private long mFirstActivityCreateTimeSince1970;

	private boolean mAnyBroadcastReceiverCreated;
	private long mFirstBroadcastReceiverCreateTime;
	private long mFirstBroadcastReceiverCreateTimeSince1970;

	private long mProcessStartTime;
	private long mProcessStartTimeSince1970;

	private long mApplicationCreateTime;

	private long mApplicationCreateTimeSince1970;
}
