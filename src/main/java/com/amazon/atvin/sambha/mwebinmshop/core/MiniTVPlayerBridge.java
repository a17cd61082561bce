package com.amazon.atvin.sambha.mwebinmshop.core;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.atvin.sambha.utils.WeblabUtils;
import com.amazon.device.crashmanager.CrashDetectionHelper;
import com.amazon.device.minitvplayer.models.PlaybackStatistics;
import com.amazon.device.minitvplayer.players.interfaces.PlayerController;
import com.amazon.device.minitvplayer.players.interfaces.PlayerViewManager;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * JavaScript-facing bridge for the MiniTV player. Each call forwards to playerController or
 * playerViewManager with the fragment's activity, read on every call, so it follows the current
 * host and is null while the fragment is detached.
 */
public class MiniTVPlayerBridge {
    public static String BRIDGE_NAME = "miniTVPlayerBridge";
    private final PlayerController playerController;
    private final MiniTVWebFragment miniTVWebFragment;
    private final PlayerViewManager playerViewManager;
    private final Gson gson = new Gson();

    public MiniTVPlayerBridge(PlayerController playerController,
                              MiniTVWebFragment miniTVWebFragment,
                              PlayerViewManager playerViewManager) {
        this.playerController = playerController;
        this.miniTVWebFragment = miniTVWebFragment;
        this.playerViewManager = playerViewManager;
    }

    /**
     * Plays the video.
     */
    @JavascriptInterface
    public void play() {
        playerController.play(miniTVWebFragment.getActivity());
    }

    /**
     * Pauses the playing video.
     */
    @JavascriptInterface
    public void pause() {
        playerController.pause(miniTVWebFragment.getActivity());
    }

    /**
     * Seeks the video to the position (in milliseconds) passed as an argument.
     *
     * @param duration the time in milliseconds, to which the video needs to be seeked.
     */
    @JavascriptInterface
    public void seekTo(long duration) {
        playerController.seekTo(miniTVWebFragment.getActivity(), duration);
    }

    /**
     * Destroys the player.
     */
    @JavascriptInterface
    public void destroy() {
        playerController.destroy(miniTVWebFragment.getActivity());
    }

    /**
     * Starts a new playback with the provided attributes.
     *
     * @param bundledAttributes         all the attributes bundled into a json, for sending as a whole
     * @param adSchedule                the ad schedule details, as a map, bundled into a json
     * @param sdkAdCreativeIdsPerRefMap ad creative ids, per imdb ref map, as hash map, bundled into a json
     */
    @JavascriptInterface
    public void startNewPlayback(String bundledAttributes, String adSchedule, String sdkAdCreativeIdsPerRefMap) {
        // bundledAttributes must be a JSON object of string values. Its parse sits outside the try
        // below, so a syntax error there ends the call before anything is played.
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        HashMap<String, String> urls = new Gson().fromJson(bundledAttributes, type);

        Bundle attributes = new Bundle();
        attributes.putString("src", urls.get("src"));
        // maxBitRate and startTime are required. A missing or non-numeric value throws
        // NumberFormatException and no playback starts.
        attributes.putInt("maxBitRate", Integer.parseInt(urls.get("maxBitRate")));
        attributes.putString("adRes", urls.get("adRes"));
        attributes.putLong("startTime", Long.parseLong(urls.get("startTime")));
        // A missing shouldMuteOnStart parses as false.
        attributes.putBoolean("shouldMuteOnStart", Boolean.parseBoolean(urls.get("shouldMuteOnStart")));
        attributes.putString("subtitleLang", urls.get("subtitleLang"));
        // Optional keys are put only when present, so the player can tell "absent" from a default.
        // For example, "1.5" becomes 1.5f for prefPlaybackSpeed.
        if (urls.containsKey("adsMaxBitrate")) {
            attributes.putInt("adsMaxBitrate", Integer.parseInt(urls.get("adsMaxBitrate")));
        }
        if (urls.containsKey("prefPlaybackSpeed")) {
            attributes.putFloat("prefPlaybackSpeed", Float.parseFloat(urls.get("prefPlaybackSpeed")));
        }
        // Always enabled, whatever the page sends.
        attributes.putBoolean("multiAudioLangSupportEnabled", true);
        attributes.putString("prefAudioLang", urls.get("prefAudioLang"));

        Map<String, Integer> adPodDetailsList = null;
        Map<String, Integer> sdkAdCreativeIdsPerImdbRefMap = null;
        // A malformed ad map is reported and playback still starts. Whichever map failed stays
        // null. If the second parse fails, the first keeps its parsed value.
        try {
            Type adPodDetailsListType = new TypeToken<HashMap<String, Integer>>() {}.getType();
            adPodDetailsList = new Gson().fromJson(adSchedule, adPodDetailsListType);
            sdkAdCreativeIdsPerImdbRefMap =
                    new Gson().fromJson(sdkAdCreativeIdsPerRefMap, adPodDetailsListType);
        } catch (JsonSyntaxException exception) {
            CrashDetectionHelper.getInstance().caughtException(exception);
        }

        // Only under treatment "T1" is the overload that takes a list of friendly views used. Any
        // other treatment uses the overload without it.
        if ("T1".equals(WeblabUtils.getTreatmentWithTrigger("A2I_MINITV_WIMS_ANDROID_MARK_WEBVIEW_FRIENDLY_1207600",
                "C"))) {
            // May stay empty when the fragment has no web view yet. The root view of the web view
            // is passed, not the web view itself.
            List<View> friendlyViews = new ArrayList<>();
            if (Objects.nonNull(miniTVWebFragment.getWebView())) {
                View cordovaWebView = miniTVWebFragment.getWebView().getRootView();
                if (Objects.nonNull(cordovaWebView)) {
                    friendlyViews.add(cordovaWebView);
                }
            }
            playerController.startNewPlayback(miniTVWebFragment.getActivity(), attributes, adPodDetailsList,
                    sdkAdCreativeIdsPerImdbRefMap, friendlyViews);
        } else {
            playerController.startNewPlayback(miniTVWebFragment.getActivity(), attributes, adPodDetailsList,
                    sdkAdCreativeIdsPerImdbRefMap);
        }
    }

