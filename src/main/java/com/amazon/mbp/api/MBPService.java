package com.amazon.mbp.api;

/**
 * The beta-program membership of the app.
 */
public interface MBPService {
    boolean isBetaProgramSupported();
}
