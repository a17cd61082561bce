/*
 * Shows search messages in the tag row and results in a drawer. Each message restarts a
 * main-thread timer that clears the row after the timeout, and clearing cancels any pending timer.
 * The drawer is built on the first showResults and then reused; showResults tells the registered
 * drawer listeners that it opened, and its dismiss listener tells them that it closed. Showing
 * results also clears the messages.
 */
package com.amazon.vsearch.lens.mshop.features.camerasearch.results;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.amazon.vsearch.lens.mshop.features.camerasearch.listeners.SecondaryModesCommonListeners;
import com.amazon.vsearch.lens.mshop.features.camerasearch.tags.SecondaryModesTagsLayout;
import com.amazon.vsearch.lens.mshop.listeners.LensHeaderView;
import com.amazon.vsearch.lens.ui.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera screen's results: messages in the tag row over the preview (cleared after the search
 * timeout), and the results drawer, a bottom sheet whose opening and closing its listeners hear.
 */
public class SecondaryModesResultsView implements ResultsView {
    private final Activity activity;
    private final SecondaryModesCommonListeners commonListeners;
    private final SecondaryModesTagsLayout tagsLayout;
    /**
     * Delay in milliseconds before a shown message is cleared.
     */
    private final int timeoutInMillis;
    /**
     * Uses the main looper so the delayed clear touches views on the UI thread; the handler
     * carries only this view's clear callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener can register while the list is being walked.
     */
    private final List<ResultsDrawerListener> drawerListeners = new CopyOnWriteArrayList<>();
    private BottomSheetDialog drawer;

    public SecondaryModesResultsView(Activity activity, SecondaryModesCommonListeners commonListeners,
                                     FragmentManager fragmentManager, LensHeaderView headerView,
                                     SecondaryModesTagsLayout tagsLayout, boolean isImageCropEnabled,
                                     int timeoutInMillis, boolean isResultsRedesignEnabled) {
        this.activity = activity;
        this.commonListeners = commonListeners;
        this.tagsLayout = tagsLayout;
        this.timeoutInMillis = timeoutInMillis;
    }

    public void registerResultsDrawerListener(ResultsDrawerListener listener) {
        drawerListeners.add(listener);
    }

    @Override
    public void showMessage(String message) {
        if (tagsLayout != null) {
            tagsLayout.setTag(message);
            // Drops the earlier pending clear, so each message gets the full timeout: messages at
            // 0 and at 2000 with a 5000 timeout clear at 7000.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::clearMessages, timeoutInMillis);
        }
    }

    @Override
    public void clearMessages() {
        // Cancels the pending clear, because the row is emptied right now.
        handler.removeCallbacksAndMessages(null);
        if (tagsLayout != null) {
            tagsLayout.clearTags();
        }
    }

    @Override
    public void showResults(String title) {
        // Shows nothing for a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        stopScanning();
        // Built once; the dismiss listener set here runs for every later close, whether through
        // dismissResults or otherwise.
        if (drawer == null) {
            drawer = new BottomSheetDialog(activity, R.style.a9vs_bottom_dialog);
            drawer.setContentView(R.layout.a9vs_results_drawer);
            drawer.setOnDismissListener(dialog -> {
                for (ResultsDrawerListener listener : drawerListeners) {
                    listener.onResultsDrawerClosed();
                }
            });
        }
        // The title view is looked up on each show; when it is missing, the text is not set.
        TextView titleView = drawer.findViewById(R.id.a9vs_results_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        drawer.show();
        // Opened listeners are told on each call, even when the drawer was already showing.
        for (ResultsDrawerListener listener : drawerListeners) {
            listener.onResultsDrawerOpened();
        }
    }

    @Override
    public void dismissResults() {
        if (drawer != null && drawer.isShowing()) {
            drawer.dismiss();
        }
    }

    @Override
    public boolean isResultViewShowing() {
        return drawer != null && drawer.isShowing();
    }

    /** Back closes the drawer when it is open. */
    public boolean onBackPressed() {
        // Returns true only when back closed an open drawer, so the caller handles back itself
        // otherwise.
        if (isResultViewShowing()) {
            dismissResults();
            return true;
        }
        return false;
    }

    /** A search that stops takes its messages away. */
    public void stopScanning() {
        clearMessages();
    }

    /** The drawer follows the page layout; it is a sheet of its own, so there is nothing to move. */
    public void updateImageCrop() {
    }
}
