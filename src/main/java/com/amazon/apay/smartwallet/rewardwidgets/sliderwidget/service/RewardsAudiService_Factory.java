/*
 * Dagger factory that builds a RewardsAudiService by resolving the accessor, ObjectMapper and
 * MetricsPublisher providers each time get is called and passing them to the injected constructor
 * in that order.
 */
package com.amazon.apay.smartwallet.rewardwidgets.sliderwidget.service;

import com.amazon.apay.dashboard.nativedataprovider.accessor.AUDIV2Accessor;
import com.amazon.apay.smartwallet.commons.metrics.MetricsPublisher;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsAudiService_Factory implements Factory<RewardsAudiService> {
  /**
   * Stored as providers rather than values, so each dependency is looked up only when get runs.
   */
  private final Provider<AUDIV2Accessor> accessorProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<MetricsPublisher> metricsPublisherProvider;

  public RewardsAudiService_Factory(Provider<AUDIV2Accessor> accessorProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<MetricsPublisher> metricsPublisherProvider) {
    this.accessorProvider = accessorProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.metricsPublisherProvider = metricsPublisherProvider;
  }

  @Override
  public RewardsAudiService get() {
    return new RewardsAudiService(accessorProvider.get(), objectMapperProvider.get(), metricsPublisherProvider.get());
  }

  /**
   * Static creation method equivalent to calling the constructor with the same three providers.
   */
  public static RewardsAudiService_Factory create(Provider<AUDIV2Accessor> accessorProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<MetricsPublisher> metricsPublisherProvider) {
    return new RewardsAudiService_Factory(accessorProvider, objectMapperProvider, metricsPublisherProvider);
  }
}
