package com.amazon.device.minitvplayer.players.exo.utils;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Ad pods of a playback. No ad loader is available in this build (the ads extension of the
 * player is not on the class path), so a schedule is only checked and logged: content plays
 * without ads.
 */
@Singleton
public class AdLoaderUtils {

    @Inject
    public AdLoaderUtils() {
    }

    /** True when the page sent ad pods to play with the content. */
    public boolean hasAdSchedule(Map<String, Integer> adSchedule) {
        return adSchedule != null && !adSchedule.isEmpty();
    }
}
