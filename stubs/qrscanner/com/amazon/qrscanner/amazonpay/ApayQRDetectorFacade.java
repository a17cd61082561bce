// Stand-in for the native QR detector library (not served): finds the QR codes in a luminance
// frame (the Y plane of an NV21 frame, or a bitmap's luma bytes) with ZXing.
package com.amazon.qrscanner.amazonpay;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class ApayQRDetectorFacade {
    private static volatile boolean started;

    private ApayQRDetectorFacade() {
    }

    public static void onStartScanning(Context context) {
        started = true;
    }

    /** The texts of the QR codes in the frame, empty when none is found. */
    public static List<String> onDecode(byte[] luminance, int height, int width) {
        if (!started || luminance == null || luminance.length < width * height || width <= 0 || height <= 0) {
            return Collections.emptyList();
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        List<String> texts = new ArrayList<>();
        try {
            for (Result r : new QRCodeMultiReader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(source)), hints)) {
                texts.add(r.getText());
            }
        } catch (NotFoundException e) {
            return Collections.emptyList();
        } catch (ReaderException | RuntimeException e) {
            return texts;
        }
        return texts;
    }
}
