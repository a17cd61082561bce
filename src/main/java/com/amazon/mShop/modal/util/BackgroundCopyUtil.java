package com.amazon.mShop.modal.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import java.util.function.Consumer;

/**
 * Copies what a window shows under a view into a bitmap (for the blurred modal background). The
 * callback gets null when the view has no size or the copy fails.
 */
public final class BackgroundCopyUtil {
    private BackgroundCopyUtil() {
    }

    public static void getBitmap(Window window, View view, Consumer<Bitmap> callback) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            callback.accept(null);
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect source = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            PixelCopy.request(window, source, bitmap,
                    result -> callback.accept(result == PixelCopy.SUCCESS ? bitmap : null),
                    new Handler(Looper.getMainLooper()));
        } catch (IllegalArgumentException e) {
            // The window has no surface yet.
            callback.accept(null);
        }
    }
}
