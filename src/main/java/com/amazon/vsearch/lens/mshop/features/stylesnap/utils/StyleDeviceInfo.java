/*
 * Supplies the client details that photo search sends. Application, key and secret come from
 * secret data read once per instance, and the mode comes from the flow parameters. getAuthtoken
 * signs the key, application and time with the secret.
 */
package com.amazon.vsearch.lens.mshop.features.stylesnap.utils;

import com.amazon.vsearch.amazonpay.helpers.LensSDKHelper;
import com.amazon.vsearch.config.SecretData;
import com.flow.android.engine.library.fragments.FlowStateEngineParameters;
import com.flow.android.engine.library.impl.servermatch.ClientDeviceInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The client details photo search sends: the store's visual-search account, and a token signing
 * the account and time with the account's secret (HMAC-SHA256, hex).
 */
public class StyleDeviceInfo extends ClientDeviceInfo {
    private final FlowStateEngineParameters params;
    /**
     * Read when the object is built, so all getters of one instance use the same data.
     */
    private final SecretData secretData = LensSDKHelper.getSecretData();

    public StyleDeviceInfo(FlowStateEngineParameters params) {
        this.params = params;
    }

    @Override
    public String getApplication() {
        return secretData.getApplication();
    }

    @Override
    public String getKey() {
        return secretData.getUsername();
    }

    @Override
    public String getSecret() {
        return secretData.getSecret();
    }

    @Override
    public String getCurrentMode() {
        return params.getMode();
    }

    @Override
    public String getAuthtoken(long timestampInEpochSeconds) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(getSecret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // The signed text is key, application and seconds joined by colons; for example key k,
            // application a and time 100 give "k:a:100".
            byte[] digest = mac.doFinal((getKey() + ":" + getApplication() + ":" + timestampInEpochSeconds).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, negative bytes included, so the 32-byte
                // SHA-256 digest gives a 64-character token.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Reached only when the algorithm is missing or the key is refused; rethrown
            // unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
