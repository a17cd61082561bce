/*
 * Encrypts and decrypts strings for local storage with an AESCipher key, whose raw bytes are
 * themselves encrypted with an RSA key pair kept in the Android Keystore. The singleton
 * constructor opens the keystore and makes sure the RSA pair exists. It then unwraps the stored
 * AES key from a namespaced CredentialStore, or generates, wraps and stores a new one; this order
 * matters because both wrapping and unwrapping need the RSA pair. encryptData Base64-encodes the
 * cipher output and adds a fixed prefix, and decryptData strips that prefix and reverses the
 * steps.
 */
package com.amazon.identity.auth.device.framework.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.amazon.identity.auth.device.AuthLogger;
import com.amazon.identity.auth.device.AuthMetrics;
import com.amazon.identity.auth.device.ActivityIntentCallback;
import com.amazon.identity.auth.device.ByteConverter;
import com.amazon.identity.auth.device.CredentialStore;
import com.amazon.identity.auth.device.DataEncryptor;
import com.amazon.identity.auth.device.DebugLogHelper;
import com.amazon.identity.auth.device.storage.LocalDataStorage;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.security.auth.x500.X500Principal;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class LocalDataStorageEncryptor implements DataEncryptor {
    private static final String TAG = "LocalDataStorageEncryptor";
    /**
     * Alias of the RSA pair in the Android Keystore, used by the existence check and by both wrap
     * and unwrap; if it changes, the next start treats the pair as missing and clears the stored
     * key and database.
     */
    private static final String KEYSTORE_ALIAS = "IDENTITY_MAP_KEYSTORE_ALIAS";
    private static final String ALGORITHM = "RSA";
    /**
     * PKCS#1 padding here must match the ENCRYPTION_PADDING_RSA_PKCS1 allowed in
     * getKeyGenParameterSpec, or keys made with that spec will refuse to initialise the cipher.
     */
    private static final String RSA_TRANSFORM = "RSA/ECB/PKCS1Padding";
    private static final String DATA_ENCRYPTION_KEY_NAMESPACE = "LOCAL_DS_ENCRYPTION_KEY_NAMESPACE";
    /**
     * Prepended to every value encryptData returns, and checked by decryptData to tell encrypted
     * values from plain ones.
     */
    private static final String DATA_ENCRYPTION_KEY_PREFIX = "AES-GCM+";
    /**
     * Entry in keyValueStore holding the AES key as RSA-encrypted, Base64-encoded text.
     */
    private static final String AES_ENCRYPTION_KEY = "AES_ENCRYPTION_KEY";

    private final AESCipher aesCipher;
    private final KeyStore androidKeyStore;
    private final CredentialStore keyValueStore;
    /**
     * Created lazily by the synchronized getInstance and left null if construction throws.
     */
    private static LocalDataStorageEncryptor instance;
    private final Context context;

    private LocalDataStorageEncryptor(final Context context) throws Exception {
        final ActivityIntentCallback callback = ActivityIntentCallback.start("LocalDataStorageEncryptor:InitiatingLocalDataStorageEncryptor");
        try {
            this.context = context;
            keyValueStore = CredentialStore.forNamespace(context, DATA_ENCRYPTION_KEY_NAMESPACE);
            androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded, here with no input stream, before
            // aliases, keys or certificates can be read from it.
            androidKeyStore.load(null);

            // The RSA pair must exist first, because loadOrCreateAesKey uses it both to unwrap a
            // stored key and to wrap a new one.
            generateRsaKeyIfNotExists(context, callback);
            final byte[] rawKey;
            rawKey = loadOrCreateAesKey(callback);
            aesCipher = new AESCipher(rawKey);

            callback.setSuccess(true);
            AuthMetrics.incrementCounter("LocalDataStorageEncryptor:Initiation:Success");
        } catch (final Exception ex) {
            // The exception class name is recorded and the exception rethrown, so getInstance
            // fails and a later call can retry construction.
            callback.addEvent("CreateFail:" + ex.getClass().getSimpleName());
            callback.setSuccess(false);
            // add failed metric
            AuthMetrics.incrementCounter("LocalDataStorageEncryptor:Initiation:Failed:" + ex.getClass().getSimpleName());
            throw ex;
        } finally {
            // Runs on both success and failure, so the timing callback is always closed.
            callback.stop();
        }
    }

    /**
     * Only the first successful call builds the instance, so the context passed on later calls is
     * ignored.
     */
    public static synchronized LocalDataStorageEncryptor getInstance(final Context context) throws Exception {
        if (null == instance) {
            AuthLogger.info(TAG, "Generating LocalDataStorageEncryptor instance");
            instance = new LocalDataStorageEncryptor(context);
            AuthLogger.info(TAG, "Finish generating LocalDataStorageEncryptor instance");
        }

        return instance;
    }

    @Override
    public String decryptData(final String dataToDecrypt) {
        if (dataToDecrypt == null) {
            return null;
        }

        AuthLogger.debug(TAG, "Decrypting data");
        // A value without the prefix is returned unchanged, e.g. "abc" gives "abc", so values
        // stored before encryption can still be read.
        if (!dataToDecrypt.startsWith(DATA_ENCRYPTION_KEY_PREFIX)) {
            // not encrypted.
            return dataToDecrypt;
        }

        // For example "AES-GCM+QUJD" leaves "QUJD", the Base64 text of the cipher output.
        final String encryptedData = dataToDecrypt.substring(DATA_ENCRYPTION_KEY_PREFIX.length());

        String decryptedData = null;
        try {
            // Decoding uses NO_WRAP, matching the flag encryptData used to encode.
            final byte[] decryptedBytes = aesCipher.decrypt(encryptedData == null ? null : Base64.decode(encryptedData, Base64.NO_WRAP));

            if (decryptedBytes != null) {
                try {
                    // Bytes are read as UTF-8, so callers get back the text they passed to
                    // encryptData.
                    decryptedData = new String(decryptedBytes, "UTF-8");
                } catch (final UnsupportedEncodingException ueex) {
                    AuthLogger.errorWithThrowable("StringUtil", "System failure! UTF-8 unsupported from byte to String! This shouldn't happen!", ueex);
                }
            }
        } catch (final BadPaddingException e) {
            AuthLogger.error(TAG, "Bad padding shouldn't happen, just return null.");
            AuthMetrics.incrementCounter("LocalDataStorageEncryptor:decryptData:BadPadding");
            return null;
        }

        AuthLogger.debug(TAG, "Data decryption finished");

        return decryptedData;
    }

    @Override
    public String encryptData(final String dataToEncrypt) {
        if (dataToEncrypt == null) {
            return null;
        }
        DebugLogHelper.logSensitiveData("Data to be encrypted ", dataToEncrypt, TAG);

        // The cipher output is Base64-encoded below with NO_WRAP, so the stored value stays on one
        // line and decryptData can decode it.
        final byte[] encryptedData = aesCipher.encrypt(ByteConverter.toBytes(dataToEncrypt));

        String encryptedDataString = null;
        if (encryptedData != null) {
            encryptedDataString = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        }
        AuthLogger.debug(TAG, "Data after encryption is " + encryptedDataString);
        return DATA_ENCRYPTION_KEY_PREFIX + encryptedDataString;
    }

    private void generateRsaKeyIfNotExists(final Context context, final ActivityIntentCallback callback) throws KeyStoreException,
            NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        callback.addEvent("generateRSAKeyIfNotExists");

        // Guard against use before the constructor has assigned the keystore.
        if (androidKeyStore == null) {
            callback.addEvent("NullKeystore");
            throw new IllegalArgumentException("Keystore is null! This should not happen");
        }

        // Generate a key to decrypt database with if one doesn't exist.
        if (!androidKeyStore.containsAlias(KEYSTORE_ALIAS)) {
            AuthLogger.info(TAG, "Generating RSA keypair");

            // A stored AES key with no RSA pair cannot be unwrapped by the new pair. So the key
            // store and local database are cleared, and the distributed datastore init flag is
            // reset to false before a new pair is made.
            if (!TextUtils.isEmpty(keyValueStore.getString(AES_ENCRYPTION_KEY))) {
                AuthLogger.info(TAG, "AES key generated, deleting it and clearing db before generating new RSA keys");

                keyValueStore.clear();
                LocalDataStorage.clearDatabase(context);
                final CredentialStore storeForUserdDS = new CredentialStore(context, "distributed.datastore.info.store", 0);
                storeForUserdDS.putBoolean("distributed.datastore.init.key", Boolean.FALSE);
                callback.addEvent("DeleteExistAESKeyRegenerateRSAKey");
            }

            // API 23 and below use the older KeyPairGeneratorSpec and later levels use
            // KeyGenParameterSpec, so a device on 23 takes the older path.
            final AlgorithmParameterSpec spec = Build.VERSION.SDK_INT <= 23 ? getKeyPairGeneratorSpec(context) : getKeyGenParameterSpec();
            // The generator adds the new pair to the Android Keystore under the alias set in the
            // spec.
            try {
                // Generate the RSA key pairs
                final KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM, "AndroidKeyStore");
                generator.initialize(spec);
                generator.generateKeyPair();
                callback.addEvent("RSAKeyPairGeneration:Success");
            } catch (Exception e) {
                // The first attempt to generate the key pair may fail; retry once.
                callback.addEvent("RSAKeyPairGeneration:Retry");
                AuthLogger.warn(TAG, "Generating RSA key pair failed, retry once");
                final KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM, "AndroidKeyStore");
                generator.initialize(spec);
                generator.generateKeyPair();
                callback.addEvent("RSAKeyPairGeneration:Retry:Success");
            }

            AuthMetrics.incrementCounter("RSAKeyPairGeneration:Success:Overall");
        } else {
            AuthLogger.info(TAG, "RSA keypair exists, fast return.");
            callback.addEvent("RSAKeyPairGenerated");
        }
    }

    private byte[] loadOrCreateAesKey(final ActivityIntentCallback callback) throws NoSuchAlgorithmException, KeyStoreException,
            BadPaddingException, IllegalBlockSizeException, UnrecoverableKeyException {
        final byte[] rawKey;
        final String encryptedKey = keyValueStore.getString(AES_ENCRYPTION_KEY);
        // A missing or empty entry means no key has been made yet, so a new one is generated.
        if (!TextUtils.isEmpty(encryptedKey)) {
            // key already exist, fast return key
            AuthLogger.info(TAG, "AES key generated, decrypting");
            rawKey = unWrapKey(encryptedKey);
        } else {
            // generate & wrap key
            rawKey = generateRawKey();
            // The wrapped key is stored before the raw key is returned, so later starts unwrap
            // this same key.
            wrapKey(rawKey, callback);
        }

        return rawKey;
    }

    // Return the decrypted AES key as plaintext
    private byte[] unWrapKey(final String wrappedKey) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException,
            BadPaddingException, IllegalBlockSizeException {
        AuthLogger.info(TAG, "Decrypting existed AES Key");
        // AndroidKeyStore entries here carry no password, hence the null.
        final PrivateKey privateKeyEntry = (PrivateKey) androidKeyStore.getKey(KEYSTORE_ALIAS, null);

        final Cipher cipher;
        try {
            cipher = Cipher.getInstance(RSA_TRANSFORM);
            cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry);
        } catch (Exception e) {
            AuthLogger.errorWithThrowable(TAG, "Unable to create RSA cipher, this seems to be a system bug.", e);
            // Any cipher setup failure is turned into an unchecked IllegalStateException, which
            // ends the constructor.
            throw new IllegalStateException("Unable to create RSA cipher.");
        }

        final byte[] sealedKey;
        if (wrappedKey != null) {
            sealedKey = Base64.decode(wrappedKey, Base64.NO_WRAP);
        } else {
            sealedKey = null;
        }

        // The result is the raw AES key bytes that wrapKey encrypted, e.g. 32 bytes for a 256-bit
        // key.
        return cipher.doFinal(sealedKey);
    }

    // Generate a new AES key; null if the AES algorithm is unavailable
    private byte[] generateRawKey() {
        AuthLogger.info(TAG, "Generating AES encryption key");
        final AESCipher.KeySize keySize = AESCipher.KeySize.KEY_SIZE_256_BITS;
        byte[] result;
        try {
            final KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // KEY_SIZE_256_BITS gives a 256-bit key, i.e. 32 encoded bytes.
            keyGenerator.init(keySize.getKeySizeInBit());
            result = keyGenerator.generateKey().getEncoded();
        } catch (final NoSuchAlgorithmException e) {
            AuthLogger.errorWithThrowable("com.amazon.identity.auth.device.framework.crypto.AESCipher",
                    "Could not generate AES key for algorithm AES, this shouldn't happen", e);
            // Callers receive null when the AES algorithm is unavailable.
            result = null;
        }
        return result;
    }

    // Encrypt the AES key with the RSA public key and store it
    private void wrapKey(final byte[] rawKey, final ActivityIntentCallback callback) throws KeyStoreException, BadPaddingException, IllegalBlockSizeException,
            NoSuchAlgorithmException {
        AuthLogger.info(TAG, "Encrypting AES Key");
        // The certificate holds the public half of the pair, so wrapping does not need access to
        // the private key.
        final Certificate certificate = androidKeyStore.getCertificate(KEYSTORE_ALIAS);
        final PublicKey publicKey = certificate.getPublicKey();

        final Cipher cipher;
        try {
            cipher = Cipher.getInstance(RSA_TRANSFORM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        } catch (Exception e) {
            AuthLogger.errorWithThrowable(TAG, "Unable to create RSA cipher, this seems to be a system bug.", e);
            throw new IllegalStateException("Unable to create RSA cipher.");
        }

        // A 32-byte key fits in one RSA block: a 2048-bit key with PKCS#1 padding takes at most
        // 256 − 11 = 245 bytes.
        final byte[] output = cipher.doFinal(rawKey);
        String encryptedKey = null;
        if (output != null) {
            encryptedKey = Base64.encodeToString(output, Base64.NO_WRAP);
        }
        // Persisting the key here is what lets loadOrCreateAesKey take its unwrap branch on later
        // starts.
        keyValueStore.putString(AES_ENCRYPTION_KEY, encryptedKey);
        callback.addEvent("AESKeyGeneration:Success");
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static AlgorithmParameterSpec getKeyGenParameterSpec() {
        // Builds a 2048-bit pair under the alias for encrypt and decrypt, with subject CN=alias
        // and serial number 10. Only PKCS#1 padding is allowed, which is why RSA_TRANSFORM must
        // use it.
        return new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setCertificateSubject(
                new X500Principal("CN=" + KEYSTORE_ALIAS)).setCertificateSerialNumber(BigInteger.TEN).setKeySize(2048).setEncryptionPaddings(
                KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1).build();

    }

    private static AlgorithmParameterSpec getKeyPairGeneratorSpec(final Context context) {
        // Same alias, subject, serial number and 2048-bit size for API 23 and below; this builder
        // takes the context and sets no padding limit.
        return new KeyPairGeneratorSpec.Builder(context).setAlias(KEYSTORE_ALIAS).setSubject(new X500Principal("CN=" + KEYSTORE_ALIAS)).setSerialNumber(
                BigInteger.TEN).setKeySize(2048).build();
    }
}
