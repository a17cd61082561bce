package com.amazon.mobile.ssnap.dagger;

import com.amazon.mobile.ssnap.api.DispatcherImpl;
import com.amazon.mobile.ssnap.api.DispatcherImpl_Factory;
import com.amazon.mobile.ssnap.modules.DispatcherModule;
import com.amazon.mobile.ssnap.modules.DispatcherModule_MembersInjector;
import com.amazon.mobile.ssnap.modules.TracerModule;
import com.amazon.mobile.ssnap.modules.TracerModule_MembersInjector;
import com.amazon.mobile.ssnap.debug.Debuggability;
import com.amazon.mobile.ssnap.debug.Debuggability_Factory;
import com.google.common.eventbus.EventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerSsnapComponent implements SsnapComponent {
  private Provider<EventBus> providesEventBusProvider;

  private Provider<DispatcherImpl> dispatcherImplProvider;

  private MembersInjector<DispatcherModule> dispatcherModuleMembersInjector;

  private Provider<Debuggability> debuggabilityProvider;

  private MembersInjector<TracerModule> tracerModuleMembersInjector;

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
    this.debuggabilityProvider = DoubleCheck.provider(Debuggability_Factory.create());
    this.tracerModuleMembersInjector = TracerModule_MembersInjector.create(debuggabilityProvider);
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

  @Override
  public void inject(TracerModule tracerModule) {
    tracerModuleMembersInjector.injectMembers(tracerModule);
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
