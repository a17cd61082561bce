/*
 * Decodes a VideoClip. Clip id, segment id and title are required strings. Slate image url, width
 * and height each follow a boolean that is true when the value is absent. Last comes an array of
 * video files, each decoded by VideoFileDefaultDecoder. Width and height are read with the full
 * int bounds -2147483648 to 2147483647.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.VideoClip;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.VideoClip} object.
 */
public class VideoClipDefaultDecoder 
implements 
    Decoder<VideoClip> 
{
    public VideoClip decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        VideoClip entity = new VideoClip();
        boolean isNull;
        // clipId
        entity.setClipId((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // segmentId
        entity.setSegmentId((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // title
        entity.setTitle((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // slateImageUrl
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setSlateImageUrl((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        }
        // slateImageWidth
        isNull = stream.readBoolean();
        // Width and height have separate flags, so a clip may carry one without the other, and
        // neither depends on the url flag.
        if (!isNull) {
            entity.setSlateImageWidth((java.lang.Integer) (DefaultDecoder.getIntegerInstance(-2147483648, 2147483647).decode(stream, null)));
        }
        // slateImageHeight
        isNull = stream.readBoolean();
        if (!isNull) {
            entity.setSlateImageHeight((java.lang.Integer) (DefaultDecoder.getIntegerInstance(-2147483648, 2147483647).decode(stream, null)));
        }
        // videoFiles
        entity.setVideoFiles((java.util.List) (DefaultDecoder.getArrayInstance(new VideoFileDefaultDecoder()).decode(stream, null)));
        return entity;
    }
}
