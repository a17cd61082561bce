package com.amazon.vsearch.amazonpay.bitmap.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.amazon.vsearch.amazonpay.util.ImageUtil;

import java.io.InputStream;

/**
 * Reads a picture chosen in the gallery, scaled down to at most MAX_SIDE pixels a side, and hands
 * it with its luminance to the listener, on the calling thread.
 */
public class BitmapDecodeHelper {
    private static final String TAG = BitmapDecodeHelper.class.getSimpleName();
    private static final int MAX_SIDE = 1600;
    private final Context context;
    private final BitmapDecodeListener listener;

    public BitmapDecodeHelper(Context context, BitmapDecodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void decodeBitmap(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.d(TAG, "Cannot read " + uri + ": " + e);
        }
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            listener.onDecodeFailed();
            return;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        listener.onDecodeSuccess(ImageUtil.toImageDetails(bitmap));
    }
}
