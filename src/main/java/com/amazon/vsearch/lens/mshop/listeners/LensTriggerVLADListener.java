package com.amazon.vsearch.lens.mshop.listeners;

/**
 * Sends the deep link of a shown result to the VLAD server.
 */
public interface LensTriggerVLADListener {
    void triggerVLADCall(String logDeepLink, String clpTier);
}
