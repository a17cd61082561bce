package com.amazon.mShop.menu.rdc.model

import com.amazon.internationalization.service.localizationconfiguration.Marketplace
import java.util.Locale

/**
 * Whom RDC data is for: marketplace, locale, customer, region, export mode and data-collection
 * consent.
 */
data class DataRequestContext(
    val marketplace: Marketplace,
    val locale: Locale,
    val customerId: String?,
    val regionId: String?,
    val isExportMode: Boolean,
    val dataCollectionPermittedState: String?
)
