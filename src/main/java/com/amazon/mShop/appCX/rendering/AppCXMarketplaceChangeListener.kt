package com.amazon.mShop.appCX.rendering

import android.content.Intent
import com.amazon.internationalization.service.localizationconfiguration.Marketplace
import com.amazon.platform.service.ShopKitProvider
import com.amazon.shopkit.service.localization.listener.MarketplaceSwitchListener
import java.util.Locale

/**
 * Listener of the marketplace switch point: after a switch the app frame closes its other programs
 * and launches the default program anew.
 */
class AppCXMarketplaceChangeListener : MarketplaceSwitchListener() {
    override fun onMarketplaceSwitched(
        oldMarketplace: Marketplace?,
        oldLocale: Locale?,
        newMarketplace: Marketplace?,
        newLocale: Locale?,
        cancellationIntent: Intent?
    ) {
        ShopKitProvider.getService(AppCXService::class.java).app.onMarketplaceSwitched()
    }
}
