/*
 * Lets a Dagger component request the video player view manager from MainModule through the
 * Factory interface by forwarding to the held module.
 */
package com.amazon.atvin.sambha.dagger.modules;

import com.amazon.atvin.sambha.exo.rn.ReactExoplayerViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesExoPlayerManagerFactory implements Factory<ReactExoplayerViewManager> {
  private final MainModule module;

  public MainModule_ProvidesExoPlayerManagerFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public ReactExoplayerViewManager get() {
    return Preconditions.checkNotNull(
        module.providesExoPlayerManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReactExoplayerViewManager> create(MainModule module) {
    return new MainModule_ProvidesExoPlayerManagerFactory(module);
  }
}
