/*
 * Builds P256ECDHEncryption objects for the dependency graph. create() only stores the two
 * providers, and each get() asks them for an AESGCMCipher and an ECDHKeyGenerator and passes both
 * to the constructor, so no instance exists until get() is called.
 */
package com.amazon.atvin.sambha.crypto;

import com.amazon.atvin.sambha.crypto.ciphers.AESGCMCipher;
import com.amazon.atvin.sambha.crypto.keygenerators.ECDHKeyGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class P256ECDHEncryption_Factory implements Factory<P256ECDHEncryption> {
    private final Provider<AESGCMCipher> aesgcmCipherProvider;
    private final Provider<ECDHKeyGenerator> ecdhKeyGeneratorProvider;

    public P256ECDHEncryption_Factory(Provider<AESGCMCipher> aesgcmCipherProvider,
            Provider<ECDHKeyGenerator> ecdhKeyGeneratorProvider) {
        this.aesgcmCipherProvider = aesgcmCipherProvider;
        this.ecdhKeyGeneratorProvider = ecdhKeyGeneratorProvider;
    }

    @Override
    public P256ECDHEncryption get() {
        // The cipher provider is asked before the key generator provider; whether either object is
        // shared depends on those providers, not on this factory.
        return new P256ECDHEncryption(aesgcmCipherProvider.get(), ecdhKeyGeneratorProvider.get());
    }

    public static Factory<P256ECDHEncryption> create(Provider<AESGCMCipher> aesgcmCipherProvider,
            Provider<ECDHKeyGenerator> ecdhKeyGeneratorProvider) {
        return new P256ECDHEncryption_Factory(aesgcmCipherProvider, ecdhKeyGeneratorProvider);
    }
}
