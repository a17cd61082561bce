/*
 * Reads tap-to-pay configuration files from the app's private files directory, through the React
 * Native module's static context. Each syncRemoteConfigFiles call parses the switches into a
 * cached JSONObject, which three getters read with defaults. Before the first sync, or after a
 * missing or malformed file, those getters return false, false and "release". The licence and EMV
 * data are read from disk on every call, and the marketplace suffix comes from the localization
 * service.
 */
package com.amazon.mShop.payments.reactnative.tapandpaysdk.util;

import android.content.Context;
import android.util.Log;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.payments.reactnative.tapandpaysdk.TapAndPayRNSdkModule;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The remote configuration of tap to pay as the app holds it: the SDK licence, the EMV
 * configuration and the switches (config.json: kill_switch, app_update_available, flavour), kept
 * as files under files/tapandpay/. The run supplies them; nothing is made here.
 */
public class ShopKitUtil {
    private static final String TAG = "TapAndPayShopKitUtil";
    private static final String CONFIG_DIR = "tapandpay";
    /**
     * Starts empty so the getters return their defaults before any sync; each sync replaces it as
     * a whole.
     */
    private JSONObject config = new JSONObject();

    /**
     * Throws NullPointerException if no TapAndPayRNSdkModule has been constructed, because the
     * static context is still null.
     */
    private Context context() {
        return TapAndPayRNSdkModule.reactContext.getApplicationContext();
    }

    /**
     * Returns null both when the path is absent or not a regular file and when reading fails, so
     * callers cannot tell these cases apart.
     */
    private String readFile(String name) {
        File file = new File(new File(context().getFilesDir(), CONFIG_DIR), name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "Cannot read " + name, e);
            return null;
        }
    }

    /** Reloads the switches; the licence and EMV files are read when a request needs them. */
    public void syncRemoteConfigFiles(boolean isBoundWithService) {
        String text = readFile("config.json");
        try {
            // A missing file resets the switches to their defaults instead of keeping the earlier
            // values.
            config = text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            Log.e(TAG, "Malformed config.json", e);
            config = new JSONObject();
        }
    }

    public boolean isKillSwitchEnabled() {
        return config.optBoolean("kill_switch", false);
    }

    public boolean isAppUpdateAvailable() {
        return config.optBoolean("app_update_available", false);
    }

    /**
     * The default "release" is the flavour that AttestationUtil's debuggable check applies to.
     */
    public String getMShopAppFlavor() {
        return config.optString("flavour", "release");
    }

    public String getCurrentMarketplaceSuffix() {
        Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        Marketplace marketplace = localization == null ? null : localization.getCurrentMarketplace();
        if (marketplace == null || marketplace.getDomain() == null) {
            return "";
        }
        String domain = marketplace.getDomain();
        return domain.substring(domain.lastIndexOf('.') + 1);
    }

    public String getEmvConfig() {
        return readFile("emv_config");
    }

    public String getLicense() {
        return readFile("sdk_license");
    }

    /**
     * Logs only the character count or "missing", so the configuration's content never reaches the
     * log. It runs on the calling thread.
     */
    public void asyncPublishEmvConfigVersionDetails(String emvFileData, String action, String featureName) {
        Log.i(TAG, featureName + "|" + action + "|emv_config " + (emvFileData == null ? "missing" : emvFileData.length() + " chars"));
    }

    public void asyncPublishLicenseExpiryDetails(String licenseFileData, String action, String featureName) {
        Log.i(TAG, featureName + "|" + action + "|sdk_license " + (licenseFileData == null ? "missing" : "present"));
    }
}
