package com.amazon.mShop.payments.reactnative.tapandpaysdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shapes the replies for requests that come from a Mash page rather than an SSNAP screen.
 */
public class TapAndPayUtil {

    public String prepareMashResponse(String action, String step, String response) throws JSONException {
        JSONObject mashResponse = new JSONObject();
        mashResponse.put("action", action);
        mashResponse.put("step", step);
        mashResponse.put("response", response);
        return mashResponse.toString();
    }
}
