package com.amazon.mShop.securestorage.metric;

/**
 * Measures one operation in milliseconds.
 */
public class SimpleTimer {
    private long startTime;
    private long stopTime;

    public void startTimer() {
        startTime = System.nanoTime();
    }

    public void stopTimer() {
        stopTime = System.nanoTime();
    }

    public long getElapsedTimeMillis() {
        return (stopTime - startTime) / 1_000_000L;
    }
}
