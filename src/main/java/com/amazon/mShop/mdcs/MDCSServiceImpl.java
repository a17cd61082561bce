/*
 * Runs a single shared service that keeps a server connection open through ConnectionManager and
 * hands topic requests received over it to registered MDCSClient instances. Lifecycle hooks and
 * listener callbacks (startup, foreground and background, network, marketplace and sign-in
 * changes) are gated by MDCSEmergencyLever, and initialize() builds the collaborators once,
 * lazily. Inbound messages reach ConnectionDelegateImpl.onMessage, which parses them, records
 * metrics, drops expired, duplicate and untargeted requests, caches the rest in a group or a
 * personal TopicRequestCache and acknowledges them. When the ACK lever is off, notifyTopicRequest
 * delivers each request to its topic's clients on a single-thread executor. The foreground flag,
 * the in-progress connect flags and the connect timestamps are shared by all of these paths.
 */
package com.amazon.mShop.mdcs;

import android.content.Context;
import android.content.Intent;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.core.services.context.ContextService;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.mdcs.ack.MDCSTopicRequestACKManager;
import com.amazon.mShop.mdcs.api.MDCSClient;
import com.amazon.mShop.mdcs.api.MDCSService;
import com.amazon.mShop.mdcs.metrics.MetricsHelper;
import com.amazon.mShop.mdcs.model.ConnectionCondition;
import com.amazon.mShop.mdcs.model.DataSyncRequest;
import com.amazon.mShop.mdcs.model.MDCSTopicRequest;
import com.amazon.mShop.mdcs.model.TopicRequest;
import com.amazon.mShop.mdcs.utils.HostHelper;
import com.amazon.mShop.mdcs.utils.MDCSEmergencyLever;
import com.amazon.mShop.mdcs.utils.NetworkMonitor;
import com.amazon.mShop.mdcs.utils.NetworkObserver;
import com.amazon.mShop.mdcs.utils.ObjectCreator;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.customerinformation.api.CustomerInformation;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.shopkit.service.localization.listener.MarketplaceSwitchListener;
import com.google.common.annotations.VisibleForTesting;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends MarketplaceSwitchListener so Localization can call back on marketplace changes, and
 * implements NetworkObserver so NetworkMonitor can report network availability; the one instance
 * comes from getInstance().
 */
public class MDCSServiceImpl extends MarketplaceSwitchListener implements MDCSService, NetworkObserver {

    private static final String TAG = "MDCSServiceImpl";

    /**
     * Names for the two persistent caches; group and personal requests are stored apart so the
     * personal one can be cleared on sign-out or an auth change.
     */
    private static final String GROUP_TOPIC_REQUEST_CACHE = "Core:MDCS:GroupTopicRequest";
    private static final String PERSONAL_TOPIC_REQUEST_CACHE = "Core:MDCS:PersonalTopicRequest";
    /**
     * Key read from the data object of a metadata-change response; a value of 200 counts as
     * success.
     */
    private static final String RESPONSE_CODE = "code";

    /**
     * All three timestamps start at construction time, so duration subtraction never meets a null
     * even before the first connect.
     */
    private Instant startInitTime = Instant.now();
    private Instant startConnectTime = Instant.now();
    private Instant connectedTime = Instant.now();

    private ObjectCreator mObjectCreator = ObjectCreator.getInstance();
    @VisibleForTesting
    TopicRequestCache mPersonalTopicRequestCache;
    @VisibleForTesting
    TopicRequestCache mGroupTopicRequestCache;

    /**
     * Selects the suffix of the MDCSConnectionSetupDuration metric: /1 for the first successful
     * connect, /0 afterwards.
     */
    private boolean firstConnectDone = false;
    /**
     * Read and written inside synchronized(this) in initialize(); silence() reads it to skip
     * teardown before setup.
     */
    private boolean isInitialized = false;
    /**
     * Volatile because network and connection callbacks and the notify executor's task read these
     * flags; isForeground gates notification and sets the foreground/background metric tag.
     */
    private volatile boolean isForeground = false;
    /**
     * While either flag is set, onNetworkAvailable skips its own connect, so registering the
     * network monitor during a lifecycle connect does not start a second one.
     */
    private volatile boolean isInConnectAfterStartup = false;
    private volatile boolean isInConnectWhenEnterForeground = false;

    /**
     * A single-thread executor, so notifications run one at a time in submission order, off the
     * caller's thread.
     */
    private ExecutorService mNotifyThreadPool;

