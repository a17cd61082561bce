/*
 * Declares saving and reading back envelopes, listing item ids per feature and customer, and
 * removing envelopes one by one or for a whole feature.
 */
package com.amazon.mShop.securestorage.storage;

import java.util.List;

/**
 * Persists the envelopes of secure storage items.
 */
public interface DataStore {

    void saveItem(SecureEnvelope secureEnvelope);

    SecureEnvelope getItem(SecureEnvelope secureEnvelope);

    List<String> getIds(String featureId, String customerId);

    void removeItems(List<SecureEnvelope> secureEnvelopes);

    void removeFeatureItems(String featureId);
}
