/*
 * connect, stop and stopReconnect run under the instance lock and own mWebSocket, the single
 * current socket. Each listener callback first checks that its socket is still mWebSocket, so
 * callbacks from a replaced or stopped socket are dropped. The status goes from idle to connecting
 * in connect, to connected in onOpen, and back to idle in stop, onClosed or onFailure. Retries are
 * posted to the main-thread handler and call connect as a normal connect, so a retry does nothing
 * if a socket already exists by then.
 */
package com.amazon.mShop.mdcs;

import android.os.Handler;
import android.os.Looper;

import com.amazon.core.services.applicationinformation.ApplicationInformation;
import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.mdcs.metrics.MetricsHelper;
import com.amazon.mShop.mdcs.model.ConnectionCondition;
import com.amazon.mShop.mdcs.model.DataSyncRequest;
import com.amazon.mShop.mdcs.model.MDCSTopicRequest;
import com.amazon.mShop.mdcs.utils.HostHelper;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The WebSocket connection of the data channel to the endpoint of the current marketplace's
 * region. On open it sends the client metadata (marketplace, app version, cached topic request
 * ids); server messages go to the delegate. A failed or dropped connection is retried after 1, 2,
 * 4, 8 and 16 seconds unless stopped.
 */
public class ConnectionManager {
    private static final String TAG = "MDCSConnectionManager";
    /**
     * Close code for a normal closure; onClosed schedules a retry only when the peer's code
     * differs from it.
     */
    private static final int NORMAL_CLOSURE = 1000;
    /**
     * Caps the consecutive retries. stopReconnect sets the counter to this cap, which blocks
     * further retries until a successful open resets the counter to 0.
     */
    private static final int MAX_RECONNECT_ATTEMPTS = 5;

    private final ConnectionDelegate mDelegate;
    private final TopicRequestCache mGroupTopicRequestCache;
    private final TopicRequestCache mPersonalTopicRequestCache;
    private final MetricsHelper mMetricsHelper;
    private final OkHttpClient mHttpClient;
    /**
     * Retry tasks run on the main looper, so connect can be entered from the main thread as well
     * as from its callers' threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so that getConnectStatus and isConnectionOpen can read it without taking the lock.
     */
    private volatile ConnectStatus mConnectStatus = ConnectStatus.CONNECT_STATUS_IDLE;
    private WebSocket mWebSocket;
    private int mReconnectAttempts;
    private Runnable mPendingReconnect;

    public ConnectionManager(final ConnectionDelegate delegate, final TopicRequestCache groupTopicRequestCache,
            final TopicRequestCache personalTopicRequestCache, final MetricsHelper metricsHelper) {
        mDelegate = delegate;
        mGroupTopicRequestCache = groupTopicRequestCache;
        mPersonalTopicRequestCache = personalTopicRequestCache;
        mMetricsHelper = metricsHelper;
        // A ping goes out every 30 seconds; OkHttp fails the socket when a pong is missed, and
        // that failure arrives in onFailure.
        mHttpClient = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    }

    public ConnectStatus getConnectStatus() {
        return mConnectStatus;
    }

    /**
     * While a socket exists, a normal connect is ignored, even if that socket is still connecting.
     * A forced connect closes the socket and clears the field first, so that socket's later
     * callbacks no longer match and are dropped.
     */
    public synchronized void connect(final ConnectionCondition condition, final ConnectType connectType) {
        if (mWebSocket != null) {
            if (connectType != ConnectType.FORCE_CONNECT) {
                return;
            }
            mWebSocket.close(NORMAL_CLOSURE, "reconnect");
            mWebSocket = null;
        }
        // Cancelling a queued retry keeps it from opening a second connection after this one.
        cancelPendingReconnect();
        final Marketplace marketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        final String region = HostHelper.getServerRegionByMarketplace(marketplace != null ? marketplace.getDesignator() : null);
        // The condition's numeric code goes to the server in the x-mdcs-connect-condition header
        // of the upgrade request.
        final Request request = new Request.Builder().url(HostHelper.getEndpoint(region))
                .header("x-mdcs-connect-condition", String.valueOf(condition.getConnectionConditionCode()))
                .build();
        DebugUtil.Log.i(TAG, "connect to " + request.url() + " for " + condition);
        mConnectStatus = ConnectStatus.CONNECT_STATUS_CONNECTING;
        // newWebSocket returns at once; the outcome arrives later through Listener.onOpen or
        // onFailure.
        mWebSocket = mHttpClient.newWebSocket(request, new Listener());
    }

    /**
     * mWebSocket is cleared right after close, so the closing socket's onClosed finds no match. As
     * a result, stop neither notifies the delegate nor schedules a retry.
     */
    public synchronized void stop() {
        cancelPendingReconnect();
        if (mWebSocket != null) {
            mWebSocket.close(NORMAL_CLOSURE, "stop");
            mWebSocket = null;
        }
        mConnectStatus = ConnectStatus.CONNECT_STATUS_IDLE;
    }

    /**
     * Leaves any current connection open. It drops a queued retry and sets the counter to the cap,
     * so scheduleReconnect does nothing until onOpen resets the counter.
     */
    public synchronized void stopReconnect() {
        cancelPendingReconnect();
        mReconnectAttempts = MAX_RECONNECT_ATTEMPTS;
    }

    public synchronized boolean sendMessage(final String message) {
        // Returns false when there is no socket, when the socket is not yet open, or when OkHttp
        // refuses the message, for example because the socket is closing.
        return mWebSocket != null && mConnectStatus == ConnectStatus.CONNECT_STATUS_CONNECTED && mWebSocket.send(message);
    }

