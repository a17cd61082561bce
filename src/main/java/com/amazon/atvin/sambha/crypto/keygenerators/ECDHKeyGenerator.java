/*
 * Makes P-256 key pairs and ECDH shared secrets. Each call re-initialises the generator or key
 * agreement that CryptoComponentProvider returns, and both methods are synchronized so concurrent
 * calls on one instance do not interleave init and use.
 */
package com.amazon.atvin.sambha.crypto.keygenerators;

import com.amazon.atvin.sambha.crypto.providers.CryptoComponentProvider;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.KeyAgreement;
import javax.inject.Inject;

/**
 * P-256 key pairs and the ECDH secret they share with another party's public key.
 */
public class ECDHKeyGenerator {
    private final CryptoComponentProvider cryptoComponentProvider;

    @Inject
    public ECDHKeyGenerator(CryptoComponentProvider cryptoComponentProvider) {
        this.cryptoComponentProvider = cryptoComponentProvider;
    }

    public synchronized KeyPair generateKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = cryptoComponentProvider.getSingletonECDHKeyPairGenerator();
        // secp256r1 is the curve also called P-256. It is set again on every call.
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    public synchronized byte[] generateSharedSecret(PrivateKey ownKey, PublicKey otherKey) throws GeneralSecurityException {
        KeyAgreement agreement = cryptoComponentProvider.getSingletonECDHKeyAgreement();
        agreement.init(ownKey);
        // lastPhase is true because two-party ECDH has a single phase; otherKey must be on the
        // same curve as ownKey, or this throws.
        agreement.doPhase(otherKey, true);
        // For P-256 the secret is the 32-byte x coordinate of the shared point.
        return agreement.generateSecret();
    }
}
