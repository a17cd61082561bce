/*
 * Decides whether the screen of the current activity is blank and reports metrics about it.
 * `detect` finds the activity through the context service, then its root view and top fragment,
 * and skips one named web search fragment. A page counts as loading if its detectable view says so
 * or if a visible ProgressBar or Spinner is in its view tree. While it loads, `detect` asks the
 * scheduler to check again every second, for up to ten seconds from the first schedule, and after
 * that treats it as infinite loading. A blank result without infinite loading is only reported
 * after one rescheduled check also finds it blank.
 */
package com.amazon.mShop.blankdetection;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.blankdetection.api.BlankDetectableView;
import com.amazon.mShop.blankdetection.api.BlankDetectionStrategy;
import com.amazon.mShop.core.MigrationActivity;
import com.amazon.mShop.debug.DebugSettings;
import com.amazon.mShop.rendering.api.FragmentContainer;
import com.amazon.platform.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.TimeUnit;

class BlankDetector {

    private static final String TAG = "BlankDetector";

    /**
     * Gap between re-checks, used both while the page loads and before confirming a blank result.
     */
    private static final long RESCHEDULE_DELAY_MILLIS = 1000;
    /**
     * Measured from firstScheduleTimeMillis, which stays fixed across reschedules, so the total
     * wait is bounded rather than restarting with each check.
     */
    private static final long MAX_WAIT_TIME_MILLIS_FOR_PAGE_LOAD = 10000;

    /**
     * All collaborators are fetched through this object at each use rather than kept in fields.
     */
    private Dependencies mDependencies ;
    /**
     * Read once at construction, and only gates the debug toast.
     */
    private final boolean isDebugEnabled;

    interface Dependencies {
        BlankMetricsReporter reporter();

        BlankDetectionStrategy strategy();

        ContextService contextService();
    }

    BlankDetector(Dependencies dependencies) {
        mDependencies = dependencies;
        isDebugEnabled = DebugSettings.DEBUG_ENABLED;
    }

    /**
     * isReScheduled is true only for the confirming check requested after a first blank result;
     * reschedules made while the page is loading pass false.
     */
    void detect(final BlankDetectionScheduler scheduler, final long firstScheduleTimeMillis, boolean isReScheduled) {
        try {
            long startTimeMillis = System.currentTimeMillis();
            Activity activity = mDependencies.contextService().getCurrentActivity();
            // A missing activity or root view logs an error metric and returns before the timer
            // metric is logged.
            if (activity == null) {
                mDependencies.reporter()
                        .logErrorMetric("blank_page_error",
                                "9usc/2/02330460");
                return;
            }

            View rootView = getActivityRootView(activity);
            if (rootView == null) {
                mDependencies.reporter()
                        .logErrorMetric("blank_page_error",
                                "9usc/2/02330460");
                return;
            }

            Fragment fragment = getTopFragment(activity);
            // Matched by simple class name, so a subclass with a different name is not bypassed.
            if (fragment != null && "MShopWebSearchEntryFragment".equals(fragment.getClass().getSimpleName())) {
                // Bypass blank detection
                return;
            }

            BlankDetectableView blankDetectableView = getBlankDetectableView(activity);

            boolean isPageLoading = isPageLoading(blankDetectableView, rootView);
            boolean isInfiniteLoading = false;
            if (isPageLoading) {
                // Example: first scheduled at 0 ms and now 9500 ms, so reschedule; at 10200 ms
                // this falls through with isInfiniteLoading true and blankness is checked once.
                if (System.currentTimeMillis() - firstScheduleTimeMillis < MAX_WAIT_TIME_MILLIS_FOR_PAGE_LOAD) {
                    // Passing false means a page that ends up blank after loading still needs its
                    // own confirming re-check.
                    scheduler.reScheduleBlankDetection(RESCHEDULE_DELAY_MILLIS, firstScheduleTimeMillis, false);
                    return; // Wait and reschedule check as the page is loading
                } else {
                    isInfiniteLoading = true; // Page is still loading even after waiting for MAX_WAIT_TIME
                }
            }

            boolean isBlank = mDependencies.strategy().isViewBlank(activity, rootView);
            if (isBlank) {
                Log.d(TAG, "############## PAGE IS BLANK ##############");
                if (isDebugEnabled) {
                    Toast.makeText(activity, "BlankPageDetection: Page is blank", Toast.LENGTH_LONG).show();
                }

                // Infinite loading is reported at once, without the confirming re-check.
                if (isInfiniteLoading) {
                    mDependencies.reporter()
                            .reportMetrics("infinite-loading-blank", activity, fragment, null,
                            getBlankPageColorHex());
                    mDependencies.reporter().logCounter("infinite_loading",
                            "d1mk/2/02330460",
                            mDependencies.reporter().getFrameworkNameFromFragmentOrActivity(activity, fragment),
                            mDependencies.reporter().getFeatureNameFromFragmentOrActivity(activity, fragment),
                            isBlank);
                } else if (!isReScheduled) {
                    // A first blank result is not reported; the check runs again one second later
                    // and reports only if it is still blank then.
                    scheduler.reScheduleBlankDetection(RESCHEDULE_DELAY_MILLIS, firstScheduleTimeMillis, true);
                } else {
                    reportBlankPageMetrics(blankDetectableView, activity, fragment);
                }

            } else if (isInfiniteLoading) {
                mDependencies.reporter()
                        .reportMetrics("infinite-loading-not-blank", activity, fragment, null, null);
                mDependencies.reporter().logCounter("infinite_loading",
                        "d1mk/2/02330460",
                        mDependencies.reporter().getFrameworkNameFromFragmentOrActivity(activity, fragment),
                        mDependencies.reporter().getFeatureNameFromFragmentOrActivity(activity, fragment),
                        isBlank);
            }

            // Reached only when no early return happened, so loading reschedules and bypasses are
            // not timed.
            mDependencies.reporter().logTimer("detect_api_time", System.currentTimeMillis() - startTimeMillis,
                    "wvew/2/02330460", isBlank);
            Log.d(TAG, "detect time taken: " + (System.currentTimeMillis() - startTimeMillis));
        } catch (Throwable e) {
            Log.d(TAG, "error-detect: " + e);
            mDependencies.reporter().logError("detect", e);
        }
    }

