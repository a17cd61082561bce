// Stand-in for the mobile logging service client (not published): an event with its schema,
// producer and JSON payload.
package com.amazon.mls.api.events.json;

import org.json.JSONObject;

public class JsonEvent {
    private final String schemaId;
    private final String producerId;
    private final JSONObject payload;

    public JsonEvent(String schemaId, String producerId, JSONObject payload) {
        this.schemaId = schemaId;
        this.producerId = producerId;
        this.payload = payload;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public String getProducerId() {
        return producerId;
    }

    public JSONObject getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return schemaId + "/" + producerId + " " + payload;
    }
}
