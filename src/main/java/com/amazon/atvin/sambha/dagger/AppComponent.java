/*
 * Declares the Dagger component that the app reads its shared React Native modules, view managers
 * and metrics objects from. A Builder must receive a MainModule before build(), and most getters
 * are backed by that module.
 */
package com.amazon.atvin.sambha.dagger;

import com.amazon.atvin.sambha.ReactNativeElementsSupplier;
import com.amazon.atvin.sambha.dagger.modules.MainModule;
import com.amazon.atvin.sambha.exo.qualitycontrol.provider.QualityControlComponentProvider;
import com.amazon.atvin.sambha.exo.rn.ReactExoplayerViewManager;
import com.amazon.atvin.sambha.exo.subtitlecontrol.provider.SubtitleControlComponentProvider;
import com.amazon.atvin.sambha.metrics.ClickStreamMetricsEmitter;
import com.amazon.atvin.sambha.metrics.MetricsEmitter;
import com.amazon.atvin.sambha.nativemodules.DataStoreModule;
import com.amazon.atvin.sambha.nativemodules.DeviceInfoModule;
import com.amazon.atvin.sambha.nativemodules.OrientationModule;
import com.amazon.atvin.sambha.nativeviews.ReactSystemUiViewManager;
import com.amazon.mobile.ssnap.metrics.ClickStreamMetricEventParser;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope lets the implementation keep each MainModule-provided object once per component
 * instance.
 */
@Component(modules = {MainModule.class})
@Singleton
public interface AppComponent {
  @Component.Builder
  interface Builder {
    AppComponent build();

    /**
     * Required: build() fails with IllegalStateException when this was never called.
     */
    Builder mainModule(MainModule mainModule);
  }

  OrientationModule getOrientationModule();

  DataStoreModule getDataStoreModule();

  DeviceInfoModule getDeviceInfoModule();

  MetricsEmitter getMetricsEmitter();

  ReactExoplayerViewManager getExoPlayerManager();

  ReactSystemUiViewManager getSystemUiViewManager();

  QualityControlComponentProvider getQualityComponentProvider();

  SubtitleControlComponentProvider getSubtitleControlComponentProvider();

  ClickStreamMetricEventParser getClickStreamMetricEventParser();

  ClickStreamMetricsEmitter getClickStreamMetricsEmitter();

  // Field injection entry point for the supplier; with the current bindings it sets nothing on it.
  void inject(ReactNativeElementsSupplier supplier);
}
