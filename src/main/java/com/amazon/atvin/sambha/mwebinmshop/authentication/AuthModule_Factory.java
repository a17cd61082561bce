/*
 * Dagger factory for AuthModule that stores providers for the encryption helper, the MAP client
 * and the Katal metric emitter. Each get call pulls one value from every provider and passes them
 * to the AuthModule constructor in that order. create simply wraps the three providers in a new
 * factory.
 */
package com.amazon.atvin.sambha.mwebinmshop.authentication;

import com.amazon.atvin.sambha.crypto.P256ECDHEncryption;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthModule_Factory implements Factory<AuthModule> {
  private final Provider<P256ECDHEncryption> p256ECDHEncryptionProvider;

  private final Provider<MAPClient> miniTVMapClientProvider;

  private final Provider<KatalMetricEmitter> katalMetricEmitterProvider;

  public AuthModule_Factory(Provider<P256ECDHEncryption> p256ECDHEncryptionProvider,
      Provider<MAPClient> miniTVMapClientProvider,
      Provider<KatalMetricEmitter> katalMetricEmitterProvider) {
    this.p256ECDHEncryptionProvider = p256ECDHEncryptionProvider;
    this.miniTVMapClientProvider = miniTVMapClientProvider;
    this.katalMetricEmitterProvider = katalMetricEmitterProvider;
  }

  @Override
  public AuthModule get() {
    // Constructor argument order must match AuthModule's: encryption, MAP client, then metric
    // emitter. Whether instances are shared depends on what each provider returns.
    return new AuthModule(p256ECDHEncryptionProvider.get(), miniTVMapClientProvider.get(), katalMetricEmitterProvider.get());
  }

  public static AuthModule_Factory create(Provider<P256ECDHEncryption> p256ECDHEncryptionProvider,
      Provider<MAPClient> miniTVMapClientProvider,
      Provider<KatalMetricEmitter> katalMetricEmitterProvider) {
    // Returns a new factory on each call, unlike factories without dependencies that reuse one
    // instance.
    return new AuthModule_Factory(p256ECDHEncryptionProvider, miniTVMapClientProvider, katalMetricEmitterProvider);
  }
}
