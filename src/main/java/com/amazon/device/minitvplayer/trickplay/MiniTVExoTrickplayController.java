package com.amazon.device.minitvplayer.trickplay;

import com.amazon.device.minitvplayer.constants.Events;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.amazon.device.minitvplayer.exceptions.MiniTVPlayerBaseException;
import com.amazon.device.minitvplayer.trickplay.model.SegmentSprite;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fetches the thumbnail sprites of a stream off the UI thread and sends them, keyed by start time
 * (µs), as TRICKPLAY_SPRITE_DATA_UPDATE_EVENT; a failure goes to the dispatcher's exceptions.
 */
public class MiniTVExoTrickplayController {
    private final TrickplayManager trickplayManager;
    private final GenericEventDispatcher eventDispatcher;

    public MiniTVExoTrickplayController(TrickplayManager trickplayManager, GenericEventDispatcher eventDispatcher) {
        this.trickplayManager = trickplayManager;
        this.eventDispatcher = eventDispatcher;
    }

    public void getSpriteImageInfo(String baseUrl) {
        new Thread(() -> {
            try {
                Map<String, Object> sprites = new LinkedHashMap<>();
                for (SegmentSprite sprite : trickplayManager.getSprites(baseUrl)) {
                    sprites.put(String.valueOf(sprite.getStartTimeUs()), sprite);
                }
                eventDispatcher.dispatch(Events.TRICKPLAY_SPRITE_DATA_UPDATE_EVENT, sprites);
            } catch (Exception e) {
                eventDispatcher.dispatchException(new MiniTVPlayerBaseException("Sprite info of " + baseUrl + " failed", e));
            }
        }, "MiniTVTrickplay").start();
    }
}
