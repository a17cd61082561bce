/*
 * Collects the inputs of a link-code authorization and turns them into a JSON request body.
 * buildRequestBody fetches refresh tokens through tokenManagement for the main account and for
 * each associated account, waiting on each result in turn. The body holds a "bootstrapAppInfo"
 * object with the package name and app signature, a "hostAppInfo" object with the host token and
 * signature plus optional "accounts", and optional "additionalData" scopes. getAppSignature comes
 * from the inherited signature provider, not from the stored appSignature field.
 */
package com.amazon.identity.auth.device.bootstrapSSO;

import android.content.Context;
import android.os.Bundle;

import com.amazon.identity.auth.device.api.DefaultCallback;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.identity.auth.device.AuthLogger;
import com.amazon.identity.auth.device.ContextAwareBase;
import com.amazon.identity.auth.device.CollectionUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeLinkCodeRequest extends ContextAwareBase
{
    private final String packageName;
    private final String appSignature;
    private final String hostAppSignature;
    private final String accountName;
    private final ArrayList<String> associatedAccountNames;
    private final TokenManagement tokenManagement;
    private final ArrayList<String> associatedScopes;
    private final String linkCode;
    
    /**
     * Either list may be null or empty; buildRequestBody then leaves out the matching section.
     */
    AuthorizeLinkCodeRequest(final Context context, final String accountName, final ArrayList<String> associatedAccountNames, final String appSignature, final String hostAppSignature, final TokenManagement tokenManagement, final String packageName, final ArrayList<String> associatedScopes, final String linkCode) {
        super(context);
        this.packageName = packageName;
        this.appSignature = appSignature;
        this.hostAppSignature = hostAppSignature;
        this.accountName = accountName;
        this.associatedAccountNames = associatedAccountNames;
        this.tokenManagement = tokenManagement;
        this.associatedScopes = associatedScopes;
        this.linkCode = linkCode;
    }
    
    // Returns null when the refresh token cannot be fetched
    private String getRefreshToken(final String s) {
        String string = null;
        try {
            // get() waits for the token result, and the token is read from the "value_key" entry
            // of the returned Bundle; a failed cast or a null Bundle is caught like any other
            // exception.
            string = ((Bundle)this.tokenManagement.getToken(s, "com.amazon.dcp.sso.token.oauth.amazon.refresh_token", new Bundle(), new DefaultCallback()).get()).getString("value_key");
            return string;
        }
        catch (Exception ex) {
            AuthLogger.logException("com.amazon.identity.auth.device.bootstrapSSO.b", "Exception while trying to get the refresh token in the authorizeLinkCode API", ex);
            return string;
        }
    }
    
    /**
     * A null refresh token passed to JSONObject.put removes the key, so a failed fetch leaves
     * "refreshToken" out instead of writing null.
     */
    public JSONObject buildRequestBody() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("packageName", this.packageName);
        jsonObject2.put("appSignature", this.appSignature);
        final JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("refreshToken", this.getRefreshToken(this.accountName));
        jsonObject3.put("appSignature", this.hostAppSignature);
        // jsonObject3 is added by reference, so the "accounts" array put into it later still
        // appears in the returned body.
        jsonObject.put("bootstrapAppInfo", jsonObject2);
        jsonObject.put("hostAppInfo", jsonObject3);
        if (!CollectionUtils.isEmpty(this.associatedScopes)) {
            jsonObject.put("additionalData", new JSONArray(this.associatedScopes));
        }
        if (!CollectionUtils.isEmpty(this.associatedAccountNames)) {
            final JSONArray array = new JSONArray();
            // One token fetch per associated account, in list order; if a fetch fails, that
            // account's entry is an empty object {}.
            for (final String s : this.associatedAccountNames) {
                final JSONObject jsonObject4 = new JSONObject();
                jsonObject4.put("refreshToken", this.getRefreshToken(s));
                array.put(jsonObject4);
            }
            jsonObject3.put("accounts", array);
        }
        return jsonObject;
    }
    
    public String getLinkCode() {
        return this.linkCode;
    }
    
    @Override
    protected String getAppSignature() {
        return this.getSignatureProvider().getSignature();
    }
}
