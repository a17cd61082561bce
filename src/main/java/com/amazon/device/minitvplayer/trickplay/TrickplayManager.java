package com.amazon.device.minitvplayer.trickplay;

import com.amazon.device.minitvplayer.trickplay.model.SegmentSprite;

import java.io.IOException;
import java.util.List;

/**
 * The thumbnail sprites of a stream, by its manifest URL.
 */
public interface TrickplayManager {
    List<SegmentSprite> getSprites(String manifestUrl) throws IOException;
}