    private ConnectionManager mConnectionManager;
    private MDCSClientManager mClientManager;
    @VisibleForTesting
    ConnectionDelegate mConnectionDelegate;

    private NetworkMonitor mNetworkMonitor;
    private MetricsHelper mMetricsHelper;

    private Localization localization;
    private ApplicationInformation applicationInformation;
    private CustomerInformation customerInformation;

    /**
     * Flags are set before initialize() because initialize registers the network monitor, which
     * can call onNetworkAvailable while this method is still connecting; the flag is cleared only
     * after startConnect has run.
     */
    void connectAfterStartup() {
        isForeground = true;
        isInConnectAfterStartup = true;
        initialize();
        DebugUtil.Log.i(TAG, "notify cached topic requests");
        // With ACK enabled, cached requests are redelivered from onConnected through
        // MDCSTopicRequestACKManager, so this direct pass is skipped.
        if (!MDCSEmergencyLever.getInstance().shouldEnableACK()) {
            notifyCachedTopicRequests();
        }
        // NORMAL_CONNECT does nothing unless the connection status is idle.
        startConnect(ConnectType.NORMAL_CONNECT, ConnectionCondition.COLD_START);
        isInConnectAfterStartup = false;
    }

    /**
     * Idempotent and synchronized: concurrent callers wait and then return once isInitialized is
     * true. The order matters: mMetricsHelper and customerInformation must exist before
     * initTopicRequestCache uses them, and the delegate and both caches must exist before the
     * connection manager is built with them.
     */
    void initialize() {
        synchronized (this) {
            if (isInitialized) {
                return;
            }
            DebugUtil.Log.i(TAG, "MDCS is initializing");
            startInitTime = Instant.now();
            localization = ShopKitProvider.getService(Localization.class);
            applicationInformation = ShopKitProvider.getService(ApplicationInformation.class);
            customerInformation = ShopKitProvider.getService(CustomerInformation.class);
            mClientManager = MDCSClientManager.getInstance();
            // Create ConnectionDelegate
            mConnectionDelegate = new ConnectionDelegateImpl();
            mMetricsHelper = mObjectCreator.buildMetricsHelper();
            mNotifyThreadPool = Executors.newSingleThreadExecutor();
            initTopicRequestCache();

            // Create Connection
            mConnectionManager = mObjectCreator.buildConnectionManager(mConnectionDelegate, mGroupTopicRequestCache, mPersonalTopicRequestCache);
            // Register for marketplace switch callbacks
            localization.registerMarketplaceSwitchListener(this);
            registerNetworkMonitor();
            // Records initialization time in milliseconds, measured from startInitTime.
            mMetricsHelper.recordOpDurationMetric("MDCSInitDuration", Instant.now().toEpochMilli() - startInitTime.toEpochMilli());
            // Set last, so the flag is true only after every collaborator is in place.
            isInitialized = true;
        }
    }

    /**
     * A signed-out user gets an empty personal cache, so personal requests left from an earlier
     * session are not delivered.
     */
    private void initTopicRequestCache() {
        DebugUtil.Log.i(TAG, "initTopicRequestCache");
        mGroupTopicRequestCache = new TopicRequestCache(GROUP_TOPIC_REQUEST_CACHE, mMetricsHelper);
        mPersonalTopicRequestCache = new TopicRequestCache(PERSONAL_TOPIC_REQUEST_CACHE, mMetricsHelper);

        if(!customerInformation.isSignedIn()) {
            mPersonalTopicRequestCache.clear();
        }
    }

    /**
     * Same flow as connectAfterStartup, but it first records the current connect status code,
     * which shows what state the connection was in when the app came back.
     */
    void connectWhenEnterForeground() {
        DebugUtil.Log.i(TAG, "connectWhenEnterForeground");
        isForeground = true;
        isInConnectWhenEnterForeground = true;
        initialize();
        if (!MDCSEmergencyLever.getInstance().shouldEnableACK()) {
            notifyCachedTopicRequests();
        }
        mMetricsHelper.recordDgCounterMetric(String.format("MDCSConnectionStatus/%d", mConnectionManager.getConnectStatus().getConnectStatusCode()));
        startConnect(ConnectType.NORMAL_CONNECT, ConnectionCondition.BACKGROUND_TO_FOREGROUND);
        isInConnectWhenEnterForeground = false;
    }

