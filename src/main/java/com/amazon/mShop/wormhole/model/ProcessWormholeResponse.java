/*
 * Wraps one response message string, built through Lombok, and serializes it to JSON.
 */
package com.amazon.mShop.wormhole.model;

import lombok.Builder;
import lombok.Getter;
import org.json.JSONException;
import org.json.JSONObject;

@Getter
@Builder
public class ProcessWormholeResponse {

  private @Getter String responseMessage;

  public JSONObject toJSON() throws JSONException {
    JSONObject jsonObject = new JSONObject();
    // When responseMessage is null, the returned object is empty.
    jsonObject.put("responseMessage", responseMessage);
    return jsonObject;
  }
}
