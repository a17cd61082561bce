package com.amazon.device.minitvplayer.players.exo.utils;

import android.content.Context;
import android.net.Uri;

import com.amazon.device.minitvplayer.constants.Settings;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Builds the pieces of an ExoPlayer playback: track selector, player and DASH media source.
 */
public class ExoPlayerUtils {

    public ExoPlayerUtils() {
    }

    /** A track selector limited to the given bitrate (the default when 0 or less). */
    public DefaultTrackSelector newTrackSelector(Context context, int maxBitrate) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setMaxVideoBitrate(maxBitrate > 0 ? maxBitrate : Settings.DEFAULT_MAX_BITRATE));
        return trackSelector;
    }

    public SimpleExoPlayer newPlayer(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    /** The DASH source of a manifest URL. */
    public MediaSource newDashMediaSource(String src) {
        return new DashMediaSource.Factory(new DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(Uri.parse(src)));
    }
}
