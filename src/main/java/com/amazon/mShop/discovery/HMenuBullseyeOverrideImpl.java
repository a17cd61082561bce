package com.amazon.mShop.discovery;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.mShop.discovery.api.HMenuBullseyeOverride;
import com.amazon.mShop.discovery.override.BullseyeOverrideController;
import com.amazon.mShop.menu.rdc.model.DataRequestContext;
import com.amazon.mShop.menu.rdc.model.RawItem;
import com.amazon.mShop.menu.rdc.model.RawPage;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of the HMenuBullseyeOverride API. Parses Bullseye local overrides from RDC pages
 * and hands them to the {@link BullseyeOverrideController}.
 */
@Keep
public class HMenuBullseyeOverrideImpl implements HMenuBullseyeOverride {

    private static final String TAG = "HMenuBullseyeOverride";

    @Override
    public void parseOverridesFromPage(Object object, Object requestContext, String pageUrl) {
        try {
            // Arguments of any other type are never cast; they are only logged, and no override is
            // applied.
            if (object instanceof Map && requestContext instanceof DataRequestContext) {
                // Build a map here of segment -> override zip codes.
                Map<String, String> overrideMap = new HashMap<>();

                // Cast our object to a map object so we can assume it's the format we expect to process.
                Map<?, ?> rawDataMap = (Map<?, ?>) object;
                // A value that is not a RawPage is skipped on its own; the other entries are still
                // processed.
                rawDataMap.forEach((key, v) -> {
                    if (v instanceof RawPage) {
                        // For each delivered node, check if they are requesting to update the bullseye segment.
                        RawPage delivery = (RawPage) v;
                        delivery.getRawItems().forEach(node -> {
                            if (itemHasBullseyeOverride(node)) {
                                // If there was a bullseye override, add it to our map.
                                String segment = node.getData().getAsString("id");
                                String zipcode = node.getData().getAsString("bullseyeLocalOverride");
                                // Entries from every page in the map share one result, so a
                                // repeated id keeps whichever value the map iterates last.
                                overrideMap.put(segment, zipcode);
                            }
                        });
                    } else {
                        // If the object isn't of a type we expect, just log.
                        Log.d(TAG, "Unrecognized page format, expected object of type RawPage");
                    }
                });

                // If we found any matches in this page, update the segments.
                if (!overrideMap.isEmpty()) {
                    BullseyeOverrideController.getInstance()
                            .updateSegments(overrideMap, (DataRequestContext) requestContext, pageUrl);
                }
            } else {
                Log.d(TAG, "Unrecognized object passed to parseOverridesFromPage");
            }
        } catch(Exception e) {
            // Exceptions are logged and not rethrown, so callers never see them. If one is thrown
            // while parsing, none of the overrides found so far are applied.
            Log.e(TAG, "Received error parsing bullseye overrides", e);
        }
    }

    @Override
    public void parseOverridesFromPage(Object object, Object requestContext) {
        // This form passes a null page URL to updateSegments.
        parseOverridesFromPage(object, requestContext, null);
    }

    /**
     * An item qualifies only if it has data, a non-empty bullseyeLocalOverride, a non-empty id and
     * allowLocalOverride set to true.
     */
    private boolean itemHasBullseyeOverride(RawItem node) {
        // Only process items that have an override setup.
        if (node.getData() == null) {
            return false;
        } else if (!Strings.isNullOrEmpty(node.getData().getAsString("bullseyeLocalOverride"))) {
            // Make sure override node has an appropriate ID.
            if (Strings.isNullOrEmpty(node.getData().getAsString("id"))) {
                Log.d(TAG, "Bullseye override node does not have a valid ID, ignoring");
                return false;
            }
            // Make sure override node has appropriate config
            Boolean allowOverride = node.getData().getAsBoolean("allowLocalOverride");
            // A missing allowLocalOverride counts as false; the null check must come before
            // unboxing.
            if (allowOverride != null && allowOverride) {
                return true;
            } else {
                Log.d(TAG, "Bullseye override node has allowOverride=false, ignoring");
            }
        }
        return false;
    }
}
