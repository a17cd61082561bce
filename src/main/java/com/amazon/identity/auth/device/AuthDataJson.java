/*
 * Builds the JSON string {"auth_data":{"code_pair":{"public_code":...},"access_token":...}} by
 * filling the innermost object first and nesting outward; a null argument leaves its key out.
 */
package com.amazon.identity.auth.device;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthDataJson
{
  public static String createAuthData(final String publicCode, final String token) throws JSONException
  {
    final JSONObject jsonObject = new JSONObject();
    jsonObject.put("public_code", publicCode);
    final JSONObject jsonObject2 = new JSONObject();
    jsonObject2.put("code_pair", jsonObject);
    jsonObject2.put("access_token", token);
    final JSONObject jsonObject3 = new JSONObject();
    jsonObject3.put("auth_data", jsonObject2);
    return jsonObject3.toString();
  }
}
