/*
 * Dagger factory that builds a new Debuggability on every get(); create() reuses one stateless
 * INSTANCE.
 */
package com.amazon.mobile.ssnap.debug;

import dagger.internal.Factory;

public final class Debuggability_Factory implements Factory<Debuggability> {
  private static final Debuggability_Factory INSTANCE = new Debuggability_Factory();

  @Override
  public Debuggability get() {
    return new Debuggability();
  }

  public static Factory<Debuggability> create() {
    return INSTANCE;
  }
}
