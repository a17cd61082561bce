/*
 * Opens the in-store feature for a chosen store by building a deep-link URI and passing it to the
 * SsnapService launch manager, with the app Context from ContextServiceWrapper. One lazily created
 * instance holds both.
 */
package com.amazon.mshop.f3.storefinder.dependencies;

import android.net.Uri;

import com.amazon.mobile.ssnap.api.SsnapService;
import com.amazon.mshop.f3.storefinder.models.F3Store;
import com.amazon.platform.service.ShopKitProvider;

public class SsnapServiceWrapper {
    private final SsnapService ssnapService;
    private final ContextServiceWrapper contextServiceWrapper;
    private static SsnapServiceWrapper SSNAP_SERVICE_WRAPPER = null;

    private SsnapServiceWrapper() {
        this.ssnapService = ShopKitProvider.getService(SsnapService.class);
        this.contextServiceWrapper = ContextServiceWrapper.getInstance();
    }

    public static SsnapServiceWrapper getInstance() {
        if (SSNAP_SERVICE_WRAPPER == null) {
            SSNAP_SERVICE_WRAPPER = new SsnapServiceWrapper();
        }
        return SSNAP_SERVICE_WRAPPER;
    }

    /**
     * selectedStore must not be null, because its getters are called directly. The URI gets three
     * query parameters: almBrandId from the brand ID, storeId from the store region ID, and a
     * fixed ref tag. appendQueryParameter encodes each value.
     */
    public void openBellhopBottomSheet(F3Store selectedStore) {
        ssnapService
                .getLaunchManager()
                .launchFeatureByUri(contextServiceWrapper.getAppContext(),
                        Uri.parse("ssnap://www.shop.example/in-store-grocery/ingress")
                                .buildUpon()
                                .appendQueryParameter("almBrandId", selectedStore.getBrandId())
                                .appendQueryParameter("storeId", selectedStore.getStoreRegionId())
                                .appendQueryParameter("ref", "f3ia_bellhop_android")
                                .build());
    }
}
