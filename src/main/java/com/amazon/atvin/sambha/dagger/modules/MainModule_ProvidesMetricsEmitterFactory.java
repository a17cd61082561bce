/*
 * Wraps MainModule's MetricsEmitter provider as a Dagger Factory, so the interface binding can be
 * resolved through get().
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.atvin.sambha.metrics.MetricsEmitter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesMetricsEmitterFactory implements Factory<MetricsEmitter> {
  private final MainModule module;

  public MainModule_ProvidesMetricsEmitterFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MetricsEmitter get() {
    return Preconditions.checkNotNull(
        module.providesMetricsEmitter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MetricsEmitter> create(MainModule module) {
    return new MainModule_ProvidesMetricsEmitterFactory(module);
  }
}
