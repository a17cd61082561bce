/*
 * Decodes a VideoFile from three required fields in order: duration as a string, bit rate as an
 * integer over the full int range, and media url as a string. No null flags precede them, so every
 * field is always read.
 */
package com.amazon.rio.j2me.client.codec;

import com.amazon.rio.j2me.client.services.mShop.VideoFile;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Default decoder for {@link com.amazon.rio.j2me.client.services.mShop.VideoFile} object.
 */
public class VideoFileDefaultDecoder 
implements 
    Decoder<VideoFile> 
{
    public VideoFile decode(DataInputStream stream, StreamedResponseListener listener) throws IOException {
        VideoFile entity = new VideoFile();
        // duration
        entity.setDuration((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        // bitRate
        entity.setBitRate((java.lang.Integer) (DefaultDecoder.getIntegerInstance(-2147483648, 2147483647).decode(stream, null)));
        // mediaUrl
        entity.setMediaUrl((java.lang.String) (DefaultDecoder.getStringInstance().decode(stream, null)));
        return entity;
    }
}
