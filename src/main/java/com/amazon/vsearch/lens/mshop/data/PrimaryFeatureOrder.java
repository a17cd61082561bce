/*
 * Parses the "primaryModesOrder" object into a default tab order plus per-store overrides keyed by
 * the names under "locales". Nothing here merges a store entry with the default; callers pick one.
 */
package com.amazon.vsearch.lens.mshop.data;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The order of the bottom tabs: a default and, by store designator (e.g. "IN"), the stores that
 * differ.
 */
public class PrimaryFeatureOrder {
    private final PrimaryModesProperties defaultProperties;
    private final Map<String, PrimaryModesProperties> primaryModesOrderLocaleMap = new HashMap<>();

    public PrimaryFeatureOrder(JSONObject json) {
        // "default" has to be an object: optJSONObject gives null otherwise, and the
        // PrimaryModesProperties constructor then fails on json.optString.
        defaultProperties = new PrimaryModesProperties(json.optJSONObject("default"));
        JSONObject locales = json.optJSONObject("locales");
        if (locales != null) {
            for (Iterator<String> it = locales.keys(); it.hasNext(); ) {
                String store = it.next();
                // Each store value has the same precondition; a non-object value reaches the
                // constructor as null.
                primaryModesOrderLocaleMap.put(store, new PrimaryModesProperties(locales.optJSONObject(store)));
            }
        }
    }

    public PrimaryModesProperties getDefault() {
        return defaultProperties;
    }

    public Map<String, PrimaryModesProperties> getPrimaryModesOrderLocaleMap() {
        return primaryModesOrderLocaleMap;
    }
}
