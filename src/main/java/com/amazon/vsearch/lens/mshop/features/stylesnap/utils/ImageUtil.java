package com.amazon.vsearch.lens.mshop.features.stylesnap.utils;

/**
 * How photo-search pictures are compressed for upload.
 */
public final class ImageUtil {
    private static final int JPEG_QUALITY = 85;

    private ImageUtil() {
    }

    /** The JPEG quality (0..100) of uploaded pictures. */
    public static int getImageCompressionUnit() {
        return JPEG_QUALITY;
    }
}
