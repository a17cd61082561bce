/*
 * Dagger factory that builds a RewardsOdcService, resolving its ODCAccessor, ObjectMapper and
 * MetricsPublisher providers on every get and passing them to the injected constructor.
 */
package com.amazon.apay.smartwallet.rewardwidgets.sliderwidget.service;

import com.amazon.apay.dashboard.nativedataprovider.accessor.ODCAccessor;
import com.amazon.apay.smartwallet.commons.metrics.MetricsPublisher;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsOdcService_Factory implements Factory<RewardsOdcService> {
  /**
   * Held as a provider, so the accessor is fetched only when get runs.
   */
  private final Provider<ODCAccessor> accessorProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<MetricsPublisher> metricsPublisherProvider;

  public RewardsOdcService_Factory(Provider<ODCAccessor> accessorProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<MetricsPublisher> metricsPublisherProvider) {
    this.accessorProvider = accessorProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.metricsPublisherProvider = metricsPublisherProvider;
  }

  @Override
  public RewardsOdcService get() {
    return new RewardsOdcService(accessorProvider.get(), objectMapperProvider.get(), metricsPublisherProvider.get());
  }

  /**
   * Static creation method that simply forwards the three providers to the constructor.
   */
  public static RewardsOdcService_Factory create(Provider<ODCAccessor> accessorProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<MetricsPublisher> metricsPublisherProvider) {
    return new RewardsOdcService_Factory(accessorProvider, objectMapperProvider, metricsPublisherProvider);
  }
}
