/*
 * Hands out CryptoComponentProvider objects through one enum constant; each get() call builds a
 * new, separate provider with its own empty caches.
 */
package com.amazon.atvin.sambha.crypto.providers;

import dagger.internal.Factory;

public enum CryptoComponentProvider_Factory implements Factory<CryptoComponentProvider> {
  INSTANCE;

  @Override
  public CryptoComponentProvider get() {
    return new CryptoComponentProvider();
  }

  public static Factory<CryptoComponentProvider> create() {
    return INSTANCE;
  }
}