    /**
     * isForeground is cleared even before initialization, so any later notifyTopicRequest drops
     * its work. The open connection is not closed here; only the network monitor and pending
     * reconnects are stopped.
     */
    void silence() {
        DebugUtil.Log.i(TAG, "on silence");
        isForeground = false;
        if (!isInitialized) {
            DebugUtil.Log.i(TAG, "MDCS has not been initialized");
            return;
        }
        DebugUtil.Log.i(TAG, "stop network monitor");
        if (mNetworkMonitor != null) {
            mNetworkMonitor.stop();
            // Nulling the monitor makes the next startConnect register a new one.
            mNetworkMonitor = null;
        }
        DebugUtil.Log.i(TAG, "cancel reconnect");
        // Cancel reconnect
        if (mConnectionManager != null) {
            mConnectionManager.stopReconnect();
        }
    }

    /**
     * Requires initialize() to have run, since mConnectionManager is dereferenced at once. A
     * NORMAL_CONNECT while the status is anything other than CONNECT_STATUS_IDLE returns early;
     * FORCE_CONNECT always proceeds.
     */
    @VisibleForTesting
    void startConnect(final ConnectType connectType, final ConnectionCondition connectionCondition) {
        if (connectType != ConnectType.FORCE_CONNECT && mConnectionManager.getConnectStatus() != ConnectStatus.CONNECT_STATUS_IDLE) {
            DebugUtil.Log.i(TAG, String.format("Connect status=%s, connectType=%s, will not force connect", mConnectionManager.getConnectStatus(), connectType));
            return;
        }

        // The monitor is null after silence(), so coming back re-registers it here.
        if (mNetworkMonitor == null) {
            registerNetworkMonitor();
        }

        mMetricsHelper.recordDgCounterMetric(String.format("MDCSConnectConditionCount/%d", connectionCondition.getConnectionConditionCode()));

        // 1 means foreground while 2 means background
        int connectionRequestCond = isForeground ? 1 : 2;
        mMetricsHelper.recordDgCounterMetric(String.format("MDCSConnectRequestCount/%d", connectionRequestCond));
        // Start point for setup duration in onConnected and for the on-connect push latency
        // metrics.
        startConnectTime = Instant.now();

        mConnectionManager.connect(connectionCondition, connectType);
    }

    /**
     * Builds a new monitor on every call and registers it with the application context; callers
     * make sure the previous one was stopped or never existed.
     */
    private void registerNetworkMonitor() {
        DebugUtil.Log.i(TAG, "registerNetworkMonitor");
        Context context = ShopKitProvider.getService(ContextService.class).getAppContext();
        mNetworkMonitor = mObjectCreator.buildNetworkMonitor();
        mNetworkMonitor.register(context, this);
    }

    /**
     * Dropped until app startup completes. shouldEnableMDCS also stops the connection and tells
     * clients of an error when the lever disables the service.
     */
    void onEnterForeground() {
        if (!ShopKitProvider.getService(ApplicationInformation.class).isAppStartUpComplete()) {
            DebugUtil.Log.i(TAG, "not finish app startup, ignore");
            return;
        }
        if (!shouldEnableMDCS()) {
            return;
        }
        connectWhenEnterForeground();
    }

    /**
     * Same guards as onEnterForeground; when both pass, the service goes silent instead of
     * connecting.
     */
    void onEnterBackground() {
        if (!ShopKitProvider.getService(ApplicationInformation.class).isAppStartUpComplete()) {
            DebugUtil.Log.i(TAG, "not finish app startup, ignore");
            return;
        }
        if (!shouldEnableMDCS()) {
            return;
        }
        silence();
    }

    /**
     * Nothing is needed before the switch; all handling happens in onMarketplaceSwitched.
     */
    @Override
    public void onMarketplaceSwitching(Marketplace oldMarketplace, Locale oldLocale, Marketplace newMarketplace, Locale newLocale, Intent intent) {
    }

    /**
     * Initializes on demand, because a switch can arrive before any lifecycle connect has run.
     */
    @Override
    public void onMarketplaceSwitched(Marketplace oldMarketplace, Locale oldLocale, Marketplace newMarketplace, Locale newLocale, Intent intent) {
        DebugUtil.Log.i(TAG, "Marketplace is switched");

        if (!shouldEnableMDCS()) {
            return;
        }
        // Initialize MDCS if not initialized
        initialize();

        // Markets that map to the same server region keep the existing connection and only update
        // metadata; a change of region forces a reconnect even when the connection is not idle.
        if(HostHelper.getServerRegionByMarketplace(oldMarketplace.getDesignator())
                .equals(HostHelper.getServerRegionByMarketplace(newMarketplace.getDesignator()))) {
            // Same server region: only update the client metadata
            mConnectionManager.updateClientMetadata();
        }
        else {
            // Different server region: force connect
            startConnect(ConnectType.FORCE_CONNECT, ConnectionCondition.MARKET_PLACE_CHANGE);
        }
    }

