package com.amazon.vsearch.lens.mshop.listeners;

/**
 * Told when a camera search ran out of time without a result.
 */
public interface TimerBasedFailureListener {
    void showTimerBasedFailure();
}
