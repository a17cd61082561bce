/*
 * Holds one lazily built MiniTVComponent in a static field; getMiniTVComponent builds it on first
 * use, so it never returns null.
 */
package com.amazon.atvin.sambha.dagger;

public final class MiniTVComponentProvider {
  private static MiniTVComponent miniTVComponent;

  private MiniTVComponentProvider() {}

  public static void createAppComponent() {
    if (miniTVComponent == null) {
      miniTVComponent = DaggerMiniTVComponent.builder().build();
    }
  }

  public static MiniTVComponent getMiniTVComponent() {
    createAppComponent();

    return miniTVComponent;
  }
}
