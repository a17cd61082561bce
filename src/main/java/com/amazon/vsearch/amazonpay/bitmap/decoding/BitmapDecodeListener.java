/*
 * Receives the outcome of a gallery picture decode: either the image details, or a failure that
 * carries no detail.
 */
package com.amazon.vsearch.amazonpay.bitmap.decoding;

import com.amazon.vsearch.amazonpay.util.ImageUtil;

public interface BitmapDecodeListener {
    void onDecodeSuccess(ImageUtil.ImageDetails imageDetails);

    void onDecodeFailed();
}
