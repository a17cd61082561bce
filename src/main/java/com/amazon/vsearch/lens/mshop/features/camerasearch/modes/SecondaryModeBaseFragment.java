package com.amazon.vsearch.lens.mshop.features.camerasearch.modes;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesCommonListeners;
import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesSwipe;
import com.amazon.vsearch.lens.mshop.listeners.LensActivityEventListener;

/**
 * A camera mode page of the camera screen (product search, barcode, photo): it scans while its
 * page is active and the camera runs, and stops when its page is left.
 */
public abstract class SecondaryModeBaseFragment extends Fragment implements SecondaryModesSwipe, LensActivityEventListener {
    protected SecondaryModesCommonListeners secondaryModesCommonListeners;
    private boolean active;

    /** The label of the mode's tab. */
    public abstract int getStringId();

    public abstract String getMetricsKey();

    /** The help page parameter of the mode. */
    public abstract String getSecondaryModeName();

    public abstract void startScanning();

    public abstract void stopScanning();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof SecondaryModesCommonListeners) {
            secondaryModesCommonListeners = (SecondaryModesCommonListeners) getParentFragment();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            resume();
        } else {
            stop();
        }
    }

    public boolean isActive() {
        return active;
    }

    /** Starts scanning when the page is active and shown. */
    @Override
    public void resume() {
        if (active && isAdded() && !isHidden()) {
            startScanning();
        }
    }

    public void stop() {
        stopScanning();
    }

    /** The mode's tab was selected again. */
    public void onTabSelected() {
    }

    /** The failure page asked to try again from this mode. */
    public void onFLPTryAgain() {
        resume();
    }

    public void onNetworkConnectionChanged(boolean isConnected) {
        if (isConnected) {
            resume();
        } else {
            stop();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onUserInteraction() {
        return false;
    }
}
