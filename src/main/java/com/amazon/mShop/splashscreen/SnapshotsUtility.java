package com.amazon.mShop.splashscreen;

import android.os.Bundle;

/**
 * An activity that keeps snapshots of app values and reacts when they change.
 */
public interface SnapshotsUtility {

    /** Compares the snapshots with the current values. */
    void checkSnapshots();

    /** Restores the snapshots saved with the instance state. */
    void restoreSnapshots(Bundle savedInstanceState);
}
