/*
 * Dagger members injector that fills MetricModule's DcmMetricsHelper field from a provider. create
 * wraps the provider, and injectMembers writes the field on a module that has already been
 * constructed.
 */
package com.amazon.mobile.ssnap.modules;

import com.amazon.mobile.ssnap.metrics.DcmMetricsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MetricModule_MembersInjector implements MembersInjector<MetricModule> {
  private final Provider<DcmMetricsHelper> mDcmMetricsHelperProvider;

  public MetricModule_MembersInjector(Provider<DcmMetricsHelper> mDcmMetricsHelperProvider) {
    this.mDcmMetricsHelperProvider = mDcmMetricsHelperProvider;
  }

  public static MembersInjector<MetricModule> create(Provider<DcmMetricsHelper> mDcmMetricsHelperProvider) {
    return new MetricModule_MembersInjector(mDcmMetricsHelperProvider);
  }

  @Override
  public void injectMembers(MetricModule instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes a value from the provider on every call, so whether modules share one helper depends
    // on the provider's scope.
    instance.mDcmMetricsHelper = mDcmMetricsHelperProvider.get();
  }
}
