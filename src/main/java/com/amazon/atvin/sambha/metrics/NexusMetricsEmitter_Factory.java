/*
 * Dagger factory that keeps one shared factory instance and builds a new NexusMetricsEmitter,
 * which needs no dependencies, on every get call.
 */
package com.amazon.atvin.sambha.metrics;

import dagger.internal.Factory;

public final class NexusMetricsEmitter_Factory implements Factory<NexusMetricsEmitter> {
  private static final NexusMetricsEmitter_Factory INSTANCE = new NexusMetricsEmitter_Factory();

  @Override
  public NexusMetricsEmitter get() {
    return new NexusMetricsEmitter();
  }

  public static NexusMetricsEmitter_Factory create() {
    return INSTANCE;
  }
}