    /**
     * Triggers a normal connect when the network returns; since it is NORMAL_CONNECT, startConnect
     * ignores it unless the connection is idle.
     */
    @Override
    public void onNetworkAvailable() {
        DebugUtil.Log.i(TAG, "onNetworkAvailable");

        if (!shouldEnableMDCS()) {
            return;
        }

        // If ConnectionManager.connect is invoked in connectAfterStartUp or connectWhenEnterForeground, do not force connecting.
        if (isInConnectAfterStartup || isInConnectWhenEnterForeground) {
            DebugUtil.Log.i(TAG, "connection is started, ignore");
            return;
        }
        startConnect(ConnectType.NORMAL_CONNECT, ConnectionCondition.NETWORK_STATUS_CHANGE);
    }

    /**
     * Stops the connection without checking the lever or the foreground state.
     */
    @Override
    public void onNetworkLost() {
        DebugUtil.Log.i(TAG, "onNetworkLost");
        stopConnection();
    }

    /**
     * The personal cache is cleared before the lever check, so a sign-in change wipes it even when
     * the service is disabled. The connection is then stopped and force-reconnected so the server
     * sees the new auth state.
     */
    void onUserAuthenticationStatusChanged() {
        DebugUtil.Log.i(TAG, "onUserAuthenticationStatusChanged");

        if (!ShopKitProvider.getService(ApplicationInformation.class).isAppStartUpComplete()) {
            DebugUtil.Log.i(TAG, "not finish app startup, ignore");
            return;
        }
        cleanUpForAuthenticationStatusChanged();
        if (!shouldEnableMDCS()) {
            return;
        }

        initialize();

        stopConnection();
        startConnect(ConnectType.FORCE_CONNECT, ConnectionCondition.AUTH_STATUS_CHANGE);
    }

    /**
     * Null-checked because an auth change can come before initialize() has built the cache.
     */
    void cleanUpForAuthenticationStatusChanged() {
        if (mPersonalTopicRequestCache != null) {
            mPersonalTopicRequestCache.clear();
        }
    }

    /**
     * Null-checked because it can be reached from lever checks or network loss before
     * initialization.
     */
    void stopConnection() {
        if (mConnectionManager != null) {
            DebugUtil.Log.i(TAG, "stopConnection");
            mConnectionManager.stop();
        }
    }

    /**
     * Returns false before initialization as well as when the manager reports a failed send.
     */
    @Override
    public boolean sendMessage(String message) {
        return mConnectionManager != null && mConnectionManager.sendMessage(message);
    }

    @Override
    public boolean isConnectionOpen() {
        return mConnectionManager != null && mConnectionManager.isConnectionOpen();
    }

    /**
     * Has side effects when it fails: it stops the connection and sends onError to every client,
     * so callers just return.
     */
    private boolean shouldEnableMDCS() {
        if (!MDCSEmergencyLever.getInstance().shouldStartMDCSService()) {
            DebugUtil.Log.i(TAG, "should not start MDCS, clean up");
            stopConnection();
            notifyOnErrorMessage();
            return false;
        }

        return true;
    }

    /**
     * Every registered client gets onError; an exception from one is logged and counted, and the
     * loop goes on. The metrics helper comes from ObjectCreator directly because mMetricsHelper is
     * only set by initialize().
     */
    void notifyOnErrorMessage() {
        Collection<MDCSClient> excludeClient = MDCSClientManager.getInstance().getClients();
        for (MDCSClient client : excludeClient) {
            try {
                client.onError();
            } catch (Exception ex) {
                DebugUtil.Log.w(TAG, "get exception when notify onError", ex);
                ObjectCreator.getInstance().buildMetricsHelper().recordDgCounterMetric("MDCSNotifyOnErrorExceptionCount");
            }
        }
    }

