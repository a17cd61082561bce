/*
 * Implements AppComponent by wiring each MainModule-backed accessor to a factory that calls the
 * module's matching provides method. initialize wraps every one of those factories in DoubleCheck,
 * so the first getter call creates the object and later calls on the same component return that
 * same instance. The quality-control and subtitle-control providers are not wrapped and come
 * straight from their factories on each call. Construction runs only through the nested Builder,
 * which insists on a non-null MainModule.
 */
package com.amazon.atvin.sambha.dagger;

import com.amazon.atvin.sambha.ReactNativeElementsSupplier;
import com.amazon.atvin.sambha.dagger.modules.MainModule;
import com.amazon.atvin.sambha.dagger.modules.MainModule_ProvidesClickStreamMetricEventParserFactory;
import com.amazon.atvin.sambha.dagger.modules.MainModule_ProvidesClickStreamMetricsEmitterFactory;
import com.amazon.atvin.sambha.dagger.modules.MainModule_ProvidesDataStoreModuleFactory;
import com.amazon.atvin.sambha.dagger.modules.MainModule_ProvidesDeviceInfoModuleFactory;
import com.amazon.atvin.sambha.dagger.modules.MainModule_ProvidesExoPlayerManagerFactory;
import com.amazon.atvin.sambha.dagger.modules.MainModule_ProvidesMetricsEmitterFactory;
import com.amazon.atvin.sambha.dagger.modules.MainModule_ProvidesOrientationModuleFactory;
import com.amazon.atvin.sambha.dagger.modules.MainModule_ProvidesSystemUiViewManagerFactory;
import com.amazon.atvin.sambha.exo.qualitycontrol.provider.QualityControlComponentProvider;
import com.amazon.atvin.sambha.exo.qualitycontrol.provider.QualityControlComponentProvider_Factory;
import com.amazon.atvin.sambha.exo.rn.ReactExoplayerViewManager;
import com.amazon.atvin.sambha.exo.subtitlecontrol.provider.SubtitleControlComponentProvider;
import com.amazon.atvin.sambha.exo.subtitlecontrol.provider.SubtitleControlComponentProvider_Factory;
import com.amazon.atvin.sambha.metrics.ClickStreamMetricsEmitter;
import com.amazon.atvin.sambha.metrics.MetricsEmitter;
import com.amazon.atvin.sambha.nativemodules.DataStoreModule;
import com.amazon.atvin.sambha.nativemodules.DeviceInfoModule;
import com.amazon.atvin.sambha.nativemodules.OrientationModule;
import com.amazon.atvin.sambha.nativeviews.ReactSystemUiViewManager;
import com.amazon.mobile.ssnap.metrics.ClickStreamMetricEventParser;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field below is assigned once in initialize and read by the matching getter; all
   * are caching DoubleCheck wrappers.
   */
  private Provider<OrientationModule> providesOrientationModuleProvider;

  private Provider<DataStoreModule> providesDataStoreModuleProvider;

  private Provider<DeviceInfoModule> providesDeviceInfoModuleProvider;

  private Provider<MetricsEmitter> providesMetricsEmitterProvider;

  private Provider<ReactExoplayerViewManager> providesExoPlayerManagerProvider;

  private Provider<ReactSystemUiViewManager> providesSystemUiViewManagerProvider;

  private Provider<ClickStreamMetricEventParser> providesClickStreamMetricEventParserProvider;

  private Provider<ClickStreamMetricsEmitter> providesClickStreamMetricsEmitterProvider;

  /**
   * Private so the only way in is builder().build(), which has already checked that mainModule is
   * set.
   */
  private DaggerAppComponent(Builder builder) {

    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Unchecked warnings from DoubleCheck.provider are silenced; every factory here is created with
   * the same MainModule held by the builder, so all of these objects draw on one module instance.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Example: the first getOrientationModule() runs the factory once; a second call returns the
    // stored object without touching MainModule again.
    this.providesOrientationModuleProvider =
        DoubleCheck.provider(
            MainModule_ProvidesOrientationModuleFactory.create(builder.mainModule));

    this.providesDataStoreModuleProvider =
        DoubleCheck.provider(MainModule_ProvidesDataStoreModuleFactory.create(builder.mainModule));

    this.providesDeviceInfoModuleProvider =
        DoubleCheck.provider(
            MainModule_ProvidesDeviceInfoModuleFactory.create(builder.mainModule));

    this.providesMetricsEmitterProvider =
        DoubleCheck.provider(MainModule_ProvidesMetricsEmitterFactory.create(builder.mainModule));

    this.providesExoPlayerManagerProvider =
        DoubleCheck.provider(MainModule_ProvidesExoPlayerManagerFactory.create(builder.mainModule));

    this.providesSystemUiViewManagerProvider =
        DoubleCheck.provider(
            MainModule_ProvidesSystemUiViewManagerFactory.create(builder.mainModule));

    this.providesClickStreamMetricEventParserProvider =
        DoubleCheck.provider(
            MainModule_ProvidesClickStreamMetricEventParserFactory.create(builder.mainModule));

    this.providesClickStreamMetricsEmitterProvider =
        DoubleCheck.provider(
            MainModule_ProvidesClickStreamMetricsEmitterFactory.create(builder.mainModule));
  }

  @Override
  public OrientationModule getOrientationModule() {
    return providesOrientationModuleProvider.get();
  }

  @Override
  public DataStoreModule getDataStoreModule() {
    return providesDataStoreModuleProvider.get();
  }

  @Override
  public DeviceInfoModule getDeviceInfoModule() {
    return providesDeviceInfoModuleProvider.get();
  }

  @Override
  public MetricsEmitter getMetricsEmitter() {
    return providesMetricsEmitterProvider.get();
  }

  @Override
  public ReactExoplayerViewManager getExoPlayerManager() {
    return providesExoPlayerManagerProvider.get();
  }

  @Override
  public ReactSystemUiViewManager getSystemUiViewManager() {
    return providesSystemUiViewManagerProvider.get();
  }

  @Override
  public QualityControlComponentProvider getQualityComponentProvider() {
    // Not wrapped in DoubleCheck, so this component keeps no copy and each call goes back to the
    // factory's get().
    return QualityControlComponentProvider_Factory.create().get();
  }

  @Override
  public SubtitleControlComponentProvider getSubtitleControlComponentProvider() {
    // Same as the quality provider: nothing is cached in this component.
    return SubtitleControlComponentProvider_Factory.create().get();
  }

  @Override
  public ClickStreamMetricEventParser getClickStreamMetricEventParser() {
    return providesClickStreamMetricEventParserProvider.get();
  }

  @Override
  public ClickStreamMetricsEmitter getClickStreamMetricsEmitter() {
    return providesClickStreamMetricsEmitterProvider.get();
  }

  @Override
  public void inject(ReactNativeElementsSupplier supplier) {
    // Uses a no-op members injector, so the supplier passed in is left unchanged.
    MembersInjectors.<ReactNativeElementsSupplier>noOp().injectMembers(supplier);
  }

  /**
   * Collects the MainModule before construction; it is private, so callers reach it only through
   * builder(), typed as AppComponent.Builder.
   */
  private static final class Builder implements AppComponent.Builder {
    private MainModule mainModule;

    @Override
    public AppComponent build() {
      // Guards against build() being called before mainModule(); without it the factories in
      // initialize would receive a null module.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public Builder mainModule(MainModule mainModule) {
      // Null is rejected here at once, so a bad argument fails at the call site rather than later
      // inside build().
      this.mainModule = Preconditions.checkNotNull(mainModule);
      // Returning this allows chained calls such as builder().mainModule(m).build().
      return this;
    }
  }
}
