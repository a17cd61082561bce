/*
 * A stateless factory that returns a new SubtitleControlComponentProvider from every get().
 */
package com.amazon.atvin.sambha.exo.subtitlecontrol.provider;

import dagger.internal.Factory;

public final class SubtitleControlComponentProvider_Factory implements Factory<SubtitleControlComponentProvider> {
  /**
   * One shared factory is enough because it holds no state; create() always returns this same
   * instance.
   */
  private static final SubtitleControlComponentProvider_Factory INSTANCE = new SubtitleControlComponentProvider_Factory();

  @Override
  public SubtitleControlComponentProvider get() {
    return new SubtitleControlComponentProvider();
  }

  public static Factory<SubtitleControlComponentProvider> create() {
    return INSTANCE;
  }
}
