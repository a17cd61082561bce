/*
 * Builds each audio control object new on every call, so no listener, handler or loader task is
 * shared between callers. The loader task takes a handler and a listener as arguments, so those
 * are made first and handed in.
 */
package com.amazon.atvin.sambha.exo.audiocontroller.provider;

import android.os.Handler;

import com.amazon.atvin.sambha.exo.audiocontroller.AudioControlEventListener;
import com.amazon.atvin.sambha.exo.audiocontroller.MiniTVAudioChangeListener;
import com.amazon.atvin.sambha.exo.audiocontroller.MiniTVAudioLoaderTask;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import javax.inject.Inject;

/**
 * Creates new instances of the audio control components.
 */
public class AudioControlComponentProvider {

    /**
     * Annotated for injection so the dependency framework can build the provider with no
     * arguments.
     */
    @Inject
    public AudioControlComponentProvider() {
    }

    public MiniTVAudioChangeListener getNewAudioChangeListener(AudioControlEventListener exoPlayerAudioTrackChangeEventListener) {
        return new MiniTVAudioChangeListener(exoPlayerAudioTrackChangeEventListener);
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread, or construction throws.
     */
    public Handler getNewHandler() {
        return new Handler();
    }

    public MiniTVAudioLoaderTask getNewMiniTVAudioLoaderTask(Handler audioHandler, DefaultTrackSelector defaultTrackSelector,
                                     SimpleExoPlayer simpleExoPlayer, MiniTVAudioChangeListener audioChangeListener) {
        return new MiniTVAudioLoaderTask(audioHandler, defaultTrackSelector, simpleExoPlayer, audioChangeListener);
    }
}
