package com.amazon.mobile.ssnap.dagger;

import com.google.common.eventbus.EventBus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the event bus the dispatcher posts on and the script-side modules listen to.
 */
@Module
public class SsnapModule {
    @Provides
    @Singleton
    public EventBus providesEventBus() {
        return new EventBus("ssnap");
    }
}
