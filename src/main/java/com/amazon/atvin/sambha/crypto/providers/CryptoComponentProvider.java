package com.amazon.atvin.sambha.crypto.providers;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Lazily creates one ECDH key agreement, one ECDH key pair generator and one AES-GCM cipher per
 * provider instance, and returns that same object on every later call.
 */
public class CryptoComponentProvider {
  private KeyAgreement ecdhKeyAgreement;
  private KeyPairGenerator ecdhKeyPairGenerator;
  private Cipher aesGcmNoPaddingCipher;

  @Inject
  public CryptoComponentProvider() {}
  /**
   * If {@link CryptoComponentProvider#ecdhKeyAgreement} is null, it creates a KeyAgreement
   * instance. We only need one KeyAgreement object.
   *
   * @return KeyAgreement object for ECDH.
   */
  public KeyAgreement getSingletonECDHKeyAgreement() throws NoSuchAlgorithmException {
    if (Objects.isNull(ecdhKeyAgreement)) {
      ecdhKeyAgreement = KeyAgreement.getInstance("ECDH", new BouncyCastleProvider());
    }
    return ecdhKeyAgreement;
  }

  /**
   * If {@link CryptoComponentProvider#ecdhKeyPairGenerator} is null, it creates a
   * KeyPairGenerator instance. We only need one KeyPairGenerator object.
   *
   * @return KeyPairGenerator object for ECDH.
   */
  public KeyPairGenerator getSingletonECDHKeyPairGenerator() throws NoSuchAlgorithmException {
    if (Objects.isNull(ecdhKeyPairGenerator)) {
      ecdhKeyPairGenerator = KeyPairGenerator.getInstance("ECDH", new BouncyCastleProvider());
    }

    return ecdhKeyPairGenerator;
  }

  /**
   * If {@link CryptoComponentProvider#aesGcmNoPaddingCipher} is null, it configures a Cipher
   * instance. We only need one Cipher object.
   *
   * @return Cipher object configured with AES/GCM/NoPadding.
   */
  public Cipher getSingletonAESGCMNoPaddingCipher()
      throws NoSuchPaddingException, NoSuchAlgorithmException {
    if (Objects.isNull(aesGcmNoPaddingCipher)) {
      // The cipher is requested by name alone, so whichever registered provider supplies it comes
      // from the global provider list; this adds Bouncy Castle to that list. The ECDH objects
      // above get Bouncy Castle passed in directly instead.
      Security.addProvider(new BouncyCastleProvider());
      aesGcmNoPaddingCipher = Cipher.getInstance("AES/GCM/NoPadding");
    }

    return aesGcmNoPaddingCipher;
  }
}
