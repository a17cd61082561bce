package com.amazon.device.minitvplayer.dispatcher;

import com.amazon.device.minitvplayer.exceptions.MiniTVPlayerBaseException;

import java.util.Map;

/**
 * Receives the player's named events (with their details) and its failures; the host passes them
 * on to the page.
 */
public interface GenericEventDispatcher {
    void dispatch(String eventName, Map<String, Object> customDetails);

    void dispatchException(MiniTVPlayerBaseException exception);
}
