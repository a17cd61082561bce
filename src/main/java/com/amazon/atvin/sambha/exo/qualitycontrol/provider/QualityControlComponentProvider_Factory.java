/*
 * A stateless factory that returns a new QualityControlComponentProvider from every get().
 */
package com.amazon.atvin.sambha.exo.qualitycontrol.provider;

import dagger.internal.Factory;

public final class QualityControlComponentProvider_Factory implements Factory<QualityControlComponentProvider> {
  /**
   * One shared factory is enough because it holds no state; create() always returns it.
   */
  private static final QualityControlComponentProvider_Factory INSTANCE = new QualityControlComponentProvider_Factory();

  @Override
  public QualityControlComponentProvider get() {
    return new QualityControlComponentProvider();
  }

  public static Factory<QualityControlComponentProvider> create() {
    return INSTANCE;
  }
}
