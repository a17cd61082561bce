/*
 * Turns MainModule's DeviceInfoModule provider into a Dagger Factory, keeping the module that
 * get() forwards to.
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.atvin.sambha.nativemodules.DeviceInfoModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesDeviceInfoModuleFactory implements Factory<DeviceInfoModule> {
  private final MainModule module;

  public MainModule_ProvidesDeviceInfoModuleFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfoModule get() {
    return Preconditions.checkNotNull(
        module.providesDeviceInfoModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceInfoModule> create(MainModule module) {
    return new MainModule_ProvidesDeviceInfoModuleFactory(module);
  }
}
