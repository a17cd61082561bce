/*
 * Builds one startup-latency record from a batch of timing events and sends it. report() asks
 * UserStartupTimeDetector for the moment the user's start began, shifts every event to be relative
 * to that moment, and sorts the events. It then gathers weblab, session, account, network, memory
 * and device facts into a StartupLatency record. Debug builds log the record and write it to a
 * file; other builds hand it to the Nexus client. Launch type and start type are static, so they
 * must be set before report() runs and are shared by every instance.
 */
package com.amazon.mShop.startup.latency;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.latency.EventLogger;
import com.amazon.mShop.latency.LatencyEvent;
import com.amazon.mShop.metrics.nexus.api.NexusClient;
import com.amazon.mShop.metrics.nexus.utils.NexusProviderUtil;
import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.net.CookieBridge;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.mShop.startup.StartupComponentDetector;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.mShop.weblab.AccessTrackingWeblab;
import com.amazon.mshop.startup.latency.StartupLatencyMinervaReporter;
import com.amazon.mshop.startup.latency.deeplink.DeeplinkLatencyUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.customerinformation.api.CustomerInformation;
import com.amazon.shopkit.service.localization.Localization;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.base.Optional;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import mShopAndroid.StartupLatency;
import mShopAndroid.TimingEvent;
import mShopAndroid.Weblab;

import org.apache.avro.Schema;

public class StartupLatencyReporter implements EventLogger.Reporter<LatencyEvent> {

	/**
	 * @param feature displayedFeature which represents the user-initiated action
	 * @param page page which was originally targeted by deep link
	 */
	public StartupLatencyReporter( final String feature, final String page, final String userAgent, final String requestId ) {
		mDisplayedFeature = feature;
		// A null page becomes "", so report() can call mPage.equals("Gateway") and pass it to the
		// builder without a null check.
		mPage = page != null ? page : "";
		mUserAgent = userAgent;
		// mRequestId is never null after construction, because null becomes "".
		mRequestId = requestId != null ? requestId : "";
	}

	/**
	 * @param launchType the launch type of the current start
	 */
	public static void setLaunchType( final String launchType ) {
		// Process-wide, not per instance. report() calls equals on it when the start-type, page
		// and mode checks already hold, so it should not be set to null.
		sLaunchType = launchType;
	}

	/**
	 * @return the launch type which is explicitly set.
	 */
	public static String getLaunchType() {
		return sLaunchType;
	}

	public static void setStartType( final String startType ) {
		// report() calls sStartType.equals first in its CloudWatch condition, so a null value here
		// would fail there.
		sStartType = startType;
	}

	/** Gets all of the weblabs that were accessed since the start time is provided.*/
	List<Weblab> getAccessedWeblabs( final long startTime ) {
		// The map holds weblab name to treatment. Each entry becomes one Weblab record, and an
		// empty map gives an empty list.
		final Map<String, String> accessedWeblabNames = AccessTrackingWeblab.getAccessedWeblabs( startTime );
		final List<Weblab> weblabList = new ArrayList<Weblab>( accessedWeblabNames.size() );
		for ( final Map.Entry<String, String> weblabEntry : accessedWeblabNames.entrySet() ) {
			weblabList.add( Weblab.newBuilder().setName( weblabEntry.getKey() ).setTreatment( weblabEntry.getValue() ).build() );
		}

		return weblabList;
	}

