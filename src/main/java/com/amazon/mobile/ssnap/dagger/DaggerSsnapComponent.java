/*
 * Wires the Ssnap object graph from an SsnapModule: initialize builds one provider per binding,
 * and most are wrapped with DoubleCheck, so their object is built on first request and the same
 * instance is returned afterwards. Objects reach each other through these providers; for example,
 * the CoreManager, the LaunchManager and injected fragments all share one ClientStore. The getters
 * hand out graph objects, and the inject methods fill the members of DispatcherModule,
 * TracerModule and SsnapFragmentImpl instances built elsewhere.
 */
package com.amazon.mobile.ssnap.dagger;

import com.amazon.mShop.telemetry.api.Telemetry;
import com.amazon.mobile.ssnap.SsnapFragmentImpl;
import com.amazon.mobile.ssnap.SsnapFragmentImpl_MembersInjector;
import com.amazon.mobile.ssnap.api.DispatcherImpl;
import com.amazon.mobile.ssnap.api.DispatcherImpl_Factory;
import com.amazon.mobile.ssnap.api.LaunchManager;
import com.amazon.mobile.ssnap.api.SsnapFeatureLifecycleListener;
import com.amazon.mobile.ssnap.clientstore.ClientStore;
import com.amazon.mobile.ssnap.clientstore.delegate.MarketplaceDelegate;
import com.amazon.mobile.ssnap.clientstore.delegate.MetricsDelegate;
import com.amazon.mobile.ssnap.debug.Debuggability;
import com.amazon.mobile.ssnap.debug.Debuggability_Factory;
import com.amazon.mobile.ssnap.internal.FeatureInstanceManager;
import com.amazon.mobile.ssnap.internal.LaunchManagerImpl;
import com.amazon.mobile.ssnap.internal.core.CoreManager;
import com.amazon.mobile.ssnap.metrics.SsnapLogger;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper;
import com.amazon.mobile.ssnap.metrics.SsnapMetricsHelper_Factory;
import com.amazon.mobile.ssnap.modules.DispatcherModule;
import com.amazon.mobile.ssnap.modules.DispatcherModule_MembersInjector;
import com.amazon.mobile.ssnap.modules.TracerModule;
import com.amazon.mobile.ssnap.modules.TracerModule_MembersInjector;
import com.amazon.mobile.ssnap.telemetry.SsnapTelemetryLogger;
import com.amazon.mobile.ssnap.util.SsnapRootViewProvider;
import com.amazon.platform.service.ShopKitProvider;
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

  private Provider<MetricsDelegate> providesMetricsDelegateProvider;

  private Provider<MarketplaceDelegate> providesMarketplaceDelegateProvider;

  private Provider<ClientStore> providesClientStoreProvider;

  private Provider<SsnapFeatureLifecycleListener> providesDefaultLifecycleListenerProvider;

  private Provider<CoreManager> coreManagerProvider;

  private Provider<LaunchManager> providesLaunchManagerProvider;

  private Provider<SsnapMetricsHelper> ssnapMetricsHelperProvider;

  private Provider<FeatureInstanceManager> featureInstanceManagerProvider;

  private Provider<SsnapRootViewProvider> ssnapRootViewProvider;

  private Provider<SsnapLogger> ssnapLoggerProvider;

  private Provider<SsnapTelemetryLogger> ssnapTelemetryLoggerProvider;

  private MembersInjector<SsnapFragmentImpl> ssnapFragmentImplMembersInjector;

  /**
   * Private; instances come only from Builder.build.
   */
  private DaggerSsnapComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Captured by the lambdas below, so every later module call goes to this same module.
    final SsnapModule module = builder.ssnapModule;
    // Order matters in this method: factory create calls take the provider fields' current values,
    // so each provider must be assigned before a later line passes it on, or null would be
    // captured.
    this.providesEventBusProvider =
        DoubleCheck.provider(SsnapModule_ProvidesEventBusFactory.create(module));
    this.dispatcherImplProvider =
        DoubleCheck.provider(DispatcherImpl_Factory.create(providesEventBusProvider));
    this.dispatcherModuleMembersInjector =
        DispatcherModule_MembersInjector.create(providesEventBusProvider, dispatcherImplProvider);
    this.debuggabilityProvider = DoubleCheck.provider(Debuggability_Factory.create());
    this.tracerModuleMembersInjector = TracerModule_MembersInjector.create(debuggabilityProvider);
    // Method references and lambdas defer these module calls to the first get, not to graph
    // construction.
    this.providesMetricsDelegateProvider = DoubleCheck.provider(module::providesMetricsDelegate);
    this.providesMarketplaceDelegateProvider = DoubleCheck.provider(module::providesMarketplaceDelegate);
    // The ClientStore is built on first request, after the metrics and marketplace delegates are
    // fetched; both are the same instances that other bindings receive.
    this.providesClientStoreProvider = DoubleCheck.provider(() -> module.providesClientStore(
        providesMetricsDelegateProvider.get(), providesMarketplaceDelegateProvider.get()));
    this.providesDefaultLifecycleListenerProvider =
        DoubleCheck.provider(module::providesDefaultLifecycleListener);
    this.coreManagerProvider =
        DoubleCheck.provider(() -> new CoreManager(providesClientStoreProvider.get()));
    // The module receives a LaunchManagerImpl made from the shared CoreManager, ClientStore and
    // default lifecycle listener, and whatever it returns is kept as the one LaunchManager.
    this.providesLaunchManagerProvider = DoubleCheck.provider(() -> module.providesLaunchManager(
        new LaunchManagerImpl(coreManagerProvider.get(), providesClientStoreProvider.get(),
            providesDefaultLifecycleListenerProvider.get())));
    this.ssnapMetricsHelperProvider = DoubleCheck.provider(SsnapMetricsHelper_Factory.create(
        providesMetricsDelegateProvider, providesMarketplaceDelegateProvider));
    this.featureInstanceManagerProvider = DoubleCheck.provider(FeatureInstanceManager::new);
    // Not wrapped in DoubleCheck: each get builds a new SsnapRootViewProvider, so each injected
    // fragment gets its own.
    this.ssnapRootViewProvider = SsnapRootViewProvider::new;
    this.ssnapLoggerProvider = DoubleCheck.provider(SsnapLogger::new);
    // The Telemetry service is looked up when the logger is first requested, not when the
    // component is built.
    this.ssnapTelemetryLoggerProvider = DoubleCheck.provider(() -> new SsnapTelemetryLogger(
        ShopKitProvider.getService(Telemetry.class), ssnapMetricsHelperProvider.get()));
    // These providers must follow the parameter order of the injector's create method.
    this.ssnapFragmentImplMembersInjector = SsnapFragmentImpl_MembersInjector.create(
        providesLaunchManagerProvider, coreManagerProvider, providesClientStoreProvider,
        providesDefaultLifecycleListenerProvider, debuggabilityProvider,
        featureInstanceManagerProvider, ssnapRootViewProvider, ssnapMetricsHelperProvider,
        ssnapLoggerProvider, ssnapTelemetryLoggerProvider);
  }

  @Override
  public EventBus getEventBus() {
    return providesEventBusProvider.get();
  }

  @Override
  public DispatcherImpl getDispatcher() {
    return dispatcherImplProvider.get();
  }

  /**
   * The first call builds the LaunchManager's dependencies, including the ClientStore, if none of
   * them was requested yet.
   */
  @Override
  public LaunchManager getLaunchManager() {
    return providesLaunchManagerProvider.get();
  }

  @Override
  public ClientStore getClientStore() {
    return providesClientStoreProvider.get();
  }

  @Override
  public SsnapMetricsHelper getSsnapMetricsHelper() {
    return ssnapMetricsHelperProvider.get();
  }

  @Override
  public SsnapFeatureLifecycleListener getDefaultLifecycleListener() {
    return providesDefaultLifecycleListenerProvider.get();
  }

  @Override
  public void inject(DispatcherModule dispatcherModule) {
    dispatcherModuleMembersInjector.injectMembers(dispatcherModule);
  }

  @Override
  public void inject(TracerModule tracerModule) {
    tracerModuleMembersInjector.injectMembers(tracerModule);
  }

  /**
   * Sets the fragment's injected members; each call gives a new SsnapRootViewProvider but shares
   * every other object.
   */
  @Override
  public void inject(SsnapFragmentImpl ssnapFragment) {
    ssnapFragmentImplMembersInjector.injectMembers(ssnapFragment);
  }

  /**
   * Collects the optional SsnapModule for build.
   */
  public static final class Builder {
    private SsnapModule ssnapModule;

    private Builder() {}

    public SsnapComponent build() {
      // A missing module, including one set to null, is replaced with a default SsnapModule.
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
