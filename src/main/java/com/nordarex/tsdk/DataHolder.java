/*
 * Holds a byte array that callers store with setData and read back with getData.
 */
package com.nordarex.tsdk;

public interface DataHolder {
    void setData(byte[] data);

    byte[] getData();
}
