package com.amazon.mobile.ssnap.dagger;

import com.amazon.mobile.ssnap.api.DispatcherImpl;
import com.amazon.mobile.ssnap.api.DispatcherImpl_Factory;
import com.amazon.mobile.ssnap.modules.DispatcherModule;
import com.amazon.mobile.ssnap.modules.DispatcherModule_MembersInjector;
import com.google.common.eventbus.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerSsnapComponent implements SsnapComponent {
  private Provider<EventBus> providesEventBusProvider;

  private Provider<DispatcherImpl> dispatcherImplProvider;

  private MembersInjector<DispatcherModule> dispatcherModuleMembersInjector;

  private DaggerSsnapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.providesEventBusProvider =
        DoubleCheck.provider(SsnapModule_ProvidesEventBusFactory.create(builder.ssnapModule));
    this.dispatcherImplProvider =
        DoubleCheck.provider(DispatcherImpl_Factory.create(providesEventBusProvider));
    this.dispatcherModuleMembersInjector =
        DispatcherModule_MembersInjector.create(providesEventBusProvider, dispatcherImplProvider);
  }

  @Override
  public EventBus getEventBus() {
    return providesEventBusProvider.get();
  }

  @Override
  public DispatcherImpl getDispatcher() {
    return dispatcherImplProvider.get();
  }

  @Override
  public void inject(DispatcherModule dispatcherModule) {
    dispatcherModuleMembersInjector.injectMembers(dispatcherModule);
  }

  public static final class Builder {
    private SsnapModule ssnapModule;

    private Builder() {}

    public SsnapComponent build() {
      if (ssnapModule == null) {
        this.ssnapModule = new SsnapModule();
      }
      return new DaggerSsnapComponent(this);
    }

    public Builder ssnapModule(SsnapModule ssnapModule) {
      this.ssnapModule = ssnapModule;
      return this;
    }
  }
}
