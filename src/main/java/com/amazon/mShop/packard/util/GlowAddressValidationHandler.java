package com.amazon.mShop.packard.util;

import android.content.Context;

import com.amazon.mShop.packard.model.CustomerIntentModel;
import com.amazon.mShop.packard.model.GlowViewModel;
import com.amazon.mobile.mash.api.MASHEventPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a page that asks for the customer's delivery address: the address of the bar's current
 * label, with the token the page validates it by.
 */
public class GlowAddressValidationHandler {
    static final String ADDRESS_INFO_EVENT = "glow.customerAddressInfo";

    public void broadcastCustomerAddressInfo(GlowViewModel glowViewModel, Context context) {
        JSONObject detail = new JSONObject();
        try {
            if (glowViewModel != null) {
                CustomerIntentModel intent = glowViewModel.getCustomerIntent();
                if (intent != null) {
                    detail.put("locationType", intent.getLocationType());
                    detail.put("addressId", intent.getAddressId());
                    detail.put("zipCode", intent.getZipCode());
                    detail.put("countryCode", intent.getCountryCode());
                }
                detail.put("validationToken", glowViewModel.getValidationToken());
            }
        } catch (JSONException e) {
            // put fails only for non-finite numbers
        }
        MASHEventPlugin.sendMASHEventBroadcast(ADDRESS_INFO_EVENT, detail, context);
    }
}
