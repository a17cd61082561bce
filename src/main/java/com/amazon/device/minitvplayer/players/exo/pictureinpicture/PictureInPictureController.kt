/*
 * Shows the player in a picture-in-picture window with skip-back, play or pause, and skip-forward
 * buttons driven by the player's state. Entering registers a broadcast receiver for the button
 * intents, sets the window params, asks the activity to enter the mode, and then starts collectors
 * that rebuild the buttons whenever playback or ad state changes. Exiting unregisters the receiver
 * and cancels those collectors. The receiver reference and the coroutine scope are the state
 * shared by enter, exit and the listener methods.
 */
package com.amazon.device.minitvplayer.players.exo.pictureinpicture

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Build

import com.amazon.device.minitvplayer.constants.PictureInPictureModeIntentAction
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher
import com.amazon.device.minitvplayer.exceptions.MiniTVPlayerBaseException
import com.amazon.device.minitvplayer.players.interfaces.Player
import com.amazon.device.minitvplayer.utils.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class PictureInPictureController(
    private val logUtil: LogUtil,
    private val player: Player,
    private val eventDispatcher: GenericEventDispatcher
) {

    private val logTag: String = logUtil.makeLogTag(PictureInPictureController::class.java)

    /**
     * A SupervisorJob keeps one failing collector from cancelling the other, and
     * removePlayerStateListener only cancels children, so the scope stays usable for the next time
     * the mode is entered.
     */
    private val job = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Gets called to enter picture in picture mode.
     *
     * @param activity Activity to enter picture in picture mode in
     */
    fun enterPictureInPictureMode(activity: Activity?) {
        if (doesBuildVersionSupportsPictureInPictureMode() && doesSystemSupportsPictureInPictureMode(activity)) {
            val filter = IntentFilter().apply {
                addAction("SKIP_BACKWARD")
                addAction("PAUSE")
                addAction("PLAY")
                addAction("SKIP_FORWARD")
            }

            // The previous receiver is unregistered before its reference is replaced; otherwise it
            // would stay registered with no way left to remove it.
            unregisterBroadcastReceiver(activity)
            broadcastReceiver = PictureInPictureControllerBroadcastReceiver(
                player.playerController,
                player.playerController.playerState
            )

            // On API 33 and up the receiver is registered as not exported, so it only gets
            // broadcasts sent from within this app, such as the button PendingIntents.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity?.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                activity?.registerReceiver(broadcastReceiver, filter)
            }

            try {
                // Params go in before entering the mode so the window shows the right buttons from
                // the start; listeners start only after a successful entry.
                updatePictureInPictureModeParams(activity)
                activity?.enterPictureInPictureMode()
                addPlayerStateListener(activity)
            } catch (e: IllegalStateException) {
                eventDispatcher.dispatchException(MiniTVPlayerBaseException("Got exception in entering PiP mode $e"))
                logUtil.loge(logTag, "Got exception in entering PiP mode $e")
            }
        } else {
            logUtil.logw(logTag, "Cannot enter picture in picture mode as OS version is less than 26")
        }
    }

    /**
     * Gets called while exiting picture in picture mode
     *
     * @param activity Activity to exit picture in picture mode from
     */
    fun exitPictureInPictureMode(activity: Activity?) {
        unregisterBroadcastReceiver(activity)
        removePlayerStateListener()
    }

    /**
     * Update picture in picture mode params to determine
     * which action buttons/content should be displayed in
     * the picture in picture mode
     *
     * @param activity Activity to update PiP mode params from
     */
    @SuppressLint("ObsoleteSdkInt")
    fun updatePictureInPictureModeParams(activity: Activity?) {
        // Any failure while building or applying the params is reported through the event
        // dispatcher and logged instead of being thrown to the caller.
        try {
            val params = PictureInPictureParams.Builder()
                .setActions(getActions(activity))
                .build()
            activity?.setPictureInPictureParams(params)
        } catch (e: Exception) {
            eventDispatcher.dispatchException(MiniTVPlayerBaseException("Got exception in updating PiP mode params $e"))
            logUtil.loge(logTag, "Got exception in updating PiP mode params $e")
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun addPlayerStateListener(activity: Activity?) {
        // Existing collectors are cancelled first, so repeated calls never leave duplicate
        // listeners running.
        removePlayerStateListener()
        coroutineScope.launch {
            // Each emission of either flow rebuilds the whole action list from the current values
            // rather than only the one that changed.
            player.playerController.playerState.isPlaying.collect {
                updatePictureInPictureModeParams(activity)
            }
        }
        coroutineScope.launch {
            player.playerController.playerState.isPlayingAd.collect {
                updatePictureInPictureModeParams(activity)
            }
        }
    }

    private fun removePlayerStateListener() {
        coroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * Get remote actions that should outlined on the ongoing
     * picture in picture mode
     *
     * @return List of the actions
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun getActions(activity: Activity?): MutableList<RemoteAction> {
        // Example: playing with no ad gives SKIP_BACKWARD, PAUSE, SKIP_FORWARD; a paused ad gives
        // only PLAY. A null activity gives an empty list.
        val isPlaying = player.playerController.playerState.isPlaying.value
        val isPlayingAd = player.playerController.playerState.isPlayingAd.value
        val actions: MutableList<RemoteAction> = ArrayList()
        activity?.let {
            if (!isPlayingAd) {
                actions.add(createRemoteAction(it, PictureInPictureModeIntentAction.SKIP_BACKWARD))
            }
            if (isPlaying) {
                actions.add(createRemoteAction(it, PictureInPictureModeIntentAction.PAUSE))
            } else {
                actions.add(createRemoteAction(it, PictureInPictureModeIntentAction.PLAY))
            }
            if (!isPlayingAd) {
                actions.add(createRemoteAction(it, PictureInPictureModeIntentAction.SKIP_FORWARD))
            }
        }
        return actions
    }

    /**
     * Create remote action for the picture in picture mode
     *
     * @param context Context to use
     * @param action Model for creating remote action
     * @return RemoteAction to display in PIP mode
     */
    @SuppressLint("ObsoleteSdkInt")
    fun createRemoteAction(
        context: Context,
        action: PictureInPictureModeIntentAction
    ): RemoteAction {
        // The broadcast intent uses the action's name as its action string, which the receiver
        // then matches; FLAG_IMMUTABLE stops other apps from changing the intent.
        return RemoteAction(
            Icon.createWithResource(
                context,
                action.iconResId
            ),
            context.getString(action.title),
            context.getString(action.contentDescription),
            PendingIntent.getBroadcast(
                context,
                action.requestCode,
                Intent(action.name),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    private fun unregisterBroadcastReceiver(activity: Activity?) {
        // unregisterReceiver throws if the receiver is not registered, for example when exit runs
        // after the receiver was already removed, so the error is only logged.
        try {
            broadcastReceiver?.let {
                activity?.unregisterReceiver(it)
            }
        } catch (e: Exception) {
            logUtil.loge(logTag, "Failed to unregister broadcast receiver with exception: $e")
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    internal fun doesBuildVersionSupportsPictureInPictureMode(): Boolean {
        // PictureInPictureParams and RemoteAction need API 26 (O) or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(Build.VERSION_CODES.O)
    internal fun doesSystemSupportsPictureInPictureMode(activity: Activity?): Boolean {
        // A null activity gives a null package manager, which falls through to false.
        val packageManager = activity?.packageManager
        val doesSystemSupportPictureInPicture =
            packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        return doesSystemSupportPictureInPicture ?: false
    }
}
