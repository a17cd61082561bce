/*
 * Creates a new change listener, Handler or loader task on each call, and
 * MiniTVExoAudioController.prepare() asks for a fresh set every time it runs, after releasing the
 * previous set.
 */
package com.amazon.device.minitvplayer.players.exo.audiocontroller.provider;

import android.os.Handler;

import com.amazon.device.minitvplayer.players.exo.audiocontroller.AudioControlEventListener;
import com.amazon.device.minitvplayer.players.exo.audiocontroller.MiniTVAudioChangeListener;
import com.amazon.device.minitvplayer.players.exo.audiocontroller.MiniTVAudioLoaderTask;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import javax.inject.Inject;

public class AudioControlComponentProvider {

    @Inject
    public AudioControlComponentProvider()
    {
    }

    public MiniTVAudioChangeListener getNewAudioChangeListener(AudioControlEventListener audioControlEventListener) {
        return new MiniTVAudioChangeListener(audioControlEventListener);
    }

    /**
     * The no-argument Handler binds to the Looper of the calling thread, so the loader task polls
     * on the thread that called prepare(), and that thread needs a Looper.
     */
    public Handler getNewHandler() {
        return new Handler();
    }

    public MiniTVAudioLoaderTask getNewMiniTVAudioLoaderTask(Handler handler, DefaultTrackSelector
            defaultTrackSelector, SimpleExoPlayer simpleExoPlayer, MiniTVAudioChangeListener miniTVAudioChangeListener)
    {
        return new MiniTVAudioLoaderTask(handler, defaultTrackSelector, simpleExoPlayer, miniTVAudioChangeListener);
    }
}
