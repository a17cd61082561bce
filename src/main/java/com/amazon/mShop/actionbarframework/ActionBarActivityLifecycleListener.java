package com.amazon.mShop.actionbarframework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amazon.mShop.actionbarframework.extensionpoint.ActionBarEventsSenderImpl;
import com.amazon.mShop.actionbarframework.models.ActionBarModel;
import com.amazon.mShop.actionbarframework.presenters.ActionBarPresenter;
import com.amazon.mShop.actionbarframework.views.ActionBarContainerView;
import com.amazon.mShop.actionbarframework.views.ActionBarUIOrchestrator;
import com.amazon.mShop.appCX.rendering.AppCXService;
import com.amazon.mShop.appCX.rendering.AppCXTabbedProgram;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.rendering.FragmentController;
import com.amazon.platform.service.ShopKitProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity lifecycle listener (point com.amazon.platform.core.activity-lifecycle-events): when the
 * home screen starts, puts the action bar's container at the bottom of its content and sets up
 * the presenter that {@link ActionBarServiceImpl} drives; each page the home screen then shows
 * (a new page, or a kept one shown again) is a navigation for the presenter (its bar reset, its
 * web view's scroll followed, the bar's listeners told of the page). A new home screen gets its
 * own; the home screen's end takes them down.
 */
public class ActionBarActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    private static ActionBarUIOrchestrator sOrchestrator;
    private static final Map<Activity, PageTracker> sTrackers = new HashMap<>();

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        ActionBarPresenter current = ActionBarServiceImpl.getPresenter();
        if (!(activity instanceof MainActivity)
                || (current != null && current.getActionBarContainerView().getContext() == activity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        PageTracker previous = sTrackers.remove(activity);
        if (previous != null) {
            fragmentManager.unregisterFragmentLifecycleCallbacks(previous);
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(previous);
            ((ViewGroup) activity.findViewById(android.R.id.content))
                    .removeView(previous.mPresenter.getActionBarContainerView());
        }
        final ActionBarContainerView containerView = new ActionBarContainerView(activity, fragmentManager);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(containerView);
        if (sOrchestrator != null) {
            sOrchestrator.release();
        }
        if (current != null) {
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(current);
        }
        ActionBarUIOrchestrator orchestrator = new ActionBarUIOrchestrator(activity);
        sOrchestrator = orchestrator;
        final ActionBarPresenter presenter = new ActionBarPresenter(containerView, new ActionBarModel(), orchestrator,
                new ActionBarEventsSenderImpl(), new ActionBarEventDispatcher());
        containerView.setDelegate(presenter);
        orchestrator.setDelegate(presenter);
        presenter.registerPresenterToBroadcastReceiver(activity.getApplicationContext());
        PageTracker pages = new PageTracker(activity, presenter);
        fragmentManager.registerFragmentLifecycleCallbacks(pages, false);
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(pages);
        sTrackers.put(activity, pages);
        ActionBarServiceImpl.setPresenter(presenter);
        presenter.actionBarSetupHasCompleted();
    }

    /**
     * Tells the presenter of each page the home screen shows, the current page of the program on
     * screen: a new page once it is resumed, a page kept on its stack and shown again (back, a tab
     * switch) once the screen is laid out with it.
     */
    static final class PageTracker extends FragmentManager.FragmentLifecycleCallbacks
            implements ViewTreeObserver.OnGlobalLayoutListener {
        private final Activity mActivity;
        private final ActionBarPresenter mPresenter;
        private Fragment mShown;

        PageTracker(Activity activity, ActionBarPresenter presenter) {
            mActivity = activity;
            mPresenter = presenter;
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
            onPageShown();
        }

        @Override
        public void onGlobalLayout() {
            onPageShown();
        }

        private void onPageShown() {
            AppCXTabbedProgram program = ShopKitProvider.getService(AppCXService.class).getApp().getCurrentProgram();
            FragmentController controller = program == null ? null : program.getExtension(FragmentController.class);
            Fragment page = controller == null ? null : controller.getCurrentFragment();
            if (page != null && page != mShown && page.getActivity() == mActivity && page.isResumed() && !page.isHidden()) {
                mShown = page;
                mPresenter.onNavigation(page);
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        sTrackers.remove(activity);
        ActionBarPresenter presenter = ActionBarServiceImpl.getPresenter();
        if (presenter != null && presenter.getActionBarContainerView().getContext() == activity) {
            ActionBarServiceImpl.setPresenter(null);
            if (sOrchestrator != null) {
                sOrchestrator.release();
                sOrchestrator = null;
            }
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(presenter);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
