/*
 * Holds a slow-or-unavailable flag and a network quality string, built through Lombok, and turns
 * them into a JSON object for callers.
 */
package com.amazon.mShop.wormhole.model;

import lombok.Builder;
import lombok.Getter;
import org.json.JSONException;
import org.json.JSONObject;

@Getter
@Builder
public class InternetSlowOrUnavailableResponse {

  private @Getter boolean isInternetSlowOrUnavailable;
  private @Getter String networkQuality;

  public JSONObject toJSON() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("isInternetSlowOrUnavailable", isInternetSlowOrUnavailable);
    // A null networkQuality leaves this key out of the JSON, because org.json drops null values.
    jsonObject.put("networkQuality", networkQuality);
    return jsonObject;
  }
}
