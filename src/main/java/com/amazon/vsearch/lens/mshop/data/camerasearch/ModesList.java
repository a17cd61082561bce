/*
 * Parses a camera feature's "modesList" into a default set of camera modes plus per-store
 * overrides keyed by the names under "locales". It mirrors PrimaryFeatureOrder, but with
 * MarketPlaceModeProperties entries, and leaves the choice between default and store to callers.
 */
package com.amazon.vsearch.lens.mshop.data.camerasearch;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The camera modes of a camera feature: a default and, by store designator, the stores that
 * differ.
 */
public class ModesList {
    private final MarketPlaceModeProperties defaultProperties;
    private final Map<String, MarketPlaceModeProperties> secondaryModesOrderLocaleMap = new HashMap<>();

    public ModesList(JSONObject json) {
        // "default" has to be an object; otherwise null reaches the MarketPlaceModeProperties
        // constructor, which fails on json.optString.
        defaultProperties = new MarketPlaceModeProperties(json.optJSONObject("default"));
        JSONObject locales = json.optJSONObject("locales");
        if (locales != null) {
            for (Iterator<String> it = locales.keys(); it.hasNext(); ) {
                String store = it.next();
                // Each store value must also be an object for the same reason.
                secondaryModesOrderLocaleMap.put(store, new MarketPlaceModeProperties(locales.optJSONObject(store)));
            }
        }
    }

    public MarketPlaceModeProperties getDefault() {
        return defaultProperties;
    }

    public Map<String, MarketPlaceModeProperties> getSecondaryModesOrderLocaleMap() {
        return secondaryModesOrderLocaleMap;
    }
}
