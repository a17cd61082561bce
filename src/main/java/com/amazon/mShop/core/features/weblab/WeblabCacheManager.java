package com.amazon.mShop.core.features.weblab;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-start weblab cache, per marketplace: on disk the allocations of the last sync, in
 * memory the treatments handed out in this process (read from disk once, then kept stable).
 */
public final class WeblabCacheManager {

    static final String PREFERENCES_PREFIX = "com.amazon.mShop.core.features.weblab.AppStartCache.";

    private static final WeblabCacheManager INSTANCE = new WeblabCacheManager();

    /** Told when an allocation sync has been written to the cache. */
    public interface AllocationSyncCompleteListener {
        void onAllocationSyncCompleted();
    }

    private final Map<String, Map<String, String>> mMemory = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<AllocationSyncCompleteListener> mListeners = new CopyOnWriteArrayList<>();

    private WeblabCacheManager() {
    }

    public static WeblabCacheManager getInstance() {
        return INSTANCE;
    }

    /** The treatment for the current marketplace: from memory, else from disk (then kept in memory), else the default. */
    public String getTreatmentFromCache(String key, String defaultTreatment) {
        final Marketplace marketplace = currentMarketplace();
        final Map<String, String> memory = memory(marketplace);
        final String cached = memory.get(key);
        if (cached != null) {
            return cached;
        }
        final String treatment = getTreatmentFromDiskOrDefault(key, defaultTreatment, marketplace);
        if (treatment == null) {
            return null;
        }
        final String raced = memory.putIfAbsent(key, treatment);
        return raced != null ? raced : treatment;
    }

    public String getTreatmentFromDiskOrDefault(String key, String defaultTreatment, Marketplace marketplace) {
        return preferences(marketplace).getString(key, defaultTreatment);
    }

    /** The treatment handed out in this process, or null. */
    public String getTreatmentFromMemoryCache(String key, Marketplace marketplace) {
        return memory(marketplace).get(key);
    }

    /** Writes the allocations of a sync for the marketplace and tells the listeners. */
    public void onAllocationSync(Map<String, String> allocations, Marketplace marketplace) {
        final SharedPreferences.Editor editor = preferences(marketplace).edit();
        for (Map.Entry<String, String> entry : allocations.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
        for (AllocationSyncCompleteListener listener : mListeners) {
            listener.onAllocationSyncCompleted();
        }
    }

    public void addAllocationSyncCompleteListener(AllocationSyncCompleteListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void delAllocationSyncCompleteListener(AllocationSyncCompleteListener listener) {
        mListeners.remove(listener);
    }

    private Map<String, String> memory(Marketplace marketplace) {
        return mMemory.computeIfAbsent(idOf(marketplace), k -> new ConcurrentHashMap<>());
    }

    private static SharedPreferences preferences(Marketplace marketplace) {
        return AndroidPlatform.getInstance().getApplicationContext()
                .getSharedPreferences(PREFERENCES_PREFIX + idOf(marketplace), Context.MODE_PRIVATE);
    }

    private static String idOf(Marketplace marketplace) {
        return marketplace != null ? marketplace.getObfuscatedId() : "none";
    }

    static Marketplace currentMarketplace() {
        final Localization localization = ShopKitProvider.getServiceOrNull(Localization.class);
        return localization != null ? localization.getCurrentMarketplace() : null;
    }
}
