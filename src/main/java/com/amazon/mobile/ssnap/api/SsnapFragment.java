package com.amazon.mobile.ssnap.api;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.amazon.mShop.rendering.MShopBaseFragment;
import com.amazon.mobile.ssnap.util.FeatureLaunchUtils;
import com.amazon.platform.navigation.api.state.NavigationLocation;

/**
 * The fragment a feature is presented in: the screen that navigation shows and hides, that takes
 * back presses and key events, and that knows its place in navigation.
 */
public abstract class SsnapFragment extends MShopBaseFragment {
    private NavigationLocation mNavigationLocation;
    private Object mTransitionAnimator;

    /** Shown when resumed while not hidden. */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShown();
        }
    }

    /** Hidden and shown again by the screen's navigation. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onHidden();
        } else if (isResumed()) {
            onShown();
        }
    }

    /** The screen came to the front. */
    public void onShown() {
    }

    /** The screen went behind another. */
    public void onHidden() {
    }

    /** Re-applies the window's screenshot (FLAG_SECURE) setting for this feature. */
    public abstract void updateSecureFlags();

    /** The parameters the feature was launched with (from the fragment's arguments). */
    public FeatureLaunchParameters getLaunchParameters() {
        return FeatureLaunchUtils.argumentsToLaunchParameters(getArguments());
    }

    public NavigationLocation getNavigationLocation() {
        return mNavigationLocation;
    }

    public void setNavigationLocation(NavigationLocation navigationLocation) {
        mNavigationLocation = navigationLocation;
    }

    /** The animator of the screen transition that shows this fragment, or null. */
    public Object getTransitionAnimator() {
        return mTransitionAnimator;
    }

    /** True when this fragment is the one shown on top in its activity. */
    public boolean isTopFragment() {
        return isAdded() && isVisible() && !isHidden();
    }

    /** @deprecated results reach the fragment through {@link #onActivityResult}. */
    @Deprecated
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    /** @deprecated use {@link #onBackPressed()}. */
    @Deprecated
    public boolean handleBackButtonPress() {
        return onBackPressed();
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
