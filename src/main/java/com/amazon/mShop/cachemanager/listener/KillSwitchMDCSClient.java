package com.amazon.mShop.cachemanager.listener;

import android.util.Log;

import com.amazon.core.services.context.ContextService;
import com.amazon.mShop.mdcs.api.ClientTopicData;
import com.amazon.mShop.mdcs.api.MDCSClient;
import com.amazon.mShop.securestorage.killswitch.KillSwitchLever;
import com.amazon.platform.service.ShopKitProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Data-channel client of the kill-switch topic (1018): a message {"disabledFeatures": [ids]}
 * names the features whose secure storage is switched off ("*" for all); the cache serves while
 * "CacheManager" is not among them.
 */
public class KillSwitchMDCSClient implements MDCSClient {
    private static final String TAG = "KillSwitchMDCSClient";

    @Override
    public boolean onTopicData(final ClientTopicData topicData) {
        final Set<String> disabled = new HashSet<>();
        try {
            final JSONArray features = new JSONObject(topicData.getData()).getJSONArray("disabledFeatures");
            for (int i = 0; i < features.length(); i++) {
                disabled.add(features.getString(i));
            }
        } catch (JSONException e) {
            Log.e(TAG, "Kill switch message not understood: " + topicData.getTopicRequestId(), e);
            return false;
        }
        new KillSwitchLever(ShopKitProvider.getService(ContextService.class).getAppContext()).setDisabledFeatures(disabled);
        return true;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onError() {
    }
}
