/*
 * Dagger factory that builds a new SsnapMetricsHelper on every get() call from the metrics and
 * marketplace delegate providers. The helper's weblab service is not provided here; the
 * two-argument constructor looks it up through ShopKitProvider.
 */
package com.amazon.mobile.ssnap.metrics;

import com.amazon.mobile.ssnap.clientstore.delegate.MarketplaceDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.MetricsDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsnapMetricsHelper_Factory implements Factory<SsnapMetricsHelper> {
  private final Provider<MetricsDelegate> metricsDelegateProvider;

  private final Provider<MarketplaceDelegate> marketplaceDelegateProvider;

  public SsnapMetricsHelper_Factory(Provider<MetricsDelegate> metricsDelegateProvider,
      Provider<MarketplaceDelegate> marketplaceDelegateProvider) {
    this.metricsDelegateProvider = metricsDelegateProvider;
    this.marketplaceDelegateProvider = marketplaceDelegateProvider;
  }

  @Override
  public SsnapMetricsHelper get() {
    // Providers are read on each call, and each call constructs a new helper.
    return new SsnapMetricsHelper(metricsDelegateProvider.get(), marketplaceDelegateProvider.get());
  }

  /**
   * Static entry point that only wraps the providers, so nothing is resolved until get() is
   * called.
   */
  public static Factory<SsnapMetricsHelper> create(
      Provider<MetricsDelegate> metricsDelegateProvider,
      Provider<MarketplaceDelegate> marketplaceDelegateProvider) {
    return new SsnapMetricsHelper_Factory(metricsDelegateProvider, marketplaceDelegateProvider);
  }
}
