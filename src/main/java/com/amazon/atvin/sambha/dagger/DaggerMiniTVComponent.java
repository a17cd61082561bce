/*
 * Implements MiniTVComponent by linking HTTP, metrics, crypto and authentication factories into a
 * graph of providers, set up once in initialize. The HTTP client, Katal metric emitter and
 * AuthModule are DoubleCheck-wrapped, so one of each is kept per component; the logger, cipher,
 * key generator and encryption providers are plain factories with no caching at this level.
 * BuildUtils and the Nexus emitter are obtained anew on each getter call.
 */
package com.amazon.atvin.sambha.dagger;

import com.amazon.atvin.sambha.clients.HttpClient;
import com.amazon.atvin.sambha.clients.HttpClient_Factory;
import com.amazon.atvin.sambha.crypto.P256ECDHEncryption;
import com.amazon.atvin.sambha.crypto.P256ECDHEncryption_Factory;
import com.amazon.atvin.sambha.crypto.ciphers.AESGCMCipher;
import com.amazon.atvin.sambha.crypto.ciphers.AESGCMCipher_Factory;
import com.amazon.atvin.sambha.crypto.keygenerators.ECDHKeyGenerator;
import com.amazon.atvin.sambha.crypto.keygenerators.ECDHKeyGenerator_Factory;
import com.amazon.atvin.sambha.crypto.providers.CryptoComponentProvider_Factory;
import com.amazon.atvin.sambha.katalmetrics.KatalLogger;
import com.amazon.atvin.sambha.katalmetrics.KatalLogger_Factory;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter;
import com.amazon.atvin.sambha.katalmetrics.metrics.KatalMetricEmitter_Factory;
import com.amazon.atvin.sambha.katalmetrics.metrics.generators.MetricNodeGenerator_Factory;
import com.amazon.atvin.sambha.mwebinmshop.authentication.AuthModule;
import com.amazon.atvin.sambha.metrics.NexusMetricsEmitter;
import com.amazon.atvin.sambha.metrics.NexusMetricsEmitter_Factory;
import com.amazon.atvin.sambha.mwebinmshop.authentication.AuthModule_Factory;
import com.amazon.atvin.sambha.mwebinmshop.authentication.MAPClient_Factory;
import com.amazon.atvin.sambha.mwebinmshop.utils.BuildUtils;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerMiniTVComponent implements MiniTVComponent {
  private Provider<HttpClient> httpClientProvider;
  private Provider<KatalLogger> katalLoggerProvider;

  private Provider<KatalMetricEmitter> katalMetricEmitterProvider;

  private Provider<AuthModule> authModuleProvider;

  private Provider<AESGCMCipher> aESGCMCipherProvider;

  private Provider<ECDHKeyGenerator> eCDHKeyGeneratorProvider;

  private Provider<P256ECDHEncryption> p256ECDHEncryptionProvider;

  private DaggerMiniTVComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider field is passed by value into later factories, so it must be
   * assigned before use; moving the authModuleProvider line above p256ECDHEncryptionProvider would
   * hand AuthModule_Factory a null provider.
   */
  private void initialize(final Builder builder) {
    this.httpClientProvider = DoubleCheck.provider(HttpClient_Factory.create());
    // Receives the caching HttpClient provider, so any HttpClient it pulls is this component's
    // single instance.
    this.katalLoggerProvider = KatalLogger_Factory.create(httpClientProvider);
    this.katalMetricEmitterProvider =
        DoubleCheck.provider(
            KatalMetricEmitter_Factory.create(
                MetricNodeGenerator_Factory.create(), katalLoggerProvider));
    // The cipher and key generator each receive the CryptoComponentProvider factory, whose get()
    // makes a new CryptoComponentProvider every time it is called.
    this.aESGCMCipherProvider =
        AESGCMCipher_Factory.create(CryptoComponentProvider_Factory.create());
    this.eCDHKeyGeneratorProvider =
        ECDHKeyGenerator_Factory.create(CryptoComponentProvider_Factory.create());
    this.p256ECDHEncryptionProvider =
        P256ECDHEncryption_Factory.create(aESGCMCipherProvider, eCDHKeyGeneratorProvider);
    // MAPClient and AuthModule take the same caching emitter provider, so both report through one
    // KatalMetricEmitter.
    this.authModuleProvider =
        DoubleCheck.provider(AuthModule_Factory.create(p256ECDHEncryptionProvider,
            MAPClient_Factory.create(katalMetricEmitterProvider), katalMetricEmitterProvider));
  }

  @Override
  public KatalMetricEmitter getKatalMetricsEmitter() {
    return katalMetricEmitterProvider.get();
  }

  @Override
  public AuthModule getAuthModule() {
    return authModuleProvider.get();
  }

  @Override
  public HttpClient getHttpClient() {
    return httpClientProvider.get();
  }

  @Override
  public BuildUtils getBuildUtils() {
    // Created with new on every call; nothing is cached.
    return new BuildUtils();
  }

  @Override
  public NexusMetricsEmitter getNexusMetricsEmitter() {
    return NexusMetricsEmitter_Factory.create().get();
  }

  public static final class Builder {
    private Builder() {}

    /**
     * No modules to set, so build() has no checks and always constructs the component.
     */
    public MiniTVComponent build() {
      return new DaggerMiniTVComponent(this);
    }
  }
}
