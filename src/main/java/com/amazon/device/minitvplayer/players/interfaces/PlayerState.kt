package com.amazon.device.minitvplayer.players.interfaces

import kotlinx.coroutines.flow.StateFlow

/**
 * What the player is doing now, observed by picture-in-picture to rebuild its buttons.
 */
interface PlayerState {
    val isPlaying: StateFlow<Boolean>
    val isPlayingAd: StateFlow<Boolean>

    /** The position in the current item in ms, or null when there is no player. */
    fun currentPosition(): Long?
}
