/*
 * Tracks whether the black full-screen splash layer is still showing and ends it only once. The
 * first call to markSplashAdComplete, made directly or through onMiniTVPageLoadComplete, clears
 * the flag, records how long the splash was shown and tells the fragment; later calls do nothing.
 */
package com.amazon.atvin.sambha.mwebinmshop.components;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.atvin.sambha.clients.HttpClient;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;
import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;

/**
 * The splash over the miniTV page while it loads: shown from the start, ended when the page has
 * loaded (or failed, or the user presses back or rotates), its duration recorded.
 */
public class SplashScreen {
    private final MiniTVWebFragment fragment;
    private final KatalMetricEmitter katalMetricEmitter;
    private final FrameLayout splashLayout;
    /**
     * The measured duration starts at construction time, not when the layout is attached.
     */
    private final long shownAt = System.currentTimeMillis();
    private boolean visible = true;

    public SplashScreen(MiniTVWebFragment fragment, HttpClient httpClient, KatalMetricEmitter katalMetricEmitter) {
        this.fragment = fragment;
        this.katalMetricEmitter = katalMetricEmitter;
        splashLayout = new FrameLayout(fragment.requireContext());
        splashLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The layer fills its parent and is opaque black.
        splashLayout.setBackgroundColor(Color.BLACK);
    }

    public FrameLayout getSplashLayout() {
        return splashLayout;
    }

    public boolean isSplashAdVisible() {
        return visible;
    }

    public void onMiniTVPageLoadComplete() {
        markSplashAdComplete();
    }

    public void markSplashAdComplete() {
        // This guard keeps the metric and the fragment callback from happening more than once.
        if (!visible) {
            return;
        }
        visible = false;
        // Without an activity the metric is skipped, but the fragment is still told.
        if (fragment.getActivity() != null) {
            // The latency is in milliseconds: shown at 1,000 and completed at 3,500 records 2,500.
            katalMetricEmitter.recordLatency(fragment.getActivity(), "MWEB_IN_MSHOP_SPLASH_DURATION",
                    System.currentTimeMillis() - shownAt);
        }
        fragment.markSplashScreenComplete();
    }
}
