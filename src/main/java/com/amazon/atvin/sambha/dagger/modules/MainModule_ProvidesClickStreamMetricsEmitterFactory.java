/*
 * Wraps MainModule's click-stream emitter provider in a Dagger Factory, holding the module so each
 * request can be forwarded to it.
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.atvin.sambha.metrics.ClickStreamMetricsEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesClickStreamMetricsEmitterFactory implements Factory<ClickStreamMetricsEmitter> {
  private final MainModule module;

  public MainModule_ProvidesClickStreamMetricsEmitterFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ClickStreamMetricsEmitter get() {
    return Preconditions.checkNotNull(
        module.providesClickStreamMetricsEmitter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClickStreamMetricsEmitter> create(MainModule module) {
    return new MainModule_ProvidesClickStreamMetricsEmitterFactory(module);
  }
}
