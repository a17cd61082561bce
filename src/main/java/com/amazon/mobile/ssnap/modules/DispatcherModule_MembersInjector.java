/*
 * Fills the two injected fields of DispatcherModule, the event bus and the dispatcher, from Dagger
 * providers. injectMembers sets both at once after a null check, while the two static methods each
 * set one field from a given provider. Each injection calls get() on its provider, so whether
 * instances are shared depends on how those providers are bound.
 */
package com.amazon.mobile.ssnap.modules;

import com.amazon.mobile.ssnap.api.DispatcherImpl;
import com.google.common.eventbus.EventBus;

import dagger.MembersInjector;

import java.util.Objects;

import javax.inject.Provider;

public final class DispatcherModule_MembersInjector implements MembersInjector<DispatcherModule> {
  private final Provider<EventBus> mEventBusProvider;

  private final Provider<DispatcherImpl> mDispatcherProvider;

  public DispatcherModule_MembersInjector(Provider<EventBus> mEventBusProvider,
      Provider<DispatcherImpl> mDispatcherProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mDispatcherProvider = mDispatcherProvider;
  }

  public static MembersInjector<DispatcherModule> create(Provider<EventBus> mEventBusProvider,
      Provider<DispatcherImpl> mDispatcherProvider) {
    return new DispatcherModule_MembersInjector(mEventBusProvider, mDispatcherProvider);
  }

  @Override
  public void injectMembers(DispatcherModule instance) {
    // Checking for null here fails at once with a clear message, before either field write is
    // attempted.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    instance.mEventBus = mEventBusProvider.get();
    instance.mDispatcher = mDispatcherProvider.get();
  }

  public static void injectMEventBus(DispatcherModule instance,
      Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }

  public static void injectMDispatcher(DispatcherModule instance,
      Provider<DispatcherImpl> mDispatcherProvider) {
    instance.mDispatcher = mDispatcherProvider.get();
  }
}
