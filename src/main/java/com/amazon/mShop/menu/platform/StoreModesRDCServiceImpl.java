/*
 * Loads the store mode configurations for the current marketplace and locale from a JSON file in
 * app storage and serves them as StoreConfigRDC objects. getStoreConfigs reads the file on first
 * use and caches the list. onAppStartup replaces the cached list on the registered service with a
 * fresh read, which assumes the registered service is an instance of this class. A missing,
 * unreadable or malformed file gives an empty list.
 */
package com.amazon.mShop.menu.platform;

import android.content.Context;
import android.util.Log;

import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.mShop.storemodes.StoreModesRDCService;
import com.amazon.mShop.storemodes.configurations.StoreConfig;
import com.amazon.mShop.storemodes.configurations.StoreConfigConstants;
import com.amazon.mShop.storemodes.configurations.StoreConfigRDC;
import com.amazon.mShop.storemodes.rules.StoreModesContextRules;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Registered store modes RDC service and start-up listener. The stores' RDC data is kept under the
 * app's files as rdc/storemodes/&lt;marketplace id&gt;_&lt;locale&gt;.json:
 * {"stores":[{"storeName":..., "ingresses":{"prefix":[...],"exact":[...],"regex":[...]},
 * "egresses":{...}, "bottomTabsBehaviorRules":{...}, other store config keys...}]}.
 * The service reads them on first use and again at each app start.
 */
public class StoreModesRDCServiceImpl implements StoreModesRDCService, AppStartupListener {
    private static final String TAG = StoreModesRDCServiceImpl.class.getSimpleName();
    static final String TREE_DIRECTORY = "rdc/storemodes";

    /**
     * Volatile so that a list set by onAppStartup on one thread is seen by getStoreConfigs on
     * another; null means the file has not been read yet.
     */
    private volatile List<StoreConfig> mStoreConfigs;

    /** As a start-up listener: the registered service reads the stores again. */
    @Override
    public void onAppStartup(Context context) {
        ((StoreModesRDCServiceImpl) ShopKitProvider.getService(StoreModesRDCService.class)).mStoreConfigs = readStoreConfigs();
    }

    @Override
    public List<StoreConfig> getStoreConfigs() {
        if (mStoreConfigs == null) {
            mStoreConfigs = readStoreConfigs();
        }
        return mStoreConfigs;
    }

    private static List<StoreConfig> readStoreConfigs() {
        Context context = AndroidPlatform.getInstance().getApplicationContext();
        Localization localization = ShopKitProvider.getService(Localization.class);
        // Example: marketplace id M1 and locale en-US give <files
        // dir>/rdc/storemodes/M1_en-US.json.
        File file = new File(new File(context.getFilesDir(), TREE_DIRECTORY),
                localization.getCurrentMarketplace().getObfuscatedId() + "_"
                        + localization.getCurrentApplicationLocale().toLanguageTag() + ".json");
        // A missing file is a normal case and gives an empty list without logging.
        if (!file.isFile()) {
            return Collections.emptyList();
        }
        try {
            // Gson reads JSON numbers under Object values as Double, so the other config values
            // arrive as strings, booleans, Doubles, maps or lists.
            Map<String, List<Map<String, Object>>> tree = new Gson().fromJson(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            List<StoreConfig> stores = new ArrayList<>();
            // A file without a stores key fails here with a runtime exception, which is caught
            // below and treated as unreadable.
            for (Map<String, Object> store : tree.get("stores")) {
                // The three rule keys are removed from the map before it is passed on, so the
                // remaining map holds only the other config keys.
                stores.add(new StoreConfigRDC(rules(store.remove(StoreConfigConstants.STORE_RULES_INGRESS)),
                        rules(store.remove(StoreConfigConstants.STORE_RULES_EGRESS)),
                        rules(store.remove(StoreConfigConstants.STORE_RULES_BOTTOM_TABS_BEHAVIOR_URL)), store));
            }
            return stores;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Unreadable store modes data " + file, e);
            return Collections.emptyList();
        }
    }

    @SuppressWarnings("unchecked")
    private static StoreModesContextRules rules(Object rules) {
        // An absent or non-object rule entry gives null rules rather than empty ones.
        if (!(rules instanceof Map)) {
            return null;
        }
        Map<String, List<String>> lists = (Map<String, List<String>>) rules;
        // Any of the three lists missing from the JSON is passed on as null.
        return new StoreModesContextRules(lists.get("prefix"), lists.get("exact"), lists.get("regex"));
    }
}
