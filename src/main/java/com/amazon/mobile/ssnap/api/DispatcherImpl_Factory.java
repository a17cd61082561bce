/*
 * Builds a DispatcherImpl from a provider of the event bus. It asks for the bus and creates a new
 * dispatcher on every get call, keeping no instance here.
 */
package com.amazon.mobile.ssnap.api;

import com.google.common.eventbus.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatcherImpl_Factory implements Factory<DispatcherImpl> {
  private final Provider<EventBus> eventBusProvider;

  public DispatcherImpl_Factory(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public DispatcherImpl get() {
    return new DispatcherImpl(eventBusProvider.get());
  }

  public static Factory<DispatcherImpl> create(Provider<EventBus> eventBusProvider) {
    return new DispatcherImpl_Factory(eventBusProvider);
  }
}
