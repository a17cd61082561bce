package com.amazon.mobile.ssnap.dagger;

import com.amazon.mobile.ssnap.SsnapFragmentImpl;
import com.amazon.mobile.ssnap.api.DispatcherImpl;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.clientstore.ClientStore;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper;
import com.amazon.mobile.ssnap.modules.DispatcherModule;
import com.amazon.mobile.ssnap.modules.TracerModule;
import com.google.common.eventbus.EventBus;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The feature host's graph: one event bus and one dispatcher for the app, the feature runtime
 * (client store, cores, launcher, metrics), and what the native modules and fragments are given.
 */
@Singleton
@Component(modules = SsnapModule.class)
public interface SsnapComponent {
    EventBus getEventBus();

    DispatcherImpl getDispatcher();

    LaunchManager getLaunchManager();

    ClientStore getClientStore();

    SsnapMetricsHelper getSsnapMetricsHelper();

    SsnapFeatureLifecycleListener getDefaultLifecycleListener();

    void inject(DispatcherModule dispatcherModule);

    void inject(TracerModule tracerModule);

    void inject(SsnapFragmentImpl ssnapFragment);
}
