/*
 * Dagger factory that calls the module's providesEventBus on each get(); the single-bus scoping
 * comes from the component that wraps it, not from this class.
 */
package com.amazon.mobile.ssnap.dagger;

import com.google.common.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SsnapModule_ProvidesEventBusFactory implements Factory<EventBus> {
  private final SsnapModule module;

  public SsnapModule_ProvidesEventBusFactory(SsnapModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.providesEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(SsnapModule module) {
    return new SsnapModule_ProvidesEventBusFactory(module);
  }
}