    /**
     * Only the bitmap strategy exposes a color, so other strategies report null.
     */
    @Nullable
    String getBlankPageColorHex() {
        if (mDependencies.strategy()
                instanceof BlankDetectionBitmapCheckStrategy) {
            return ((BlankDetectionBitmapCheckStrategy) mDependencies.strategy())
                    .getBlankPageColorHex();
        }
        return null;
    }

    /**
     * Gives the view up to 100 ms to supply extra metrics. On timeout or any await failure, the
     * metrics are reported as null unless the view has already supplied them.
     */
    void reportBlankPageMetrics(BlankDetectableView blankDetectableView, Activity activity, Fragment fragment) {
        Map<String, String> additionalMetricsFromViewModel = null;
        if(blankDetectableView != null) {
            final TaskCompletionSource<Map<String, String>> taskCompletionSource = new TaskCompletionSource<>();
            Task<Map<String, String>> task = taskCompletionSource.getTask();
            // trySetResult ignores any call after the first, so a late callback after the timeout
            // path cannot overwrite the result.
            blankDetectableView.onBlankViewDetected(data ->
                taskCompletionSource.trySetResult(data)
            );
            try {
                // Tasks.await throws when called on the main thread, in which case the catch below
                // falls back to null metrics unless the view has already supplied them.
                Tasks.await(task, 100, TimeUnit.MILLISECONDS);
            } catch (Throwable  te) {
                // consume the exception
                taskCompletionSource.trySetResult(null);
            }
            // The task is complete here, either with the view's data or with the null set in the
            // catch; if the view answered before the catch, that null is ignored and the data is
            // kept.
            additionalMetricsFromViewModel = task.getResult();
        }

        mDependencies.reporter()
                .reportMetrics("blank", activity,
                fragment, additionalMetricsFromViewModel,
                getBlankPageColorHex());

        // Unlike the infinite-loading counters, this one is logged without the blank flag.
        mDependencies.reporter().logCounter("blank_page",
                "8wg5/2/02330460",
                mDependencies.reporter().getFrameworkNameFromFragmentOrActivity(activity, fragment),
                mDependencies.reporter().getFeatureNameFromFragmentOrActivity(activity, fragment));
    }

    /**
     * Depth-first search that stops at the first ProgressBar or Spinner for which isShown is true,
     * which needs the view and all its ancestors to be visible.
     */
    boolean isProgressShownOnScreen(View v) {
        if (null == v) {
            return false;
        } else if (isProgressView(v) && v.isShown()) {
            return true;
        }

        if (v instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) v;

            for (int i = 0, j = vg.getChildCount(); i < j; ++i) {
                if (isProgressShownOnScreen(vg.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isProgressView(View v) {
        return (v instanceof ProgressBar || v instanceof Spinner);
    }

    /**
     * Only these two activity types can provide a fragment; for any other activity, and when
     * neither applies, the result is null.
     */
    private Fragment getTopFragment(Activity activity) {
        Fragment fragment = null;
        if (activity instanceof FragmentContainer) {
            fragment = ((FragmentContainer) activity).getFragment();
        } else if (activity instanceof MigrationActivity) {
            fragment = ((MigrationActivity) activity).getFragment();
        }
        return fragment;
    }

    /**
     * The top fragment wins over the activity when both implement BlankDetectableView.
     */
    BlankDetectableView getBlankDetectableView(Activity activity) {
        BlankDetectableView blankDetectableView = null;
        Fragment fragment = getTopFragment(activity);
        if (fragment instanceof BlankDetectableView) {
            blankDetectableView = (BlankDetectableView) fragment;
        } else if (activity instanceof BlankDetectableView) {
            blankDetectableView = (BlankDetectableView) activity;
        }
        return blankDetectableView;
    }

    boolean isPageLoading(BlankDetectableView blankDetectableView, View rootView) {
        // The view's own loading flag short-circuits the scan of the view tree.
        if (blankDetectableView != null && blankDetectableView.getBlankDetectionContext().isLoading()) {
            return true;
        }
        return isProgressShownOnScreen(rootView);
    }

    View getActivityRootView(Activity activity) {
        // android.R.id.content holds the layout set by setContentView; if it is missing, the
        // result is null and detect logs an error.
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View rootView;
        // Use the first child of the content view, or the content view itself when it has no children
        if (null != contentView && contentView.getChildCount() > 0) {
            rootView = contentView.getChildAt(0);
        } else {
            rootView = contentView;
        }
        return rootView;
    }
}
