/*
 * Reads one store's camera modes: "defaultModeId" and the ordered "modeIds" array, with the same
 * layout as PrimaryModesProperties.
 */
package com.amazon.vsearch.lens.mshop.data.camerasearch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera modes of one store, in order, and the mode that opens first.
 */
public class MarketPlaceModeProperties {
    private final String defaultModeId;
    private final List<String> secondaryModeIdsList = new ArrayList<>();

    public MarketPlaceModeProperties(JSONObject json) {
        // Unlike PrimaryModesProperties, a missing "defaultModeId" gives null here, so callers
        // must check for null.
        defaultModeId = json.optString("defaultModeId", null);
        JSONArray ids = json.optJSONArray("modeIds");
        // A missing "modeIds" leaves the list empty; array order is kept.
        for (int i = 0; ids != null && i < ids.length(); i++) {
            secondaryModeIdsList.add(ids.optString(i));
        }
    }

    public String getDefaultModeId() {
        return defaultModeId;
    }

    public List<String> getSecondaryModeIdsList() {
        return secondaryModeIdsList;
    }
}
