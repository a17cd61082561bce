/*
 * Static setters that place the three @Inject fields of a MiniTVExoPlayer by writing its
 * package-private fields directly, with no checks. The player's constructor reads logUtil right
 * after its inject call, so the field must be set by then.
 */
package com.amazon.device.minitvplayer.players.exo;

import com.amazon.device.minitvplayer.players.exo.utils.AdLoaderUtils;
import com.amazon.device.minitvplayer.players.exo.utils.ExoPlayerUtils;
import com.amazon.device.minitvplayer.utils.LogUtil;

public final class MiniTVExoPlayer_MembersInjector {

    private MiniTVExoPlayer_MembersInjector() {
    }

    public static void injectLogUtil(MiniTVExoPlayer instance, LogUtil logUtil) {
        instance.logUtil = logUtil;
    }

    public static void injectExoPlayerUtils(MiniTVExoPlayer instance, ExoPlayerUtils exoPlayerUtils) {
        instance.exoPlayerUtils = exoPlayerUtils;
    }

    public static void injectAdLoaderUtils(MiniTVExoPlayer instance, AdLoaderUtils adLoaderUtils) {
        instance.adLoaderUtils = adLoaderUtils;
    }
}
