package com.amazon.device.minitvplayer.trickplay.impl;

import com.amazon.device.minitvplayer.trickplay.DashManifestHandler;
import com.amazon.device.minitvplayer.trickplay.FileDownloadManager;
import com.amazon.device.minitvplayer.trickplay.TrickplayManager;
import com.amazon.device.minitvplayer.trickplay.model.SegmentSprite;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Downloads the manifest and reads its sprites.
 */
public class DefaultTrickplayManager implements TrickplayManager {
    private final FileDownloadManager fileDownloadManager;
    private final DashManifestHandler dashManifestHandler;

    @Inject
    public DefaultTrickplayManager(FileDownloadManager fileDownloadManager, DashManifestHandler dashManifestHandler) {
        this.fileDownloadManager = fileDownloadManager;
        this.dashManifestHandler = dashManifestHandler;
    }

    @Override
    public List<SegmentSprite> getSprites(String manifestUrl) throws IOException {
        return dashManifestHandler.getSprites(manifestUrl, fileDownloadManager.download(manifestUrl));
    }
}
