package com.amazon.vsearch.modes.url;

/**
 * Where a URL to open came from.
 */
public enum UrlType {
    QR_CODE,
    SMILE_CODE,
    BARCODE
}
