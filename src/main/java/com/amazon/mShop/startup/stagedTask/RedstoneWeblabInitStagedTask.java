/*
 * Initializes the weblab controller during staged app start. It passes a data provider that
 * answers with the marketplace and the customer account, both read once when the task runs.
 */
package com.amazon.mShop.startup.stagedTask;

import com.amazon.internationalization.service.localizationconfiguration.Marketplace;
import com.amazon.mShop.android.staged.appStart.StagedTask;
import com.amazon.mShop.android.staged.appStart.StagedTaskContext;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.mShop.weblab.RedstoneWeblabController;
import com.amazon.mShop.weblab.WeblabDataProvider;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;

/**
 * Sets the weblab client up for the current marketplace and customer; its first allocation sync
 * then runs in the background.
 */
public class RedstoneWeblabInitStagedTask extends StagedTask {

    @Override
    protected void apply(StagedTaskContext context) {
        // Both values are captured when apply runs, so the provider keeps answering with this
        // marketplace and account even if either changes later.
        final Marketplace marketplace = ShopKitProvider.getService(Localization.class).getCurrentMarketplace();
        final String customer = SSOUtil.getCurrentAccount(context.getApplication());
        RedstoneWeblabController.getInstance().initialize(new WeblabDataProvider() {
            @Override
            public String getMarketplaceId() {
                // The id is read from the captured marketplace on each call, not from the current
                // localization.
                return marketplace.getObfuscatedId();
            }

            @Override
            public String getDirectedId() {
                return customer;
            }
        });
    }
}
