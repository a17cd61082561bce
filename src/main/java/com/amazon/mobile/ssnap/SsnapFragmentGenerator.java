package com.amazon.mobile.ssnap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.amazon.mShop.rendering.FragmentGenerator;
import com.amazon.mShop.rendering.SwitchTransaction;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.platform.navigation.api.state.NavigationLocation;

/**
 * A feature as a page or modal of navigation: its fragment is made from the launch parameters and
 * knows where in navigation it is.
 */
public class SsnapFragmentGenerator extends FragmentGenerator {
    private final FeatureLaunchParameters mParameters;

    public SsnapFragmentGenerator(FeatureLaunchParameters parameters) {
        mParameters = parameters;
    }

    public FeatureLaunchParameters getLaunchParameters() {
        return mParameters;
    }

    @NonNull
    @Override
    public Fragment newInstance() {
        return SsnapFragmentImpl.newInstance(mParameters);
    }

    @Override
    public Fragment activate(Context context, SwitchTransaction transaction, NavigationLocation location) {
        Fragment fragment = super.activate(context, transaction, location);
        ((SsnapFragmentImpl) fragment).setNavigationLocation(location);
        return fragment;
    }
}
