/*
 * Maps an ingress key to the asset path prefix served for cached views; only "AP4_EAP" has an
 * entry.
 */
package com.amazon.mshopap4androidclientlibrary.cached.constants;

import java.util.HashMap;
import java.util.Objects;

public class AssetPathMapper {
    private static final HashMap<String, String> CACHED_VIEW_ASSET_PATH_MAP;

    static {
        HashMap<String, String> hashMap = new HashMap<>();
        CACHED_VIEW_ASSET_PATH_MAP = hashMap;
        hashMap.put("AP4_EAP", "/apay/money-transfer/assets/");
    }

    public static String getAssetPath(String key) {
        // Any other key, null included, gets the default prefix, so the result is never null.
        String assetPath = CACHED_VIEW_ASSET_PATH_MAP.getOrDefault(key, "/assets/default-path/");
        Objects.requireNonNull(assetPath);
        return assetPath;
    }
}
