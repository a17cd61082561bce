/*
 * Encrypts bytes with AES-GCM. Each call takes the Cipher that CryptoComponentProvider returns and
 * re-initialises it with the caller's key and IV, and synchronized keeps concurrent calls on one
 * instance from interleaving those init and doFinal steps.
 */
package com.amazon.atvin.sambha.crypto.ciphers;

import com.amazon.atvin.sambha.crypto.providers.CryptoComponentProvider;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

/**
 * AES-GCM encryption (128-bit tag, appended to the cipher text).
 */
public class AESGCMCipher {
    private static final int TAG_BITS = 128;
    private final CryptoComponentProvider cryptoComponentProvider;

    @Inject
    public AESGCMCipher(CryptoComponentProvider cryptoComponentProvider) {
        this.cryptoComponentProvider = cryptoComponentProvider;
    }

    public synchronized byte[] encrypt(byte[] key, byte[] iv, byte[] plainText) throws GeneralSecurityException {
        Cipher cipher = cryptoComponentProvider.getSingletonAESGCMNoPaddingCipher();
        // The key must be 16, 24 or 32 bytes or init throws; an IV must never repeat under the
        // same key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        // Returns the cipher text followed by the 16-byte tag, so 10 plain bytes give 26.
        return cipher.doFinal(plainText);
    }
}
