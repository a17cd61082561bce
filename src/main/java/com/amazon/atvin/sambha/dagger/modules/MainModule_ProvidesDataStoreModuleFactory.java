/*
 * Exposes MainModule's DataStoreModule provider as a Dagger Factory, keeping the module instance
 * it forwards to.
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.atvin.sambha.nativemodules.DataStoreModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesDataStoreModuleFactory implements Factory<DataStoreModule> {
  private final MainModule module;

  public MainModule_ProvidesDataStoreModuleFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public DataStoreModule get() {
    return Preconditions.checkNotNull(
        module.providesDataStoreModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataStoreModule> create(MainModule module) {
    return new MainModule_ProvidesDataStoreModuleFactory(module);
  }
}
