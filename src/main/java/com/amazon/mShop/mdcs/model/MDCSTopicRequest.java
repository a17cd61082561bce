/*
 * Holds one topic request and converts it between the channel's JSON, a stored JSON form and the
 * data handed to clients. fromJsonObject reads the server fields and the device-added ones,
 * filling in defaults. toJsonObject writes them back in a form that fromJsonObject reads again.
 * isExpired and isTargeted decide whether a request reaches clients. Device-side state changes
 * only through setClientSideExpiredTime, setNotified and increaseReportedTimes.
 */
package com.amazon.mShop.mdcs.model;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.mdcs.api.ClientTopicData;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;

/**
 * A topic request of the data channel and its state on the device. Times are epoch seconds
 * except topicRequestTime (epoch millis). JSON fields: topicId, topicRequestId, topicType
 * ("GROUP"/"PERSONAL"), topicPriority, topicRequestTime, expiredTime, revisedTTL (seconds, may be
 * absent), onConnectPush, targeting {"marketplaceIds": [...]}, data; the device adds notified,
 * reportedTimes and clientSideExpiredTime.
 */
public class MDCSTopicRequest extends TopicRequest {
    private long topicRequestTime;
    private long expiredTime;
    /**
     * Null when the field is absent or JSON null, so an absent value stays absent through a round
     * trip.
     */
    private Long revisedTTL;
    /**
     * Zero means unset; any positive value overrides expiredTime in isExpired.
     */
    private long clientSideExpiredTime;
    private boolean onConnectPush;
    private JsonObject targeting;
    private JsonElement data;
    private boolean notified;
    private int reportedTimes;

    /**
     * @return the request, or null when topicId or topicRequestId is missing
     */
    public static MDCSTopicRequest fromJsonObject(final JsonObject json) {
        // Only these two fields are required. A wrong type in any field, or a topicType other than
        // GROUP or PERSONAL, throws instead of returning null.
        if (json == null || !json.has("topicId") || !json.has("topicRequestId")) {
            return null;
        }
        final MDCSTopicRequest request = new MDCSTopicRequest();
        request.topicId = json.get("topicId").getAsInt();
        request.topicRequestId = json.get("topicRequestId").getAsString();
        request.topicType = json.has("topicType") ? TopicType.valueOf(json.get("topicType").getAsString()) : TopicType.GROUP;
        request.topicPriority = json.has("topicPriority") ? json.get("topicPriority").getAsInt() : 0;
        // A missing request time becomes the moment of parsing, in millis.
        request.topicRequestTime = json.has("topicRequestTime") ? json.get("topicRequestTime").getAsLong() : Instant.now().toEpochMilli();
        // A missing expiry becomes Long.MAX_VALUE seconds, so without a client-side expiry the
        // request never expires.
        request.expiredTime = json.has("expiredTime") ? json.get("expiredTime").getAsLong() : Long.MAX_VALUE;
        request.revisedTTL = json.has("revisedTTL") && !json.get("revisedTTL").isJsonNull() ? json.get("revisedTTL").getAsLong() : null;
        request.clientSideExpiredTime = json.has("clientSideExpiredTime") ? json.get("clientSideExpiredTime").getAsLong() : 0L;
        request.onConnectPush = json.has("onConnectPush") && json.get("onConnectPush").getAsBoolean();
        request.targeting = json.has("targeting") && json.get("targeting").isJsonObject() ? json.getAsJsonObject("targeting") : null;
        request.data = json.get("data");
        request.notified = json.has("notified") && json.get("notified").getAsBoolean();
        request.reportedTimes = json.has("reportedTimes") ? json.get("reportedTimes").getAsInt() : 0;
        return request;
    }

    public static MDCSTopicRequest fromJson(final String json) {
        // Null text gives null; text that is not a JSON object throws.
        return json == null ? null : fromJsonObject(JsonParser.parseString(json).getAsJsonObject());
    }

    public JsonObject toJsonObject() {
        final JsonObject json = new JsonObject();
        json.addProperty("topicId", topicId);
        json.addProperty("topicRequestId", topicRequestId);
        json.addProperty("topicType", topicType.name());
        json.addProperty("topicPriority", topicPriority);
        json.addProperty("topicRequestTime", topicRequestTime);
        json.addProperty("expiredTime", expiredTime);
        // Optional fields are left out when null, so that fromJsonObject reads them back as null.
        if (revisedTTL != null) {
            json.addProperty("revisedTTL", revisedTTL);
        }
        json.addProperty("clientSideExpiredTime", clientSideExpiredTime);
        json.addProperty("onConnectPush", onConnectPush);
        if (targeting != null) {
            json.add("targeting", targeting);
        }
        if (data != null) {
            json.add("data", data);
        }
        json.addProperty("notified", notified);
        json.addProperty("reportedTimes", reportedTimes);
        return json;
    }

    public ClientTopicData toClientTopicData() {
        // Clients get the data as JSON text; a missing data field gives null.
        return new ClientTopicData(topicId, topicRequestId, topicRequestTime, data == null ? null : data.toString());
    }

    /**
     * Expired once the current second is past the client-side expiry (when a revised TTL set one)
     * or else the server's expiry.
     */
    public boolean isExpired() {
        // Example: clientSideExpiredTime 0 and expiredTime 1000 give an expiry of 1000, so the
        // request is expired from second 1001 on; at second 1000 exactly it is not.
        final long expiry = clientSideExpiredTime > 0 ? clientSideExpiredTime : expiredTime;
        return Instant.now().getEpochSecond() > expiry;
    }

    /**
     * Targeted when the request names no marketplaces or names the current one.
     */
    public boolean isTargeted() {
        if (targeting == null || !targeting.has("marketplaceIds")) {
            return true;
        }
        final Marketplace marketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        // When marketplace ids are named but there is no current marketplace, the request is not
        // targeted.
        if (marketplace == null) {
            return false;
        }
        final JsonArray ids = targeting.getAsJsonArray("marketplaceIds");
        // Compares each entry by exact string with the current marketplace's id: ids [A, B] with
        // current B give true, and an empty list gives false.
        for (final JsonElement id : ids) {
            if (marketplace.getObfuscatedId().equals(id.getAsString())) {
                return true;
            }
        }
        return false;
    }

    public long getTopicRequestTime() {
        return topicRequestTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public Long getRevisedTTL() {
        return revisedTTL;
    }

    public long getClientSideExpiredTime() {
        return clientSideExpiredTime;
    }

    public void setClientSideExpiredTime(final long clientSideExpiredTime) {
        this.clientSideExpiredTime = clientSideExpiredTime;
    }

    public boolean isOnConnectPush() {
        return onConnectPush;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified() {
        notified = true;
    }

    public int getReportedTimes() {
        return reportedTimes;
    }

    public void increaseReportedTimes() {
        reportedTimes++;
    }
}
