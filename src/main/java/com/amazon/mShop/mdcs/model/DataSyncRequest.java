package com.amazon.mShop.mdcs.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A message of the data channel: {"type": ..., "timestamp": epoch millis, "data": object or array}.
 */
public class DataSyncRequest {

    public enum Types {
        /** Server to client: topic requests (data is an array). */
        TOPIC_CHANGE("TopicChange"),
        /** Client to server: the client's metadata (marketplace, customer, app). */
        METADATA_CHANGE("MetadataChange"),
        /** Server to client: the answer to a metadata change (data has "code"). */
        METADATA_CHANGE_RESPONSE("MetadataChangeResponse"),
        /** Client to server: the topic requests received (data is an array of ids). */
        TOPIC_REQUEST_ACK("TopicRequestAck");

        private final String typeName;

        Types(final String typeName) {
            this.typeName = typeName;
        }

        public String typeName() {
            return typeName;
        }
    }

    private final String type;
    private final long timestamp;
    private final JsonElement data;

    public DataSyncRequest(final String type, final long timestamp, final JsonElement data) {
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
    }

    /**
     * @return the message, or null when the text is not a JSON object with a type
     */
    public static DataSyncRequest fromJsonString(final String message) {
        try {
            final JsonObject json = JsonParser.parseString(message).getAsJsonObject();
            if (!json.has("type")) {
                return null;
            }
            final long timestamp = json.has("timestamp") ? json.get("timestamp").getAsLong() : 0L;
            return new DataSyncRequest(json.get("type").getAsString(), timestamp, json.get("data"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJsonString() {
        final JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("timestamp", timestamp);
        if (data != null) {
            json.add("data", data);
        }
        return json.toString();
    }

    public String getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public JsonObject getData() {
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    public JsonArray getDataArray() {
        return data != null && data.isJsonArray() ? data.getAsJsonArray() : null;
    }
}
