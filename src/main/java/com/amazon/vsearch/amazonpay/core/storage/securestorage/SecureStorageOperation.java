/*
 * Stores a scanned QR in private preferences under a random key with the feature's prefix, then
 * builds either that key or the page URL that carries it. Calls go in order: forFeature, then
 * putQRString, then getResponse. getResponse throws if no put has succeeded. The static
 * getQRString reads back any stored key.
 */
package com.amazon.vsearch.amazonpay.core.storage.securestorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.vsearch.amazonpay.core.storage.securestorage.exception.SecureStorageInitALException;
import com.amazon.vsearch.amazonpay.core.storage.securestorage.exception.SecureStorageOperationALException;
import com.amazon.vsearch.config.VSearchApp;

import java.util.UUID;

/**
 * Hands a scanned QR to a payment page without putting it in the URL: the QR is stored in the
 * app's private storage under a new key, and the page gets the key. The page reads the QR back
 * with {@link #getQRString(String)}.
 */
public class SecureStorageOperation {
    public enum ResponseType {
        NAVIGATION_URL,
        KEY
    }

    private static final String STORE = "scan_and_pay_qr_store";
    private final SecureStorageConfigSet feature;
    /**
     * Set only by a successful putQRString; null means this instance has stored nothing yet.
     */
    private String key;
    private String scanSource;

    private SecureStorageOperation(SecureStorageConfigSet feature) {
        this.feature = feature;
    }

    public static SecureStorageOperation forFeature(SecureStorageConfigSet feature) {
        return new SecureStorageOperation(feature);
    }

    private static SharedPreferences store() throws SecureStorageInitALException {
        try {
            // A failed context lookup surfaces as the checked init exception instead of a runtime
            // error.
            return VSearchApp.getInstance().getContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
        } catch (RuntimeException e) {
            throw new SecureStorageInitALException("storage unavailable", e);
        }
    }

    public SecureStorageOperation putQRString(String qr, String scanSource)
            throws SecureStorageInitALException, SecureStorageOperationALException {
        // The key is the prefix plus a random UUID, so every put gets a fresh key. Nothing here
        // removes older entries.
        String newKey = feature.getKeyPrefix() + UUID.randomUUID();
        // commit writes synchronously and reports whether it worked. A failure throws, and the key
        // and source stay as they were.
        if (!store().edit().putString(newKey, qr).commit()) {
            throw new SecureStorageOperationALException("QR not stored", null);
        }
        this.key = newKey;
        this.scanSource = scanSource;
        return this;
    }

    public static String getQRString(String key) throws SecureStorageInitALException {
        // A key that was never stored gives null.
        return store().getString(key, null);
    }

    public String getResponse(ResponseType type) throws SecureStorageOperationALException {
        if (key == null) {
            throw new SecureStorageOperationALException("no QR stored", null);
        }
        if (type == ResponseType.KEY) {
            return key;
        }
        String url = feature.getFeatureLaunchUrl();
        if (feature == SecureStorageConfigSet.P2P) {
            // For P2P, with launch URL U, time T, key K and source S, the result is
            // U=T&qrIdentifiedKey=K&scan_source=S. Every other feature gets U=K&scan_source=S.
            url = url + "=" + System.currentTimeMillis() + "&qrIdentifiedKey";
        }
        return url + "=" + key + "&scan_source=" + scanSource;
    }
}
