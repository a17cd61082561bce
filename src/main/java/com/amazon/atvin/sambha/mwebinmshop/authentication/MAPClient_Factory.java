/*
 * Dagger factory for MAPClient that keeps a provider for the Katal metric emitter and builds a new
 * MAPClient from it on each get call.
 */
package com.amazon.atvin.sambha.mwebinmshop.authentication;

import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MAPClient_Factory implements Factory<MAPClient> {
  private final Provider<KatalMetricEmitter> metricsEmitterProvider;

  public MAPClient_Factory(Provider<KatalMetricEmitter> metricsEmitterProvider) {
    this.metricsEmitterProvider = metricsEmitterProvider;
  }

  @Override
  public MAPClient get() {
    // The emitter comes from the provider at construction time, so whether clients share it
    // depends on that provider.
    return new MAPClient(metricsEmitterProvider.get());
  }

  public static MAPClient_Factory create(Provider<KatalMetricEmitter> metricsEmitterProvider) {
    return new MAPClient_Factory(metricsEmitterProvider);
  }
}
