package com.amazon.vsearch.amazonpay.logging;

/**
 * The two metric channels of scan-and-pay: PMET (Minerva) and Nexus (analytics events). Both
 * are created on first use.
 */
public final class Logger {
    public static final PMETLogger PMET = PMETLogger.instance();
    public static final NexusLogger NEXUS = NexusLogger.instance();

    private Logger() {
    }
}
