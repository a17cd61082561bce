package com.amazon.mShop.share.ingress;

import com.amazon.core.services.applicationinformation.ProcessLifecycleListener;
import com.amazon.core.services.context.ContextService;
import com.amazon.platform.service.ShopKitProvider;

/**
 * App lifecycle listener (point com.amazon.app.lifecycle): each time the app comes to the
 * foreground, sets the share entries again by the share ingress switch, which may have changed.
 */
public class LifecycleListener implements ProcessLifecycleListener {
    @Override
    public void onResume() {
        ShareUtils.initIngressComponents(ShopKitProvider.getService(ContextService.class).getAppContext(),
                ShareUtils.isIngressEnabled());
    }
}
