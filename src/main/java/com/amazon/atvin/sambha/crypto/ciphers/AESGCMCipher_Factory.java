/*
 * Builds a new AESGCMCipher on each get() from whatever CryptoComponentProvider its provider
 * yields; create() only wraps that provider.
 */
package com.amazon.atvin.sambha.crypto.ciphers;

import com.amazon.atvin.sambha.crypto.providers.CryptoComponentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AESGCMCipher_Factory implements Factory<AESGCMCipher> {
    private final Provider<CryptoComponentProvider> cryptoComponentProvider;

    public AESGCMCipher_Factory(Provider<CryptoComponentProvider> cryptoComponentProvider) {
        this.cryptoComponentProvider = cryptoComponentProvider;
    }

    @Override
    public AESGCMCipher get() {
        // Separate instances synchronize on themselves, so they do not lock against each other
        // even if the provider gives them one Cipher.
        return new AESGCMCipher(cryptoComponentProvider.get());
    }

    public static Factory<AESGCMCipher> create(Provider<CryptoComponentProvider> cryptoComponentProvider) {
        return new AESGCMCipher_Factory(cryptoComponentProvider);
    }
}
