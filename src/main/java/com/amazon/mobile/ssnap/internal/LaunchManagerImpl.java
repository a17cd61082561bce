/*
 * Builds fragments directly through SsnapFragmentImpl. For launches it wraps the parameters in an
 * SsnapFragmentGenerator, which the modal service or the navigation service turns into a screen.
 * The URI form parses the link into launch parameters and goes through that same launchFeature
 * path. Prewarming goes to the core manager and availability checks go to the client store.
 * isDefaultLifecycleListener compares a listener by identity with the one the graph injects.
 */
package com.amazon.mobile.ssnap.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.mShop.modal.api.ModalConfiguration;
import com.amazon.mShop.modal.api.ModalService;
import com.amazon.mShop.modal.api.layout.FullScreenModalLayout;
import com.amazon.mShop.modal.api.layout.FullScreenModalParameters;
import com.amazon.mobile.ssnap.SsnapFragmentGenerator;
import com.amazon.mobile.ssnap.SsnapFragmentImpl;
import com.amazon.mobile.ssnap.api.FeatureLaunchParameters;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.api.SsnapFragment;
import com.amazon.mobile.ssnap.clientstore.ClientStore;
import com.amazon.mobile.ssnap.internal.core.CoreManager;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.service.ShopKitProvider;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Launches features: as a fragment for the caller to place, or as a page of the home screen or a
 * full-screen modal of navigation. A link ssnap://host/feature/launchPoint?name=value opens the
 * feature's launch point as a page, with the query as its launch options.
 */
@Singleton
public class LaunchManagerImpl implements LaunchManager {
    /**
     * Page launches name this activity by string, and the navigation service receives the intent
     * aimed at it.
     */
    static final String MAIN_ACTIVITY = "com.amazon.mShop.navigation.MainActivity";

    private final CoreManager mCoreManager;
    private final ClientStore mClientStore;
    private final SsnapFeatureLifecycleListener mDefaultLifecycleListener;

    @Inject
    public LaunchManagerImpl(CoreManager coreManager, ClientStore clientStore,
                             SsnapFeatureLifecycleListener defaultLifecycleListener) {
        mCoreManager = coreManager;
        mClientStore = clientStore;
        mDefaultLifecycleListener = defaultLifecycleListener;
    }

    @Override
    public SsnapFragment fragmentForFeature(FeatureLaunchParameters parameters) {
        return SsnapFragmentImpl.newInstance(parameters);
    }

    @Override
    public SsnapFragment fragmentForFeature(String featureName, String launchPoint, Bundle launchOptions) {
        // Packs the three values into launch parameters, so both overloads build the fragment the
        // same way.
        return fragmentForFeature(new FeatureLaunchParameters.Builder()
                .featureName(featureName)
                .launchPoint(launchPoint)
                .launchOptions(launchOptions)
                .build());
    }

    @Override
    public void launchFeature(Context context, FeatureLaunchParameters parameters) {
        SsnapFragmentGenerator generator = new SsnapFragmentGenerator(parameters);
        NavigationOrigin origin = new NavigationOrigin(LaunchManagerImpl.class);
        // A null launch view type means a page launch; only a type that asks for modal display
        // goes to the modal service.
        if (parameters.getLaunchViewType() != null && parameters.getLaunchViewType().shouldDisplayAsModal()) {
            // The modal is keyed by the feature name and uses the suffix duplicate strategy for a
            // feature that is already presented.
            ShopKitProvider.getService(ModalService.class).presentModal(parameters.getFeatureName(),
                    new ModalConfiguration(FullScreenModalLayout.class, new FullScreenModalParameters(generator), null,
                            ModalConfiguration.DuplicateModalStrategy.DUPLICATE_MODAL_STRATEGY_SUFFIX), origin);
            // Returning here keeps a modal launch from also navigating to a page.
            return;
        }
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ShopKitProvider.getService(NavigationService.class).navigate(context, intent, generator, origin);
    }

    @Override
    public void launchFeatureByUri(Context context, Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (!"ssnap".equals(uri.getScheme()) || segments.isEmpty()) {
            throw new IllegalArgumentException("Not a feature link: " + uri);
        }
        Bundle options = new Bundle();
        // Every value is stored as a string; for a repeated name, getQueryParameter keeps only the
        // first value.
        for (String name : uri.getQueryParameterNames()) {
            options.putString(name, uri.getQueryParameter(name));
        }
        launchFeature(context, new FeatureLaunchParameters.Builder()
                .featureName(segments.get(0))
                .launchPoint(segments.size() > 1 ? segments.get(1) : segments.get(0))
                .launchOptions(options)
                .build());
    }

    @Override
    public void prewarmFeature(String featureName) {
        // Starts the fetch without waiting for it; the task the core manager returns is not kept.
        mCoreManager.prewarm(featureName);
    }

    /** A feature is known once registered or once its manifest was downloaded. */
    @Override
    public boolean isFeatureAvailable(String featureName) {
        return mClientStore.getFeatureProfile(featureName) != null
                || mClientStore.getManifestLastDownloadDate(featureName) != null;
    }

    @Override
    public boolean isDefaultLifecycleListener(SsnapFeatureLifecycleListener listener) {
        // The check is by identity with the graph's singleton listener, and a null listener also
        // counts as the default.
        return listener == null || listener == mDefaultLifecycleListener;
    }
}
