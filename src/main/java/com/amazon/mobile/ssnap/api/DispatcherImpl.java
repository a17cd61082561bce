package com.amazon.mobile.ssnap.api;

import com.google.common.eventbus.EventBus;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Delivers each event to the native listeners of its name and posts it on the event bus, where
 * the script side (DispatcherModule) picks up the names its features subscribed to.
 */
@Singleton
public class DispatcherImpl implements Dispatcher {
    private final EventBus mEventBus;
    private final Map<String, Set<Listener>> mListeners = new ConcurrentHashMap<>();

    @Inject
    public DispatcherImpl(EventBus eventBus) {
        mEventBus = eventBus;
    }

    @Override
    public void subscribeToEvent(String eventName, Listener listener) {
        mListeners.computeIfAbsent(eventName, name -> new CopyOnWriteArraySet<>()).add(listener);
    }

    @Override
    public void unsubscribeFromEvent(String eventName, Listener listener) {
        Set<Listener> listeners = mListeners.get(eventName);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void dispatchEvent(Event event) {
        Set<Listener> listeners = mListeners.get(event.getName());
        if (listeners != null) {
            for (Listener listener : listeners) {
                listener.onDispatchEvent(event);
            }
        }
        mEventBus.post(event);
    }
}
