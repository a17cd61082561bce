/*
 * Finds which of three video formats (HEVC, VP9 and AVC) the device can decode, and reports them
 * as Codec enum names. getDeviceSupportedCodecs scans the platform codec list, passes each
 * decoder's matching MIME types to getAssociatedCodecsForMimeTypes, and gathers the names into a
 * set that is kept for later calls. Any exception during the scan is logged, and whatever was
 * collected up to that point is returned.
 */
package com.amazon.device.minitvplayer.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

import com.amazon.device.minitvplayer.constants.Codec;
import com.amazon.device.minitvplayer.dagger.providers.MiniTVPlayerGeneralComponentProvider;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.NonNull;

/**
 * This class is util class for MiniTV Player for fetching device codec support
 */
@Singleton
public class DeviceUtils {
    private final LogUtil logUtil;
    private final String logTag;
    /**
     * Filled by the first scan and then reused; callers receive this same set object, not a copy.
     */
    private final Set<String> supportedCodecs;

    @Inject
    public DeviceUtils() {
        this.supportedCodecs = new HashSet<>();
        this.logUtil = MiniTVPlayerGeneralComponentProvider.getMiniTVPlayerGeneralComponent().getLogUtil();
        this.logTag = logUtil.makeLogTag(DeviceUtils.class);
    }

    /**
     * To get device supported codecs by iterating over the available no. of MediaCodec Lists
     * @return set of device supported codecs
     */
    public Set<String> getDeviceSupportedCodecs() {
        try {
            // An empty set starts a scan, so if a device decodes none of the three formats, every
            // call scans again.
            if (supportedCodecs.isEmpty()) {
                final MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                final List<String> requiredCodecs =
                        Arrays.asList(MediaFormat.MIMETYPE_VIDEO_HEVC, MediaFormat.MIMETYPE_VIDEO_VP9, MediaFormat.MIMETYPE_VIDEO_AVC);

                for (MediaCodecInfo mediaCodecInfo : codecList.getCodecInfos()) {
                    // Only decoder entries count toward the result.
                    if (mediaCodecInfo.isEncoder()) {
                        continue;
                    }
                    final String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
                    // Keeps the required MIME types this decoder lists, compared ignoring case;
                    // e.g. a decoder listing only "video/avc" yields {video/avc}, which maps to
                    // H_264.
                    final Set<String> allSupportedTypes = requiredCodecs.stream()
                            .filter(type -> Arrays.stream(supportedTypes).anyMatch(s -> s.equalsIgnoreCase(type)))
                            .collect(Collectors.toSet());

                    supportedCodecs.addAll(getAssociatedCodecsForMimeTypes(allSupportedTypes));
                }
            }
        } catch (Exception exception) {
            // Names added from earlier codec entries stay in the set and are still returned below.
            logUtil.loge(logTag, "Error occurred while getting supported codecs", exception);
        }
        return supportedCodecs;
    }

    /**
     * To get associated codec names for input mime types
     * @param mimeTypes to fetch codec values
     * @return codec names
     */
    private Set<String> getAssociatedCodecsForMimeTypes(@NonNull Set<String> mimeTypes) {
        return mimeTypes.stream()
                .map(mimeType -> {
                    // Null is returned for unknown or empty types and dropped by the filter below;
                    // the input from getDeviceSupportedCodecs always matches one of the three
                    // cases.
                    if (Objects.isNull(mimeType) || mimeType.isEmpty()) {
                        return null;
                    }
                    switch (mimeType) {
                        case MediaFormat.MIMETYPE_VIDEO_AVC:
                            return Codec.H_264.name();
                        case MediaFormat.MIMETYPE_VIDEO_HEVC:
                            return Codec.H_265.name();
                        case MediaFormat.MIMETYPE_VIDEO_VP9:
                            return Codec.VP9.name();
                    }
                    return null;
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }
}
