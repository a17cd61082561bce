package com.amazon.device.minitvplayer.players.exo.viewmanager;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;
import com.amazon.device.minitvplayer.dispatcher.GenericEventDispatcher;
import com.amazon.device.minitvplayer.interfaces.MiniTVOrientation;
import com.amazon.device.minitvplayer.models.PlayerDimension;
import com.amazon.device.minitvplayer.players.exo.MiniTVExoPlayer;
import com.amazon.device.minitvplayer.players.exo.controller.ExoPlayerController;
import com.amazon.device.minitvplayer.players.exo.pictureinpicture.PictureInPictureController;
import com.amazon.device.minitvplayer.trickplay.MiniTVExoTrickplayController;
import com.amazon.device.minitvplayer.trickplay.impl.DefaultDashManifestHandler;
import com.amazon.device.minitvplayer.trickplay.impl.DefaultFileDownloadManager;
import com.amazon.device.minitvplayer.trickplay.impl.DefaultTrickplayManager;
import com.amazon.device.minitvplayer.utils.LogUtil;
import com.amazon.device.minitvplayer.viewmanagers.ViewManager;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Objects;

/**
 * The native player's view: an ExoPlayer view in the sized layout of ViewManager, with the player,
 * its controller, picture-in-picture and trickplay made by initializePlayer.
 */
public class ExoViewManager extends ViewManager {
    private MiniTVExoPlayer renderingPlayer;

    public ExoViewManager(final Activity activity, final MiniTVOrientation miniTVOrientation) {
        super(activity, miniTVOrientation, new PlayerDimension(
                Math.min(Resources.getSystem().getDisplayMetrics().widthPixels,
                        Resources.getSystem().getDisplayMetrics().heightPixels), 9d / 16d));
    }

    @Override
    public View getRenderingView(final Activity activity) {
        PlayerView view = new PlayerView(activity);
        view.setUseController(false);
        return view;
    }

    /** Makes the player and its controller; events of both go to the dispatcher. */
    public void initializePlayer(final Activity activity, final GenericEventDispatcher eventDispatcher) {
        LogUtil logUtil = MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().getLogUtil();
        renderingPlayer = new MiniTVExoPlayer((PlayerView) playerView, eventDispatcher);
        PictureInPictureController pictureInPictureController =
                new PictureInPictureController(logUtil, renderingPlayer, eventDispatcher);
        MiniTVExoTrickplayController trickplayController = new MiniTVExoTrickplayController(
                new DefaultTrickplayManager(new DefaultFileDownloadManager(
                        MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().getMiscUtils()),
                        new DefaultDashManifestHandler()), eventDispatcher);
        renderingPlayer.setPlayerController(new ExoPlayerController(renderingPlayer, pictureInPictureController,
                renderingPlayer.getPlayerState(), trickplayController));
    }

    public MiniTVExoPlayer getRenderingPlayer() {
        return renderingPlayer;
    }

    @Override
    public void toggleZoomToFill(final Activity activity, final boolean isZoomToFill) {
        if (Objects.nonNull(activity)) {
            activity.runOnUiThread(() -> ((PlayerView) playerView).setResizeMode(isZoomToFill
                    ? AspectRatioFrameLayout.RESIZE_MODE_ZOOM : AspectRatioFrameLayout.RESIZE_MODE_FIT));
        }
    }
}
