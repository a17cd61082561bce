/*
 * Wraps MainModule's OrientationModule provider in a Dagger Factory that forwards each request to
 * the module it was created with.
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.atvin.sambha.nativemodules.OrientationModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesOrientationModuleFactory implements Factory<OrientationModule> {
  private final MainModule module;

  public MainModule_ProvidesOrientationModuleFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public OrientationModule get() {
    return Preconditions.checkNotNull(
        module.providesOrientationModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrientationModule> create(MainModule module) {
    return new MainModule_ProvidesOrientationModuleFactory(module);
  }
}
