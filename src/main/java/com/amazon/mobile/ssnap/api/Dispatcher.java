package com.amazon.mobile.ssnap.api;

import org.json.JSONObject;

/**
 * Passes named events between native code and the features' scripts.
 */
public interface Dispatcher {
    /**
     * An event with a name and JSON data.
     */
    interface Event {
        String getName();

        JSONObject getData();
    }

    /**
     * Receives the events it subscribed to by name.
     */
    interface Listener {
        void onDispatchEvent(Event event);
    }

    void subscribeToEvent(String eventName, Listener listener);

    void unsubscribeFromEvent(String eventName, Listener listener);

    void dispatchEvent(Event event);
}
