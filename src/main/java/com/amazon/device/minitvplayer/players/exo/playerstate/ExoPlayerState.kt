/*
 * Mirrors the playing and ad flags of an ExoPlayer into state flows and answers the current
 * position, for whichever player the MiniTVExoPlayer holds at that moment. The object must be
 * added as a listener to each player; the flows change only in these two callbacks.
 */
package com.amazon.device.minitvplayer.players.exo.playerstate

import com.amazon.device.minitvplayer.players.interfaces.PlayerState
import com.google.android.exoplayer2.Player
import com.amazon.device.minitvplayer.players.exo.MiniTVExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Player state of an ExoPlayer, kept up to date by listening to it.
 */
class ExoPlayerState(private val miniTVExoPlayer: MiniTVExoPlayer) : PlayerState, Player.EventListener {
    /**
     * Read through the owner on every use. After destroy it is null, so the position is null and
     * the ad flag reads false.
     */
    private val player get() = miniTVExoPlayer.simpleExoPlayer
    private val playing = MutableStateFlow(false)
    private val playingAd = MutableStateFlow(false)

    override val isPlaying: StateFlow<Boolean> get() = playing
    override val isPlayingAd: StateFlow<Boolean> get() = playingAd

    override fun currentPosition(): Long? = player?.currentPosition

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playing.value = isPlaying
        playingAd.value = player?.isPlayingAd ?: false
    }

    override fun onPositionDiscontinuity(reason: Int) {
        playingAd.value = player?.isPlayingAd ?: false
    }
}
