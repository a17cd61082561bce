// Stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric lacks: a software
// key store kept in memory for the process, with an AES key generator that takes the
// KeyGenParameterSpec the app gives. Keys are plain AES keys (no hardware, no user
// authentication). On a device the framework installs its provider at process start; here
// install() does that.
package com.amazon.stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class SoftwareAndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();
    private static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

    public SoftwareAndroidKeyStoreProvider() {
        super(NAME, "1.0", "Software stand-in of the Android Keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    /**
     * Adds the provider once; one that another class loader of the JVM (another test sandbox)
     * added is replaced, since its key specs are other classes.
     */
    public static synchronized void install() {
        final Provider current = Security.getProvider(NAME);
        if (current != null && current.getClass() != SoftwareAndroidKeyStoreProvider.class) {
            Security.removeProvider(NAME);
        }
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new SoftwareAndroidKeyStoreProvider());
        }
    }

    /** The in-memory key store. */
    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(final String alias, final char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public KeyStore.Entry engineGetEntry(final String alias, final KeyStore.ProtectionParameter protParam) {
            final SecretKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }

        @Override
        public Certificate[] engineGetCertificateChain(final String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(final String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(final String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(final String alias, final Key key, final char[] password, final Certificate[] chain) {
            KEYS.put(alias, new SecretKeySpec(key.getEncoded(), key.getAlgorithm()));
            CREATED.put(alias, new Date());
        }

        @Override
        public void engineSetKeyEntry(final String alias, final byte[] key, final Certificate[] chain) {
            throw new UnsupportedOperationException("encoded keys are not imported");
        }

        @Override
        public void engineSetCertificateEntry(final String alias, final Certificate cert) {
            throw new UnsupportedOperationException("certificates are not stored");
        }

        @Override
        public void engineDeleteEntry(final String alias) {
            KEYS.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(final String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(final String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(final String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(final Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(final OutputStream stream, final char[] password) {
        }

        @Override
        public void engineLoad(final InputStream stream, final char[] password) {
        }
    }

    /** AES key generator: the key is stored under the spec's alias as it is made. */
    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(final SecureRandom secureRandom) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(final AlgorithmParameterSpec params, final SecureRandom secureRandom)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
            }
            spec = (KeyGenParameterSpec) params;
            if (secureRandom != null) {
                random = secureRandom;
            }
        }

        @Override
        protected void engineInit(final int keySize, final SecureRandom secureRandom) {
            throw new IllegalStateException("a KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            final int size = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
            final byte[] bytes = new byte[size / 8];
            random.nextBytes(bytes);
            final SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            CREATED.put(spec.getKeystoreAlias(), new Date());
            return key;
        }
    }
}
