/*
 * Carries out the picture-in-picture buttons: it ignores any intent other than the four button
 * actions, and any context that is not an Activity. It then plays, pauses, or seeks ten seconds
 * back or forward from the current position. It uses the same player controller and state objects
 * that the controller passes in when it registers this receiver.
 */
package com.amazon.device.minitvplayer.players.exo.pictureinpicture

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.amazon.device.minitvplayer.players.interfaces.PlayerController
import com.amazon.device.minitvplayer.players.interfaces.PlayerState

class PictureInPictureControllerBroadcastReceiver(
    private val playerController: PlayerController,
    private val playerState: PlayerState
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || (
                intent.action != "SKIP_BACKWARD" &&
                    intent.action != "PAUSE" &&
                    intent.action != "PLAY" &&
                    intent.action != "SKIP_FORWARD"
                ) ||
            context !is Activity
        ) {
            return
        }

        // The else branch only ever sees SKIP_FORWARD, because the guard above has already
        // rejected every other action.
        when (intent.action) {
            "PLAY" -> {
                playerController.play(context)
            }
            "PAUSE" -> {
                playerController.pause(context)
            }
            "SKIP_BACKWARD" -> {
                val position = playerState.currentPosition()
                // With no known position nothing happens; for example, 65000 becomes 55000 here or
                // 75000 when skipping forward.
                position?.let {
                    // Skip back by ten seconds
                    playerController.seekTo(context, it - 10000)
                }
            }
            else -> {
                val position = playerState.currentPosition()
                position?.let {
                    // Skip forward by ten seconds
                    playerController.seekTo(context, it + 10000)
                }
            }
        }
    }
}