    public boolean isConnectionOpen() {
        return mConnectStatus == ConnectStatus.CONNECT_STATUS_CONNECTED;
    }

    /**
     * Sends the client metadata again (same region, other marketplace).
     */
    public void updateClientMetadata() {
        // The send result is ignored. When the connection is not open nothing goes out, and the
        // next onOpen sends metadata built at that moment.
        sendMessage(buildClientMetadata().toJsonString());
    }

    /**
     * Acknowledges the given topic requests by id; nothing is sent for an empty list.
     */
    public void sendTopicRequestsACK(final List<MDCSTopicRequest> topicRequests) {
        if (topicRequests == null || topicRequests.isEmpty()) {
            return;
        }
        final JsonArray ids = new JsonArray();
        for (final MDCSTopicRequest topicRequest : topicRequests) {
            ids.add(topicRequest.getTopicRequestId());
            // Each request's reported count rises before the send, so it rises even when
            // sendMessage returns false.
            topicRequest.increaseReportedTimes();
        }
        if (sendMessage(new DataSyncRequest(DataSyncRequest.Types.TOPIC_REQUEST_ACK.typeName(), Instant.now().toEpochMilli(), ids).toJsonString())) {
            // The counter is recorded only when the acknowledgement was queued on an open socket.
            mMetricsHelper.recordDgCounterMetric("MDCSSendTopicRequestACKCount");
        }
    }

    /**
     * Group ids come before personal ids, each in the order its cache returns them; for example,
     * group [a, b] and personal [c] give [a, b, c]. With no current marketplace, marketplaceId is
     * stored as a JSON null.
     */
    private DataSyncRequest buildClientMetadata() {
        final JsonObject data = new JsonObject();
        final Marketplace marketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        data.addProperty("marketplaceId", marketplace != null ? marketplace.getObfuscatedId() : null);
        data.addProperty("appVersion", ShopKitProvider.getService(ApplicationInformation.class).getVersionName());
        final JsonArray cached = new JsonArray();
        for (final MDCSTopicRequest topicRequest : mGroupTopicRequestCache.getSortedMDCSTopicRequests()) {
            cached.add(topicRequest.getTopicRequestId());
        }
        for (final MDCSTopicRequest topicRequest : mPersonalTopicRequestCache.getSortedMDCSTopicRequests()) {
            cached.add(topicRequest.getTopicRequestId());
        }
        data.add("cachedTopicRequestIds", cached);
        return new DataSyncRequest(DataSyncRequest.Types.METADATA_CHANGE.typeName(), Instant.now().toEpochMilli(), data);
    }

    private synchronized void scheduleReconnect() {
        if (mReconnectAttempts >= MAX_RECONNECT_ATTEMPTS) {
            return;
        }
        // The delay comes from the counter before it is incremented. For example, a counter of 2
        // gives 1 << 2 = 4 seconds, and the counter becomes 3.
        final long delaySeconds = 1L << mReconnectAttempts;
        mReconnectAttempts++;
        // This reference is what cancelPendingReconnect removes from the handler. Only the latest
        // scheduled retry is tracked.
        mPendingReconnect = () -> connect(ConnectionCondition.RECONNECT, ConnectType.NORMAL_CONNECT);
        mHandler.postDelayed(mPendingReconnect, TimeUnit.SECONDS.toMillis(delaySeconds));
    }

    private void cancelPendingReconnect() {
        if (mPendingReconnect != null) {
            mHandler.removeCallbacks(mPendingReconnect);
            mPendingReconnect = null;
        }
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(final WebSocket webSocket, final Response response) {
            // The metadata is sent under the lock, after the identity check, so a socket replaced
            // in the meantime never sends it. Resetting the counter makes the next drop start
            // again at 1 second.
            synchronized (ConnectionManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mConnectStatus = ConnectStatus.CONNECT_STATUS_CONNECTED;
                mReconnectAttempts = 0;
                webSocket.send(buildClientMetadata().toJsonString());
            }
            // The delegate is called outside the lock.
            mDelegate.onConnected();
        }

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            // mWebSocket is read without the lock here; messages from a socket that is no longer
            // current are dropped.
            if (webSocket == mWebSocket) {
                mDelegate.onMessage(text);
            }
        }

        @Override
        public void onClosing(final WebSocket webSocket, final int code, final String reason) {
            // Answers the peer's close with the normal code so that the socket finishes closing
            // and onClosed follows with the peer's code.
            webSocket.close(NORMAL_CLOSURE, null);
        }

        @Override
        public void onClosed(final WebSocket webSocket, final int code, final String reason) {
            synchronized (ConnectionManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mWebSocket = null;
                mConnectStatus = ConnectStatus.CONNECT_STATUS_IDLE;
            }
            mDelegate.onDisconnected();
            // A close with any code other than 1000 schedules a retry; a normal close leaves the
            // connection idle.
            if (code != NORMAL_CLOSURE) {
                scheduleReconnect();
            }
        }

        @Override
        public void onFailure(final WebSocket webSocket, final Throwable t, final Response response) {
            synchronized (ConnectionManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mWebSocket = null;
                mConnectStatus = ConnectStatus.CONNECT_STATUS_IDLE;
            }
            DebugUtil.Log.w(TAG, "connection failed: " + t);
            mMetricsHelper.recordOpCounterMetric("MDCSConnectFailureCount");
            mDelegate.onDisconnected();
            mDelegate.onError();
            // Every failure of the current socket, including a failed first connect, counts toward
            // the retry cap.
            scheduleReconnect();
        }
    }
}
