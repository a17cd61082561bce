/*
 * Builds a new ECDHKeyGenerator on each get() from the CryptoComponentProvider its provider
 * yields; create() only wraps that provider.
 */
package com.amazon.atvin.sambha.crypto.keygenerators;

import com.amazon.atvin.sambha.crypto.providers.CryptoComponentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ECDHKeyGenerator_Factory implements Factory<ECDHKeyGenerator> {
    private final Provider<CryptoComponentProvider> cryptoComponentProvider;

    public ECDHKeyGenerator_Factory(Provider<CryptoComponentProvider> cryptoComponentProvider) {
        this.cryptoComponentProvider = cryptoComponentProvider;
    }

    @Override
    public ECDHKeyGenerator get() {
        // Generators built here do not lock against each other, since each synchronizes only on
        // itself.
        return new ECDHKeyGenerator(cryptoComponentProvider.get());
    }

    public static Factory<ECDHKeyGenerator> create(Provider<CryptoComponentProvider> cryptoComponentProvider) {
        return new ECDHKeyGenerator_Factory(cryptoComponentProvider);
    }
}