	@Override
	public void report( final List<LatencyEvent> events ) {
        StartupLatencyMinervaReporter mReporter = new StartupLatencyMinervaReporter();
		// Read before the service lookups, so the gap to the user start time reflects the moment
		// report() was entered.
		final long currentTicks = SystemClock.elapsedRealtime();
		final Localization localization = ShopKitProvider.getService( Localization.class );
		final ApplicationInformation applicationInformationService = ShopKitProvider.getService( ApplicationInformation.class );
		final CustomerInformation customerService = ShopKitProvider.getService( CustomerInformation.class );
		Optional<NexusClient> optionalNexusClient = NexusProviderUtil.getOptionalNexusClientInstance();
		// Without a Nexus client the method returns before building anything, so neither debug
		// output nor CloudWatch metrics are produced.
		if (!optionalNexusClient.isPresent()) {
			DebugUtil.Log.e( TAG, "NexusClient is not available!" );
			return;
		}
		// For a background start this is the first broadcast receiver time if it came before the
		// first activity, otherwise the first activity time. For any other start it is the process
		// start. Both a boot-clock and a wall-clock value are returned.
		final UserStartupTimeDetector.UserStartupTime userStartupTime = UserStartupTimeDetector.getInstance().getUserStartupTime();
		final long elapsedRealtime = userStartupTime.getTimeSinceBoot();
		final long launchingTime = userStartupTime.getTimeSince1970();

		// Milliseconds from user start to now. For example, a start at 10,000 ms since boot and
		// now at 12,500 gives 2,500. This becomes the first upper bound for earliestEventTime.
		final long ticksSinceBootTime = currentTicks - elapsedRealtime;

		DebugUtil.Log.v( TAG, "Real user start time: " + userStartupTime.toString() );

		// Build the events and correct the times while doing so
		long earliestEventTime = ticksSinceBootTime;
		// Filled with copies taken after rebasing, so each TimingEvent holds milliseconds since
		// user start.
		final List<TimingEvent> avroEvents = new ArrayList<TimingEvent>( events.size() );
		int startupLatency = 0;
		for ( final LatencyEvent event : events ) {
			// Taken from the raw start time before rebasing and always measured against the wall
			// clock. If several events match, the last one wins; if none match, latency stays 0.
			if ( latencyEvent.equals( event.getEventName() ) ) {
				startupLatency = (int) ( event.getStartTime() - launchingTime );
			}

			// Wall-clock events subtract the wall-clock start and boot-clock events subtract the
			// boot start, so both land on one scale. For example, a boot-clock event at 10,300
			// with a start at 10,000 becomes 300.
			if ( event.isStartTimeSince1970() ) {
				event.setStartTime( event.getStartTime() - launchingTime );
			} else {
				event.setStartTime( event.getStartTime() - elapsedRealtime );
			}
			// Only logging-end events can lower the earliest time used for the weblab window.
			if ( event.isLoggingEndEvent() && ( event.getStartTime() < earliestEventTime ) ) {
				earliestEventTime = event.getStartTime();
			}
			avroEvents.add( copy( event ) );
		}
		// Sort the events by start time
		Collections.sort( avroEvents, new Comparator<TimingEvent>() {
			// Sorts ascending by start time. Collections.sort is stable, so events with equal
			// times keep their input order.
			@Override
			public int compare( final TimingEvent lhs, final TimingEvent rhs ) {
				return ( lhs.getStartTime() < rhs.getStartTime() ? -1 :
				         ( lhs.getStartTime() == rhs.getStartTime() ? 0 : 1 ) );
			}
		} );

		// Adding elapsedRealtime turns the relative earliest time back into boot time. For
		// example, 10,000 + 250 gives 10,250, and weblabs accessed from then on are included.
		final List<Weblab> weblabList = getAccessedWeblabs( elapsedRealtime + earliestEventTime );
		final String currentSessionId = CookieBridge.getCurrentSessionId();
		int chromePostTag = -1;
		String chromeVersion = "";
		// Takes the text after " Chrome/" up to the next space, so "… Chrome/99.0.1 Mobile" gives
		// "99.0.1". If the user agent is null or has no Chrome tag, the version stays "".
		if( ( mUserAgent != null ) && ( ( chromePostTag = mUserAgent.indexOf( CHROME_VERSION_PREFIX ) ) >= 0 ) ) {
			final int versionStart = chromePostTag + CHROME_VERSION_PREFIX.length();
			chromeVersion = mUserAgent.substring( versionStart, mUserAgent.indexOf( ' ', versionStart ) );
		}
		final boolean isNonBlockingStartMode = AppStartTimeline.isAppCreatedInBackground();
		// A process created in the background is reported as a warm start, and any other start as
		// cold.
		final String startMode = isNonBlockingStartMode ? WARM_START : COLD_START;
		final User user = User.getUser();
		// A signed-out user reports false for both Prime flags and an empty funnel URL.
		final boolean isSignedIn = user != null;
		final boolean isPrime = isSignedIn ? user.isPrime() : false;
		final boolean isPrimeEligible = isSignedIn ? user.isPrimeEligible() : false;
		final String primeFunnelUrl = isSignedIn ? ( user.getPrimeFunnelUrl() != null ? user.getPrimeFunnelUrl() : "" ) : "";
		final Runtime runtime = Runtime.getRuntime();
		final int availableProcessors = runtime.availableProcessors();
		final int threadCount = Thread.activeCount();
		// A constant from the Play Services client library, not a value read from the device.
		final int googlePlayVersion = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
		// A null directed id is sent as "".
		String customerId = customerService.getDirectedId();
		if (customerId == null) {
			customerId = "";
		}

		// The timestamp uses the US locale with a numeric zone offset, and every report gets a
		// fresh random message id. The start time is wall-clock, while latency and event times are
		// relative milliseconds.
		final StartupLatency contract = StartupLatency.newBuilder()
		        .setTimestamp( new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US ).format( new java.util.Date() ) )
		        .setProducerId( NEXUS_ID )
		        .setMessageId( UUID.randomUUID().toString() )
		        .setAppVersion( applicationInformationService.getVersionName() )
		        .setBuildNumber( applicationInformationService.getBrazilRevisionNumber() )
		        .setDeviceModel( android.os.Build.MODEL )
		        .setMarketplace( localization.getCurrentMarketplace().getDesignator() )
		        .setOsVersion( android.os.Build.VERSION.RELEASE )
		        .setSessionId( currentSessionId == null ? "" : currentSessionId )
		        .setStartTime( launchingTime )
		        .setLaunchType( getLaunchType() )
		        .setStartType( sStartType )
		        .setStartMode( startMode )
		        .setNetworkType( getNetworkType() )
		        .setDisplayedFeature( mDisplayedFeature )
		        .setPage( mPage )
		        .setWebViewVersion( chromeVersion )
		        .setIsSignedIn( isSignedIn )
		        .setIsPrime( isPrime )
		        .setIsPrimeEligible( isPrimeEligible )
		        .setPrimeFunnelUrl( primeFunnelUrl )
		        .setGooglePlayVersion( googlePlayVersion )
		        .setAvailableProcessors( availableProcessors )
		        .setTotalDeviceMemory( getTotalDeviceMemory() )
		        .setAppMemoryUsage( getUsedMemorySizeMB() )
		        .setNumberOfThreads( threadCount )
		        .setStartupComponent( StartupComponentDetector.getStartupComponent() )
		        .setLatency( startupLatency )
		        .setWeblabs( weblabList )
		        .setEvents( avroEvents )
		        .setRequestId( mRequestId )
		        .setKycSampleRate( ShopKitProvider.getSampleRate() )
		        .setCustomerId( customerId )
		        .build();
		// A debug build logs the record locally instead of sending it, so it never reaches Nexus.
		if ( DebugSettings.DEBUG_ENABLED ) {
			debug( contract );
		} else {
			optionalNexusClient.get().log( contract, NEXUS_ID );
		}
		// Sends CloudWatch metrics split by launch type, start type, mode, page and startup
		// component, whether or not debug is on.
		if (DeeplinkLatencyUtil.getInstance().isDeeplinkMetricsWeblabEnabled()) {
			mReporter.reportLatencyToCloudWatch(sLaunchType, sStartType, startMode, mPage, StartupComponentDetector.getStartupComponent());
		}
		// This second, undimensioned report runs only for a normal cold start with a normal launch
		// that lands on the Gateway page.
		if (sStartType.equals(TYPE_NORMAL) && mPage.equals("Gateway") && startMode.equals(COLD_START) && sLaunchType.equals(TYPE_NORMAL)) {
			mReporter.reportLatencyToCloudWatch();
		}

	}

	private String getNetworkType() {
		final ConnectivityManager connectivityManager = (ConnectivityManager)
		        AndroidPlatform.getInstance().getApplicationContext().getSystemService( Context.CONNECTIVITY_SERVICE );
		final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		final boolean isConnected = activeNetwork != null &&
		                            activeNetwork.isConnected();
		// Returns the active network's type name only when that network is connected, otherwise
		// "NONE".
		return isConnected ? activeNetwork.getTypeName() : NO_NETWORK;
	}

	private long getTotalDeviceMemory() {
		final ActivityManager activityManager = (ActivityManager)
		        AndroidPlatform.getInstance().getApplicationContext().getSystemService( Context.ACTIVITY_SERVICE );
		final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo( memoryInfo );
		// Integer division from bytes to megabytes. For example, 3,221,225,472 / 1,048,576 gives
		// 3,072.
		return memoryInfo.totalMem / MB_DIVISOR;
	}

	private long getUsedMemorySizeMB() {

		// If reading the heap fails, the value stays -1, and -1 / 1,048,576 truncates to 0 MB.
		long usedMemSize = -1;
		try {
			// Heap in use is the heap currently allocated minus the free part of it.
			usedMemSize = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		} catch ( final RuntimeException r ) {
			Log.e( TAG, r.toString() );
		}

		return usedMemSize / MB_DIVISOR;
	}

	/** Logs all fields of the latency record and writes it to a file. */
	private void debug( final StartupLatency contract ) {
		Log.v( TAG, "Debug startup latency :" );
		final List<Schema.Field> contractFields = contract.getSchema().getFields();
		final List<Schema.Field> arrayFields = new ArrayList<Schema.Field>();
		// Scalar fields are logged straight away by name. Array fields are held back so their
		// elements can be printed one per line afterwards.
		for ( final Schema.Field f : contractFields ) {
			if ( f.schema().getType() == Schema.Type.ARRAY ) {
				arrayFields.add( f );
			} else {
				final String fieldName = f.name();
				Log.d( TAG, fieldName + " : " + contract.get( fieldName ) );
			}
		}

		for ( final Schema.Field field : arrayFields ) {
			// Reads the field by its schema position and prints it only if it is a List.
			Object object = contract.get( field.pos() );
			if ( object instanceof List<?> ) {
				final List<?> list = (List<?>) object;
				Log.v( TAG, field.name() + ": " );
				for ( final Object listObject : list ) {
					Log.v( TAG, listObject.toString() );
				}
			}
		}
		// The file write runs through DebugAsyncLatencyFileWriter after all logging is done.
		new DebugAsyncLatencyFileWriter( AndroidPlatform.getInstance().getApplicationContext() ).execute( contract );
	}

	private TimingEvent copy( final LatencyEvent event ) {
		// Start time and duration are narrowed to int. report() calls this only after rebasing, so
		// the values are offsets from user start rather than absolute clocks.
		return TimingEvent.newBuilder().setName( event.getEventName() )
		        .setStartTime( (int) event.getStartTime() )
		        .setDuration( (int) event.getDuration() )
		        .setThreadName( event.getThreadName() )
		        .setLevel( event.getLevel() )
		        .build();
	}

	private static final String TAG = StartupLatencyReporter.class.getSimpleName();

	public static final String FIRST_START = "first";
	public static final String WARM_START = "warm";
	public static final String COLD_START = "cold";
	public static final String UPGRADE_START = "upgrade";
	public static final String NORMAL_START = "normal";

	public static final String TYPE_DEEP_LINK = "deep-link";
	private static final String TYPE_NORMAL = "normal";

	public static final String TYPE_NOTIFICATION_LEGACY = "notification_legacy";
	public static final String TYPE_NOTIFICATION_RICH = "notification_rich";

	/**
	 * Defaults to normal until setLaunchType is called, for example for a deep link or
	 * notification.
	 */
	private static String sLaunchType = TYPE_NORMAL;

	private static String sStartType = NORMAL_START;

	private static final String NEXUS_ID = "mshopcoreandroid_latency";

	private static final long MB_DIVISOR = 1024 * 1024;

	private static final String NO_NETWORK = "NONE";
	private static final String CHROME_VERSION_PREFIX = " Chrome/";

	private final String mDisplayedFeature;
	private final String mPage;
	private final String mUserAgent;
	private String mRequestId;

	/**
	 * Names the event whose raw time, minus the wall-clock start, becomes the record's latency.
	 */
	private String latencyEvent = "visibleFirstByte";

}
