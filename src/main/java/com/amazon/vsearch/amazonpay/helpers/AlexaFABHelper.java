package com.amazon.vsearch.amazonpay.helpers;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * The floating voice-assistant button, when the host shows one; the scanner hides it.
 */
public class AlexaFABHelper {
    private static AlexaFABHelper instance;
    private final WeakReference<View> fab;

    private AlexaFABHelper(View fab) {
        this.fab = new WeakReference<>(fab);
    }

    /** Registers the button the host shows. */
    public static synchronized void register(View fab) {
        instance = new AlexaFABHelper(fab);
    }

    public static synchronized Optional<AlexaFABHelper> getInstance() {
        return Optional.ofNullable(instance);
    }

    public void hideFAB() {
        View view = fab.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
