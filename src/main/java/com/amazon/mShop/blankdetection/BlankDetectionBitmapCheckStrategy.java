/*
 * isViewBlank renders and compares the view, then stores the single colour or null as a side
 * result that getBlankPageColorHex returns. Each call overwrites that value, and volatile makes
 * the latest value visible to readers on other threads.
 */
package com.amazon.mShop.blankdetection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.amazon.mShop.blankdetection.api.BlankDetectionStrategy;

/**
 * Draws the root view into a bitmap at a quarter of its size: the page is blank when every pixel
 * has one colour, which is then kept as "#AARRGGBB".
 */
class BlankDetectionBitmapCheckStrategy implements BlankDetectionStrategy {
    private static final float SCALE = 0.25f;

    private volatile String blankPageColorHex;

    @Override
    public boolean isViewBlank(final Activity activity, final View rootView) {
        // For example, a 1080x1920 view gives a 270x480 bitmap, and sizes never fall below 1.
        final int width = Math.max(1, (int) (rootView.getWidth() * SCALE));
        final int height = Math.max(1, (int) (rootView.getHeight() * SCALE));
        // A view with no width or no height counts as blank, with no colour.
        if (rootView.getWidth() == 0 || rootView.getHeight() == 0) {
            blankPageColorHex = null;
            return true;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            final Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas by the same factor fits the whole view into the small bitmap.
            canvas.scale(SCALE, SCALE);
            rootView.draw(canvas);
            final int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Every pixel is compared with the first, and the first difference ends the check as
            // not blank.
            final int first = pixels[0];
            for (final int pixel : pixels) {
                if (pixel != first) {
                    blankPageColorHex = null;
                    return false;
                }
            }
            // For example, opaque white 0xFFFFFFFF gives "#FFFFFFFF".
            blankPageColorHex = String.format("#%08X", first);
            return true;
        } finally {
            // Runs on every exit, including both early returns and exceptions, so the bitmap is
            // always released.
            bitmap.recycle();
        }
    }

    String getBlankPageColorHex() {
        return blankPageColorHex;
    }
}
