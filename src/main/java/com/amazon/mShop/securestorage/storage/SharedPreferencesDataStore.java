/*
 * Stores each envelope as a JSON string in a private preferences file per feature, under the key
 * customerId#itemId, so a whole feature is cleared by emptying its file. saveItem writes and
 * getItem reads the same JSON fields, with the ciphertext as Base64 without line breaks. getIds
 * lists item ids by the customer prefix, and every write uses commit, so it returns only after the
 * file is written.
 */
package com.amazon.mShop.securestorage.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.amazon.mShop.securestorage.crypto.CryptoMetaData;
import com.amazon.mShop.securestorage.util.DateTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each feature's envelopes in its own private preferences file
 * ("secure_storage_&lt;featureId&gt;"), one JSON entry per customer id and item id.
 */
public class SharedPreferencesDataStore implements DataStore {

    private static final String FILE_PREFIX = "secure_storage_";
    private static final String DELIMITER = "#";

    private final Context context;

    public SharedPreferencesDataStore(final Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void saveItem(final SecureEnvelope envelope) {
        try {
            // The created field records the time of saving, not the envelope's createdTime, so
            // saving an item again restarts its age.
            final JSONObject json = new JSONObject()
                    .put("id", envelope.getId())
                    .put("ttl", envelope.getTimeToLive())
                    .put("created", DateTimeUtils.getCurrentTimeInMillis())
                    .put("value", Base64.encodeToString(envelope.getEncryptedValue(), Base64.NO_WRAP))
                    .put("keyAlias", envelope.getCryptoMetaData().getKeyAlias())
                    .put("keyVersion", envelope.getCryptoMetaData().getKeyVersion());
            // Saving again with the same customer and id replaces the earlier JSON entry.
            prefs(envelope.getFeatureId()).edit().putString(key(envelope.getCustomerId(), envelope.getId()), json.toString()).commit();
        } catch (JSONException e) {
            throw new IllegalStateException("Envelope could not be written", e);
        }
    }

    @Override
    public SecureEnvelope getItem(final SecureEnvelope envelope) {
        // Only the feature, customer and id of the given envelope are used; a missing entry gives
        // null rather than an exception.
        final String stored = prefs(envelope.getFeatureId()).getString(key(envelope.getCustomerId(), envelope.getId()), null);
        if (stored == null) {
            return null;
        }
        try {
            final JSONObject json = new JSONObject(stored);
            // Rebuilds the envelope from the stored JSON: an entry without a value field gives a
            // null ciphertext, while a missing id, ttl, created or key field ends in
            // IllegalStateException.
            return SecureEnvelope.builder().featureId(envelope.getFeatureId()).customerId(envelope.getCustomerId())
                    .id(json.getString("id")).timeToLive(json.getLong("ttl")).createdTime(json.getLong("created"))
                    .encryptedValue(json.has("value") ? Base64.decode(json.getString("value"), Base64.NO_WRAP) : null)
                    .cryptoMetaData(CryptoMetaData.builder().keyAlias(json.getString("keyAlias")).keyVersion(json.getInt("keyVersion")).build())
                    .build();
        } catch (JSONException e) {
            throw new IllegalStateException("Envelope could not be read", e);
        }
    }

    @Override
    public List<String> getIds(final String featureId, final String customerId) {
        // For customer C1 the prefix is C1#, so key C1#card yields id card; a null or empty
        // customer uses prefix # and sees the same entries.
        final String prefix = customerPrefix(customerId);
        final List<String> ids = new ArrayList<>();
        for (final String key : prefs(featureId).getAll().keySet()) {
            if (key.startsWith(prefix)) {
                ids.add(key.substring(prefix.length()));
            }
        }
        return ids;
    }

    @Override
    public void removeItems(final List<SecureEnvelope> envelopes) {
        for (final SecureEnvelope envelope : envelopes) {
            // Each envelope is removed and committed on its own; an absent entry changes nothing.
            prefs(envelope.getFeatureId()).edit().remove(key(envelope.getCustomerId(), envelope.getId())).commit();
        }
    }

    @Override
    public void removeFeatureItems(final String featureId) {
        prefs(featureId).edit().clear().commit();
    }

    private SharedPreferences prefs(final String featureId) {
        return context.getSharedPreferences(FILE_PREFIX + featureId, Context.MODE_PRIVATE);
    }

    private static String customerPrefix(final String customerId) {
        // A null customer becomes an empty string, so null and empty customer ids share one key
        // space.
        return (customerId == null ? "" : customerId) + DELIMITER;
    }

    private static String key(final String customerId, final String id) {
        return customerPrefix(customerId) + id;
    }
}