    /**
     * Toggles the audio between muted and un-muted.
     * @param isPortrait whether the player is in the portrait mode.
     */
    @JavascriptInterface
    public void toggleVolume(boolean isPortrait) {
        playerController.toggleVolume(miniTVWebFragment.getActivity(), isPortrait);
    }

    /**
     * Moves the player view to the requested layout params in portrait mode.
     *
     * @param layoutTop                  which the player view needs to be moved, when in portrait mode.
     * @param layoutBottom               which the player view needs to be moved, when in portrait mode.
     * @param controlsBottomMargin       which the player controls need to be moved, when in portrait mode.
     * @param playerLandscapeModePercent is the player percent within the parent view.
     */
    @JavascriptInterface
    public void changePortraitView(int layoutTop, int layoutBottom, int controlsBottomMargin, double playerLandscapeModePercent) {
        playerViewManager.changePortraitView(miniTVWebFragment.getActivity(), layoutTop, layoutBottom, controlsBottomMargin, playerLandscapeModePercent);
    }

    /**
     * Sets the player view height percentage within the parent view in portrait mode.
     *
     * @param playerLandscapeModePercent is the player percent within the parent view.
     */
    @JavascriptInterface
    public void changePortraitHeightPercentage(double playerLandscapeModePercent) {
        playerViewManager.changePortraitHeightPercentage(miniTVWebFragment.getActivity(), playerLandscapeModePercent);
    }

    /**
     * Moves the player view to full screen.
     */
    @JavascriptInterface
    public void enterFullScreen() {
        playerViewManager.enterFullScreen(miniTVWebFragment.getActivity());
    }

    /**
     * Moves the player view out of full screen.
     */
    @JavascriptInterface
    public void exitFullScreen() {
        playerViewManager.exitFullScreen(miniTVWebFragment.getActivity());
    }

    /**
     * Changes the subtitle as requested by the user.
     */
    @JavascriptInterface
    public void changeSubtitle(String subtitleLanguage) {
        playerController.changeSubtitle(miniTVWebFragment.getActivity(), subtitleLanguage);
    }

    /**
     * Changes the playback speed as requested by the user.
     */
    @JavascriptInterface
    public void changeSpeed(float speedValue) {
        playerController.changeSpeed(miniTVWebFragment.getActivity(), speedValue);
    }

    /**
     * Changes the audio language as requested by the user.
     */
    @JavascriptInterface
    public void changeAudioLanguage(String audioLanguage) {
        playerController.changeAudioLanguage(miniTVWebFragment.getActivity(), audioLanguage);
    }

    /**
     * Changes the quality as requested by the user.
     *
     * @param maxBitrate Maximum allowed bit rate for stream select.
     * @param newUrl     comma-separated list of the chosen resolution heights.
     */
    @JavascriptInterface
    public void changeQuality(int maxBitrate, String newUrl) {
        List<Integer> chosenResolutionHeightList = new ArrayList<>();
        // Expects plain comma-separated integers, such as "480,720" giving [480, 720]. Spaces, or
        // an empty string (split gives [""]), throw NumberFormatException before the player is
        // called.
        String[] chosenResolutionHeightArray = newUrl.split(",");
        for (String resolutionHeightValue : chosenResolutionHeightArray) {
            chosenResolutionHeightList.add(Integer.parseInt(resolutionHeightValue));
        }
        playerController.changeQuality(miniTVWebFragment.getActivity(), maxBitrate, chosenResolutionHeightList);
    }

    /**
     * Gets the playback statistics object.
     * @return the playback statistics object as JSON, or null if there is none.
     */
    @JavascriptInterface
    public String getPlaybackStats() {
        // Returns null when there is no controller or no stats yet. Otherwise the stats go out as
        // JSON made by the shared gson instance.
        if (Objects.nonNull(playerController)) {
            PlaybackStatistics playbackStats = playerController.getPlaybackStats();
            if (Objects.nonNull(playbackStats)) {
                return gson.toJson(playbackStats);
            }
        }
        return null;
    }

    /**
     * Toggles zoom to fill as requested by the user.
     * @param zoomToFill if true, the video will get fit to zoom to fill.
     */
    @JavascriptInterface
    public void toggleZoomToFill(boolean zoomToFill) {
        playerViewManager.toggleZoomToFill(miniTVWebFragment.getActivity(), zoomToFill);
    }

    /**
     * This method can be used to enter PIP Mode programmatically.
     */
    @JavascriptInterface
    public void enterPictureInPictureMode() {
        // PIP is requested first. The web view is then hidden on the UI thread, because JavaScript
        // interface calls arrive on a WebView background thread and views may only be changed on
        // the UI thread.
        playerController.enterPictureInPictureMode(miniTVWebFragment.getActivity());
        // Hide the web view when the activity changes to PIP
        miniTVWebFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                miniTVWebFragment.getWebView().setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Gets the sprite image information to show the thumbnail of the video
     * during the timeline scrubbing operation.
     * @param returnFunction the function to be called with the sprite info.
     */
    @JavascriptInterface
    public void getSpriteImageInfo(String returnFunction) {
        // returnFunction is passed through unchanged. The controller uses it to hand the sprite
        // info back to the page.
        playerController.getSpriteImageInfo(miniTVWebFragment.getActivity(), returnFunction);
    }
}