    /**
     * Group requests go before personal ones; each passes through notifyTopicRequest's foreground,
     * expiry and target checks. The caches must already exist, which the callers ensure by calling
     * initialize() first.
     */
    private void notifyCachedTopicRequests() {
        List<MDCSTopicRequest> notNotifiedGroupTopicRequests = mGroupTopicRequestCache.getNotNotifiedTopicRequests();
        DebugUtil.Log.i(TAG, "not notified group topic requests: " + notNotifiedGroupTopicRequests.size());
        for (MDCSTopicRequest topicRequest : notNotifiedGroupTopicRequests) {
            notifyTopicRequest(topicRequest);
        }

        List<MDCSTopicRequest> notNotifiedPersonalTopicRequests = mPersonalTopicRequestCache.getNotNotifiedTopicRequests();
        DebugUtil.Log.i(TAG, "not notified personal topic requests: " + notNotifiedPersonalTopicRequests.size());
        for (MDCSTopicRequest topicRequest : notNotifiedPersonalTopicRequests) {
            notifyTopicRequest(topicRequest);
        }
    }

    /**
     * Notify all of the MDCSClient who listen on topicId of request even if it has been notified.
     */
    @VisibleForTesting
    void notifyTopicRequest(MDCSTopicRequest request) {
        // Serializes the checks and the lazy executor setup across threads; the client calls
        // themselves run later on the executor.
        synchronized (this) {
            // In the background the request is dropped without changing its cache entry, so it
            // stays not notified and can be sent again by notifyCachedTopicRequests on the next
            // foreground connect.
            if (!isForeground) {
                DebugUtil.Log.i(TAG, "not in foreground, should not do notification");
                return;
            }
            // Validate expiredTime
            if (request.isExpired()) {
                DebugUtil.Log.i(TAG, "expired topic request, topicRequestId=" + request.getTopicRequestId());
                mMetricsHelper.recordOpCounterMetric(metricNameWithTopicPriorityFormat("MDCSExpiredTopicRequestWithPriorityCount/%s/%d", request));
                mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSExpiredTopicRequestCount/%d/%d/%d", request));
                return;
            }

            // Validate target
            if (!request.isTargeted()) {
                DebugUtil.Log.i(TAG, "not targeted topic request, will not notify topicRequestId=" + request.getTopicRequestId());
                mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSNotNotifyTopicRequestCount/%d/%d/%d", request));
                return;
            }
            // Resolved inside the lock; the task below iterates this collection later on the
            // executor.
            final Collection<MDCSClient> clients = mClientManager.getClientsForTopic(request.getTopicId());

            // With no clients the request is not marked notified, so it stays eligible for a later
            // pass.
            if (clients.isEmpty()) {
                DebugUtil.Log.i(TAG, String.format("MDCSClient for topic %d is empty", request.getTopicId()));
                return;
            }

            // Recreate the thread pool if it is not ready; this runs inside the synchronized block
            if (mNotifyThreadPool == null || mNotifyThreadPool.isTerminated()) {
                DebugUtil.Log.i(TAG, "notify thread pool not ready, create");
                mNotifyThreadPool = Executors.newSingleThreadExecutor();
                mMetricsHelper.recordDgCounterMetric("MDCSNotifyThreadPoolNotReadyCount");
            }
            mNotifyThreadPool.submit(() -> {
                for (final MDCSClient client : clients) {
                    try {
                        // Each client gets its own toClientTopicData() result; a false result is
                        // counted as a failure, not an exception.
                        final boolean result = client.onTopicData(request.toClientTopicData());
                        DebugUtil.Log.i(TAG, String.format("notify topicId %d, topicRequestId %s, notify result %b", request.getTopicId(), request.getTopicRequestId(), result));
                        if (result) {
                            mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSNotifyOnTopicDataSuccessCount/%d/%d/%d", request));
                        } else {
                            mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSNotifyOnTopicDataFailureCount/%d/%d/%d", request));
                        }
                    } catch (Exception e) {
                        DebugUtil.Log.w(TAG, "get exception when notify topic " + request.getTopicId(), e);
                        mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSNotifyOnTopicDataExceptionCount/%d/%d/%d", request));
                    }
                }

                // Mark as notified and cache the request after notifying all clients
                request.setNotified();
                if (request.getTopicType() == TopicRequest.TopicType.GROUP) {
                    mGroupTopicRequestCache.cacheTopicRequest(request);
                } else {
                    mPersonalTopicRequestCache.cacheTopicRequest(request);
                }
            });
        }
    }

    /**
     * Fills the three %d slots with topic id, on-connect push flag (1 or 0) and foreground tag (1
     * or 2); for topic 7 pushed on connect while in the foreground,
     * "MDCSReceiveTopicRequestCount/%d/%d/%d" becomes "MDCSReceiveTopicRequestCount/7/1/1".
     */
    private String metricNameWithTopicIdFormat(String format, MDCSTopicRequest request) {
        // 1 means foreground while 2 means background
        int connectionRequestCond = isForeground ? 1 : 2;
        return String.format(format, request.getTopicId(), request.isOnConnectPush() ? 1 : 0, connectionRequestCond);
    }

