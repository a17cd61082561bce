package com.amazon.mShop.storemodes.urlidentification;

import androidx.annotation.Keep;

import com.amazon.mShop.storemodes.service.StoreModesService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.navigation.api.routing.RoutingRule;
import com.amazon.platform.service.ShopKitProvider;

/**
 * Registered URL interception routing rule: store URLs (a store's ingress, or the egress of the
 * store on screen) go to the store-modes service.
 */
@Keep
public class StoreModesHandler implements RoutingRule {

    @Override
    public boolean match(RoutingRequest request) {
        return request.getUri() != null
                && ShopKitProvider.getService(StoreModesService.class).willHandleURL(request.getUri().toString());
    }

    @Override
    public boolean handle(RoutingRequest request) {
        return ShopKitProvider.getService(StoreModesService.class).handleURL(request.getUri().toString(), request.getContext());
    }
}
