package com.amazon.atvin.sambha.crypto;

import android.util.Base64;

import com.amazon.atvin.sambha.crypto.ciphers.AESGCMCipher;
import com.amazon.atvin.sambha.crypto.keygenerators.ECDHKeyGenerator;
import com.amazon.atvin.sambha.crypto.models.CipherText;
import com.amazon.atvin.sambha.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.inject.Inject;

/**
 * Encrypts a token for the miniTV server: a fresh P-256 key pair agrees an ECDH secret with the
 * server's public key; its SHA-256 is the AES-GCM key, the seed the IV. The server's public key
 * (base64 X.509) is the setting {@link #SERVER_PUBLIC_KEY_SETTING}; without it nothing is
 * encrypted.
 */
public class P256ECDHEncryption {
    public static final String SERVER_PUBLIC_KEY_SETTING = "com.amazon.atvin.minitv.serverPublicKey";
    private static final String TAG = LogUtil.makeLogTag(P256ECDHEncryption.class);

    private final AESGCMCipher aesgcmCipher;
    private final ECDHKeyGenerator ecdhKeyGenerator;

    @Inject
    public P256ECDHEncryption(AESGCMCipher aesgcmCipher, ECDHKeyGenerator ecdhKeyGenerator) {
        this.aesgcmCipher = aesgcmCipher;
        this.ecdhKeyGenerator = ecdhKeyGenerator;
    }

    /**
     * @return the encrypted token, the IV (hex) and the own public key (base64 X.509); null when
     *         the server key is not set or encryption fails
     */
    public CipherText getCipherText(String plainText, byte[] seed) {
        String serverKey = System.getProperty(SERVER_PUBLIC_KEY_SETTING);
        if (serverKey == null) {
            LogUtil.loge(TAG, "No server public key set; the token is not sent");
            return null;
        }
        try {
            PublicKey serverPublicKey = KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(serverKey, Base64.DEFAULT)));
            KeyPair ownKeys = ecdhKeyGenerator.generateKeyPair();
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest(ecdhKeyGenerator.generateSharedSecret(ownKeys.getPrivate(), serverPublicKey));
            byte[] encrypted = aesgcmCipher.encrypt(key, seed, plainText.getBytes(StandardCharsets.UTF_8));
            return CipherText.builder()
                    .encryptedDataInBase64(Base64.encodeToString(encrypted, Base64.NO_WRAP))
                    .ivHex(toHex(seed))
                    .pk(Base64.encodeToString(ownKeys.getPublic().getEncoded(), Base64.NO_WRAP))
                    .build();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.loge(TAG, "Token encryption failed", e);
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
