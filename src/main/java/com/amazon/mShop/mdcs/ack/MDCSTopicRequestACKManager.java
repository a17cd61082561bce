/*
 * Delivers incoming topic requests to their registered clients and reports their ids back over the
 * channel. processReceivedTopicRequests filters each array entry, delivers each id at most once,
 * and queues every new id whether delivered or not. sendAcknowledgements then sends the whole
 * queue in one message and empties it only when the send succeeds, and notifyCachedTopicRequests
 * retries that queue. Both public methods hold one lock over the two id sets.
 */
package com.amazon.mShop.mdcs.ack;

import com.amazon.mShop.mdcs.MDCSClientManager;
import com.amazon.mShop.mdcs.api.MDCSClient;
import com.amazon.mShop.mdcs.api.MDCSService;
import com.amazon.mShop.mdcs.model.DataSyncRequest;
import com.amazon.mShop.mdcs.model.MDCSTopicRequest;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.platform.service.ShopKitProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.time.Instant;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Acknowledgement mode of the data channel (weblab BW_MSHOP_MDCS_ACK_ANDROID_1153720): each new,
 * live and targeted topic request is handed to its clients and then acknowledged by id; ids whose
 * acknowledgement could not be sent are sent again on the next connection.
 */
public final class MDCSTopicRequestACKManager {
    private static final String TAG = "MDCSTopicRequestACKManager";
    private static final MDCSTopicRequestACKManager INSTANCE = new MDCSTopicRequestACKManager();

    /**
     * Every id seen in this process, kept in memory only; a request that arrives again under a
     * known id is neither delivered nor queued again.
     */
    private final Set<String> mHandledIds = new LinkedHashSet<>();
    private final Set<String> mUnacknowledgedIds = new LinkedHashSet<>();

    private MDCSTopicRequestACKManager() {
    }

    public static MDCSTopicRequestACKManager getInstance() {
        return INSTANCE;
    }

    public synchronized void processReceivedTopicRequests(final DataSyncRequest request, final Instant startConnectTime,
            final Instant connectedTime) {
        // A message whose data is missing or not an array sends nothing, not even ids still queued
        // from earlier.
        final JsonArray topicRequests = request.getDataArray();
        if (topicRequests == null) {
            return;
        }
        for (final JsonElement element : topicRequests) {
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            final MDCSTopicRequest topicRequest = MDCSTopicRequest.fromJsonObject(element.getAsJsonObject());
            if (topicRequest == null || mHandledIds.contains(topicRequest.getTopicRequestId())) {
                continue;
            }
            // Recorded before delivery, so a request whose clients throw still counts as handled.
            mHandledIds.add(topicRequest.getTopicRequestId());
            if (!topicRequest.isExpired() && topicRequest.isTargeted()) {
                for (final MDCSClient client : MDCSClientManager.getInstance().getClientsForTopic(topicRequest.getTopicId())) {
                    // One client's runtime failure is logged and stops neither delivery to the
                    // other clients nor the acknowledgement.
                    try {
                        client.onTopicData(topicRequest.toClientTopicData());
                    } catch (RuntimeException e) {
                        DebugUtil.Log.w(TAG, "client failed on topic " + topicRequest.getTopicId(), e);
                    }
                }
            }
            // Expired and untargeted requests are queued as well, so the server hears of them
            // though no client saw them.
            mUnacknowledgedIds.add(topicRequest.getTopicRequestId());
        }
        sendAcknowledgements();
    }

    public synchronized void notifyCachedTopicRequests() {
        sendAcknowledgements();
    }

    private void sendAcknowledgements() {
        if (mUnacknowledgedIds.isEmpty()) {
            return;
        }
        final JsonArray ids = new JsonArray();
        for (final String id : mUnacknowledgedIds) {
            ids.add(id);
        }
        final String message = new DataSyncRequest(DataSyncRequest.Types.TOPIC_REQUEST_ACK.typeName(), Instant.now().toEpochMilli(), ids).toJsonString();
        // On a failed send the ids stay queued in order: with a and b pending and no open
        // connection, the next call sends [a, b] again.
        if (ShopKitProvider.getService(MDCSService.class).sendMessage(message)) {
            mUnacknowledgedIds.clear();
        }
    }
}
