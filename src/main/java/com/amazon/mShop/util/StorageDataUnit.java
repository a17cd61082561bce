/*
 * Converts a size given in one unit to megabytes.
 */
package com.amazon.mShop.util;

/**
 * Storage size units (1 KB = 1024 B, 1 MB = 1024 KB).
 */
public enum StorageDataUnit {
    BYTES(1L),
    KILOBYTES(1024L),
    MEGABYTES(1024L * 1024L);

    private final long bytes;

    StorageDataUnit(final long bytes) {
        this.bytes = bytes;
    }

    /**
     * KILOBYTES.toMegaBytes(512) gives 524288 / 1048576 = 0.5.
     */
    public double toMegaBytes(final long value) {
        return (double) (value * bytes) / MEGABYTES.bytes;
    }
}
