/*
 * Reads one store's tab list: "defaultModeId" and the ordered "modeIds" array, kept in array
 * order.
 */
package com.amazon.vsearch.lens.mshop.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tabs of one store, in order, and the tab that opens first.
 */
public class PrimaryModesProperties {
    private final String defaultModeId;
    private final List<String> modeIdsList = new ArrayList<>();

    public PrimaryModesProperties(JSONObject json) {
        // optString yields an empty string, not null, when "defaultModeId" is absent.
        defaultModeId = json.optString("defaultModeId");
        JSONArray ids = json.optJSONArray("modeIds");
        // A missing "modeIds" leaves the list empty; each element goes through optString, so a
        // number becomes its text.
        for (int i = 0; ids != null && i < ids.length(); i++) {
            modeIdsList.add(ids.optString(i));
        }
    }

    public String getDefaultModeId() {
        return defaultModeId;
    }

    public List<String> getModeIdsList() {
        return modeIdsList;
    }
}
