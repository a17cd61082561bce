package com.amazon.device.minitvplayer.trickplay.impl;

import android.net.Uri;

import com.amazon.device.minitvplayer.trickplay.DashManifestHandler;
import com.amazon.device.minitvplayer.trickplay.model.SegmentSprite;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.Representation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Parses the manifest with ExoPlayer's DASH parser and lists the segments of its image
 * representations, their URLs resolved against the representation's base URL.
 */
public class DefaultDashManifestHandler implements DashManifestHandler {

    @Inject
    public DefaultDashManifestHandler() {
    }

    @Override
    public List<SegmentSprite> getSprites(String manifestUrl, byte[] manifest) throws IOException {
        DashManifest dashManifest = new DashManifestParser().parse(Uri.parse(manifestUrl),
                new ByteArrayInputStream(manifest));
        List<SegmentSprite> sprites = new ArrayList<>();
        for (int i = 0; i < dashManifest.getPeriodCount(); i++) {
            Period period = dashManifest.getPeriod(i);
            long periodDurationUs = dashManifest.getPeriodDurationUs(i);
            for (AdaptationSet adaptationSet : period.adaptationSets) {
                for (Representation representation : adaptationSet.representations) {
                    String mimeType = representation.format.containerMimeType;
                    if (mimeType == null || !mimeType.startsWith("image")
                            || !(representation instanceof Representation.MultiSegmentRepresentation)) {
                        continue;
                    }
                    Representation.MultiSegmentRepresentation images =
                            (Representation.MultiSegmentRepresentation) representation;
                    long count = images.getSegmentCount(periodDurationUs);
                    for (long j = images.getFirstSegmentNum(); j < images.getFirstSegmentNum() + count; j++) {
                        sprites.add(new SegmentSprite(images.getTimeUs(j), images.getDurationUs(j, periodDurationUs),
                                images.getSegmentUrl(j).resolveUri(representation.baseUrl).toString()));
                    }
                }
            }
        }
        return sprites;
    }
}
