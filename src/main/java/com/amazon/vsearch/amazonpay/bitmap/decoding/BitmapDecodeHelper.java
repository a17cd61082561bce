package com.amazon.vsearch.amazonpay.bitmap.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.amazon.vsearch.amazonpay.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
        // The picture is read once: its size is taken first, and it is then decoded scaled down
        // by a power of two, so a large photo is never decoded at full resolution.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] data = in == null ? null : readAll(in);
            if (data != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
        } catch (Exception | OutOfMemoryError e) {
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
