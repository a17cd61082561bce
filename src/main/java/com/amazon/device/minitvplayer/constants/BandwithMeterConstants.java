/*
 * Lists six string keys in fixed order: two estimator settings, then four network types.
 */
package com.amazon.device.minitvplayer.constants;

public class BandwithMeterConstants {
    public final static String[] BANDWIDTHMETER_KEY_LIST = new String[]{
            "initialBitrateEstimator",
            "slidingWindowMaxWeight",
            "2G",
            "3G",
            "4G",
            "WIFI"
    };
}
