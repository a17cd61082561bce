package com.amazon.device.minitvplayer.trickplay;

import com.amazon.device.minitvplayer.trickplay.model.SegmentSprite;

import java.io.IOException;
import java.util.List;

/**
 * Reads the thumbnail sprites (image adaptation sets) of a DASH manifest.
 */
public interface DashManifestHandler {
    List<SegmentSprite> getSprites(String manifestUrl, byte[] manifest) throws IOException;
}