    /**
     * Fills %s with "p" for personal or "g" for any other type and %d with the priority; a
     * personal request of priority 2 gives ".../p/2".
     */
    private String metricNameWithTopicPriorityFormat(String format, MDCSTopicRequest request) {
        return String.format(format, request.getTopicType() == TopicRequest.TopicType.PERSONAL ? "p" : "g", request.getTopicPriority());
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and the JVM runs
     * that class initialization only once.
     */
    private static final class InstanceHolder {
        private static final MDCSServiceImpl INSTANCE = new MDCSServiceImpl();
    }

    public static MDCSServiceImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Inner class, so its callbacks read and write the outer service's timestamps, caches, flags
     * and metrics helper.
     */
    class ConnectionDelegateImpl implements ConnectionDelegate {
        @Override
        public void onMessage(String message) {
            // A null result means the message could not be parsed; it is counted and dropped.
            DataSyncRequest request = DataSyncRequest.fromJsonString(message);
            if (request == null) {
                mMetricsHelper.recordOpCounterMetric("MDCSReceiveInvalidMessageCount");
                DebugUtil.Log.e(TAG, "onMessage convert inbound message error");
                return;
            }
            if (request.getType().equals(DataSyncRequest.Types.TOPIC_CHANGE.typeName())) {
                processTopicRequest(request);
            } else if (request.getType().equals(DataSyncRequest.Types.METADATA_CHANGE_RESPONSE.typeName())) {
                processClientMetadataChangeResponse(request);
            } else {
                mMetricsHelper.recordOpCounterMetric("MDCSReceiveInvalidMessageTypeCount");
                // Unknown message will be dropped and will not be processed.
                DebugUtil.Log.e(TAG, "onMessage Unknown message received.");
            }
        }

        /**
         * Any exception while reading the code, such as a missing or non-numeric field, is counted
         * as an invalid response rather than thrown to the connection layer.
         */
        private void processClientMetadataChangeResponse(DataSyncRequest request) {
            try {
                int code = request.getData().get(RESPONSE_CODE).getAsInt();
                if (code != 200) {
                    mMetricsHelper.recordOpCounterMetric("MDCSClientMetadataChangeErrorCount");
                    DebugUtil.Log.e(TAG, "ClientMetadataChange Failed.");
                } else {
                    mMetricsHelper.recordOpCounterMetric("MDCSClientMetadataChangeSuccessCount");
                }
            } catch (Exception ex) {
                mMetricsHelper.recordOpCounterMetric("MDCSInvalidClientMetadataChangeResponseCount");
                DebugUtil.Log.e(TAG, "onMessage get clientMetadataResponse error");
            }
        }

        /**
         * With ACK enabled, caching, notification and acknowledgement go to
         * MDCSTopicRequestACKManager, which also gets both connect timestamps for its metrics.
         */
        private void processTopicRequest(DataSyncRequest request) {
            if (MDCSEmergencyLever.getInstance().shouldEnableACK()) {
                MDCSTopicRequestACKManager.getInstance().processReceivedTopicRequests(request, startConnectTime, connectedTime);
            } else {
                handleTopicRequests(request);
            }
        }

        /**
         * A null array drops the whole message without an ACK. Null entries are skipped silently;
         * entries that fail to parse or throw are counted and skipped. Every parsed request is
         * acknowledged, including expired, duplicate and untargeted ones, because
         * handleTopicRequest filters by returning, not by throwing; one ACK call is made per
         * message, even with an empty list.
         */
        private void handleTopicRequests(DataSyncRequest request) {
            JsonArray topicRequests = request.getDataArray();
            if (topicRequests == null) {
                mMetricsHelper.recordOpCounterMetric("MDCSReceiveInvalidTopicRequestCount");
                DebugUtil.Log.e(TAG, "onMessage: No topic requests found");
                return;
            }
            List<MDCSTopicRequest> requestForACK = new ArrayList<>();
            for (JsonElement topicRequestObject : topicRequests) {
                if (topicRequestObject == null || topicRequestObject.isJsonNull()) {
                    continue;
                }
                try {
                    MDCSTopicRequest topicRequest = MDCSTopicRequest.fromJsonObject(topicRequestObject.getAsJsonObject());
                    if (topicRequest == null) {
                        mMetricsHelper.recordOpCounterMetric("MDCSReceiveInvalidTopicRequestCount");
                        DebugUtil.Log.i(TAG, "onMessage without valid topic requests");
                        continue;
                    }

                    // Server timestamp in milliseconds compared with the local clock; for example
                    // now 1000 and timestamp 1200 give -200, recorded as 200 under the
                    // negative-duration metric.
                    long algorithmGenerationDuration = Instant.now().toEpochMilli() - request.getTimestamp();
                    if (algorithmGenerationDuration >= 0) {
                        mMetricsHelper.recordOpDurationMetric(metricNameWithTopicPriorityFormat("MDCSReceiveTopicRequestWithPriorityDuration/%s/%d", topicRequest), algorithmGenerationDuration);
                        mMetricsHelper.recordDgDurationMetric(metricNameWithTopicIdFormat("MDCSReceiveTopicRequestDuration/%d/%d/%d", topicRequest), algorithmGenerationDuration);
                    } else {
                        // if algorithmGenerationDuration < 0, that means that there is clock drift between client and server, calculating duration
                        // could be not very meaningful
                        mMetricsHelper.recordDgDurationMetric(metricNameWithTopicIdFormat("MDCSNegativeReceiveTopicRequestDuration/%d/%d/%d", topicRequest), Math.abs(algorithmGenerationDuration));
                    }

                    // Calculate duration of receiving on-connection topicRequest
                    if (topicRequest.isOnConnectPush()) {
                        // Latency from the start of the connect attempt and from the moment the
                        // connection was set up; both use the most recent timestamps.
                        long receiveTopicRequestAfterConnect = Instant.now().toEpochMilli() - startConnectTime.toEpochMilli();
                        mMetricsHelper.recordOpDurationMetric(metricNameWithTopicPriorityFormat("MDCSConnectToReceiveTopicRequestWithPriorityDuration/%s/%d", topicRequest), receiveTopicRequestAfterConnect);
                        mMetricsHelper.recordDgDurationMetric(metricNameWithTopicIdFormat("MDCSConnectToReceiveTopicRequestDuration/%d/%d/%d", topicRequest), receiveTopicRequestAfterConnect);

                        long receiveTopicRequestAfterConnected = Instant.now().toEpochMilli() - connectedTime.toEpochMilli();
                        mMetricsHelper.recordOpDurationMetric(metricNameWithTopicPriorityFormat("MDCSConnectedToReceiveTopicRequestWithPriorityDuration/%s/%d", topicRequest), receiveTopicRequestAfterConnected);
                        mMetricsHelper.recordDgDurationMetric(metricNameWithTopicIdFormat("MDCSConnectedToReceiveTopicRequestDuration/%d/%d/%d", topicRequest), receiveTopicRequestAfterConnected);
                    }
                    if (topicRequest.getTopicType() == TopicRequest.TopicType.GROUP) {
                        handleTopicRequest(mGroupTopicRequestCache, topicRequest);
                    } else {
                        handleTopicRequest(mPersonalTopicRequestCache, topicRequest);
                    }
                    requestForACK.add(topicRequest);
                } catch (RuntimeException ex) {
                    mMetricsHelper.recordOpCounterMetric("MDCSReceiveInvalidTopicRequestCount");
                    DebugUtil.Log.e(TAG, "onMessage get topic request error");
                }
            }
            mConnectionManager.sendTopicRequestsACK(requestForACK);
        }

        /**
         * The revised TTL is applied first so that the expiry check below runs after the
         * client-side time is set; with now at 1000 epoch seconds and a revised TTL of 60, the
         * client-side expiry is 1060.
         */
        private void handleTopicRequest(TopicRequestCache cache, MDCSTopicRequest request) {
            // Apply the revised TTL on the client side
            if (request.getRevisedTTL() != null) {
                request.setClientSideExpiredTime(Instant.now().getEpochSecond() + request.getRevisedTTL());
                DebugUtil.Log.i(TAG, String.format("setClientSideExpiredTime for topicRequest %s, server side expiredTime %d, client side expiredTime %d", request.getTopicRequestId(), request.getExpiredTime(), request.getClientSideExpiredTime()));
            }
            // Validate expiredTime
            if (request.isExpired()) {
                DebugUtil.Log.i(TAG, "expired topic request, topicRequestId=" + request.getTopicRequestId());
                mMetricsHelper.recordOpCounterMetric(metricNameWithTopicPriorityFormat("MDCSExpiredTopicRequestWithPriorityCount/%s/%d", request));
                mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSExpiredTopicRequestCount/%d/%d/%d", request));
                return;
            }

            // Validate duplication
            if (cache.isTopicRequestExists(request.getTopicRequestId())) {
                DebugUtil.Log.i(TAG, "existed topic request, topicRequestId=" + request.getTopicRequestId());
                mMetricsHelper.recordOpCounterMetric(metricNameWithTopicPriorityFormat("MDCSDuplicatedTopicRequestWithPriorityCount/%s/%d", request));
                mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSDuplicatedTopicRequestCount/%d/%d/%d", request));
                return;
            }

            // Validate target
            if (!request.isTargeted()) {
                DebugUtil.Log.i(TAG, "not targeted topic request, will not cache, topicRequestId=" + request.getTopicRequestId());
                mMetricsHelper.recordOpCounterMetric(metricNameWithTopicPriorityFormat("MDCSReceiveNotTargetedTopicRequestWithPriorityCount/%s/%d", request));
                mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSReceiveNotTargetedTopicRequestCount/%d/%d/%d", request));
                return;
            }
            mMetricsHelper.recordOpCounterMetric(metricNameWithTopicPriorityFormat("MDCSReceiveTopicRequestWithPriorityCount/%s/%d", request));
            mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSReceiveTopicRequestCount/%d/%d/%d", request));
            // Cached before notification, so a request dropped by notifyTopicRequest (for example
            // in the background) stays in the cache as not notified.
            cache.cacheTopicRequest(request);
            mMetricsHelper.recordDgCounterMetric(metricNameWithTopicIdFormat("MDCSHandleTopicRequestCount/%d/%d/%d", request));

            notifyTopicRequest(request);
        }

        /**
         * connectedTime is set before anything else so the setup duration and later message
         * latencies measure from this connect.
         */
        @Override
        public void onConnected() {
            connectedTime = Instant.now();
            long duration = connectedTime.toEpochMilli() - startConnectTime.toEpochMilli();
            mMetricsHelper.recordOpDurationMetric("MDCSConnectionSetupDuration", duration);
            mMetricsHelper.recordOpDurationMetric(String.format("MDCSConnectionSetupDuration/%d", (firstConnectDone ? 0 : 1)), duration);
            mMetricsHelper.recordOpCounterMetric("MDCSConnectSuccessCount");

            // 1 means foreground while 2 means background
            int connectionRequestCond = isForeground ? 1 : 2;
            mMetricsHelper.recordDgCounterMetric(String.format("MDCSConnectSuccessCount/%d", connectionRequestCond));

            if (!firstConnectDone) {
                firstConnectDone = true;
            }

            DebugUtil.Log.i(TAG, "onConnected");
            // With ACK enabled, cached requests are redelivered here, after the connection is up,
            // instead of in the lifecycle connect methods.
            if (MDCSEmergencyLever.getInstance().shouldEnableACK()) {
                MDCSTopicRequestACKManager.getInstance().notifyCachedTopicRequests();
            }
            // Each client gets onConnected; an exception from one is logged and counted and does
            // not stop the others.
            for (MDCSClient client : mClientManager.getClients()) {
                try {
                    client.onConnected();
                } catch (Exception ex) {
                    DebugUtil.Log.w(TAG, "get exception when notify onConnected", ex);
                    mMetricsHelper.recordDgCounterMetric("MDCSNotifyOnConnectedExceptionCount");
                }
            }
        }

        /**
         * Records how long the connection lasted since the last onConnected, tagged by foreground
         * state and by whether the device still has a network.
         */
        @Override
        public void onDisconnected() {
            DebugUtil.Log.i(TAG, "onDisconnected");

            int connectionRequestCond = isForeground ? 1 : 2;
            ContextService contextService = ShopKitProvider.getService(ContextService.class);
            int hasNetwork = NetworkMonitor.hasNetwork(contextService.getAppContext()) ? 1 : 0;
            // Add dog for connection duration
            mMetricsHelper.recordDgDurationMetric(String.format("MDCSConnectionDuration/%d/%d", connectionRequestCond, hasNetwork),
                    Instant.now().toEpochMilli() - connectedTime.toEpochMilli());
        }

        /**
         * Forwards the connection error to every registered client through notifyOnErrorMessage.
         */
        @Override
        public void onError() {
            DebugUtil.Log.i(TAG, "onError");
            notifyOnErrorMessage();
        }
    }
}
