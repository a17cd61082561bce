/*
 * Presents MainModule's system UI view manager provider as a Dagger Factory, keeping the module
 * that each get() call forwards to.
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.atvin.sambha.nativeviews.ReactSystemUiViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesSystemUiViewManagerFactory implements Factory<ReactSystemUiViewManager> {
  private final MainModule module;

  public MainModule_ProvidesSystemUiViewManagerFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ReactSystemUiViewManager get() {
    return Preconditions.checkNotNull(
        module.providesSystemUiViewManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactSystemUiViewManager> create(MainModule module) {
    return new MainModule_ProvidesSystemUiViewManagerFactory(module);
  }
}
