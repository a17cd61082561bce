/*
 * Converts an AP4NexusSchema into a JSON log event. Gson serialises the schema, the text is
 * reparsed as a JSONObject, and the event is tagged with fixed schema and producer ids. getLogger
 * returns the logger registered with ShopKitProvider.
 */
package com.amazon.mshopap4androidclientlibrary.provider;

import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.mls.api.loggers.Logger;
import com.amazon.mshopap4androidclientlibrary.model.nexus.AP4NexusSchema;
import com.amazon.platform.service.ShopKitProvider;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the library's events into Nexus JSON events and hands out the app's logger.
 */
public final class NexusLoggerProvider {
    private static final String SCHEMA_ID = "apay_in.AP4ClientLibrary.1";
    private static final String PRODUCER_ID = "apay_in";
    private static final Gson GSON = new Gson();

    private NexusLoggerProvider() {
    }

    public static JsonEvent getNexusJsonEvent(AP4NexusSchema schema) {
        JSONObject payload;
        try {
            payload = new JSONObject(GSON.toJson(schema));
        } catch (JSONException e) {
            // If the Gson text cannot be parsed, the event is still built, with an empty payload,
            // and nothing is thrown to the caller.
            payload = new JSONObject();
        }
        return new JsonEvent(SCHEMA_ID, PRODUCER_ID, payload);
    }

    public static Logger getLogger() {
        return ShopKitProvider.getService(Logger.class);
    }
}
