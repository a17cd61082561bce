/*
 * Converts a bitmap into ImageDetails, pairing it with a grayscale byte array of one byte per
 * pixel in row order. releaseImageMemory later drops both of the holder's references.
 */
package com.amazon.vsearch.amazonpay.util;

import android.graphics.Bitmap;

/**
 * A gallery picture ready for the QR detector: the bitmap and its luminance, one byte a pixel.
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    public static class ImageDetails {
        private Bitmap bitmap;
        private byte[] byteArray;

        public ImageDetails(Bitmap bitmap, byte[] byteArray) {
            this.bitmap = bitmap;
            this.byteArray = byteArray;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public byte[] getByteArray() {
            return byteArray;
        }
    }

    public static ImageDetails toImageDetails(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] luma = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Integer luma uses weights of 299, 587 and 114 per thousand on red, green and blue,
            // and alpha is ignored. Pure red 0xFFFF0000 gives 299*255/1000 = 76. White gives 255,
            // stored as byte -1, so readers must mask with 0xff.
            luma[i] = (byte) ((299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000);
        }
        return new ImageDetails(bitmap, luma);
    }

    public static void releaseImageMemory(ImageDetails imageDetails) {
        imageDetails.byteArray = new byte[0];
        imageDetails.bitmap = null;
    }
}
