package com.amazon.mobile.ssnap.dagger;

import com.amazon.mobile.ssnap.api.DispatcherImpl;
import com.amazon.mobile.ssnap.modules.DispatcherModule;
import com.amazon.mobile.ssnap.modules.TracerModule;
import com.google.common.eventbus.EventBus;

import dagger.Component;

import javax.inject.Singleton;

/**
 * The feature host's graph: one event bus and one dispatcher for the app, and what the native
 * modules are given.
 */
@Singleton
@Component(modules = SsnapModule.class)
public interface SsnapComponent {
    EventBus getEventBus();

    DispatcherImpl getDispatcher();

    void inject(DispatcherModule dispatcherModule);

    void inject(TracerModule tracerModule);
}
