/*
 * Pushes a page onto the stack the modal service keeps for this modal's identifier, through the
 * navigation service and with no result handler.
 */
package com.amazon.mShop.appCX.rendering

import com.amazon.mShop.modal.api.ModalService
import com.amazon.mShop.modal.n.ModalServiceImpl
import com.amazon.platform.navigation.api.NavigationService
import com.amazon.platform.navigation.api.state.Navigable
import com.amazon.platform.navigation.api.state.NavigationOrigin
import com.amazon.platform.service.ShopKitProvider

/**
 * A modal presented by a program; pushes go to the modal's own stack.
 */
class AppCXBasicModalImpl(override val identifier: String) : AppCXBasicModal {

    fun pushInternal(navigable: Navigable, metricsMap: Map<String, Any>?) {
        // The cast is needed for getNavigationStackInfo; any other ModalService implementation
        // throws ClassCastException here.
        val modalService = ShopKitProvider.getService(ModalService::class.java) as ModalServiceImpl
        ShopKitProvider.getService(NavigationService::class.java).push(
            navigable,
            modalService.getNavigationStackInfo(identifier),
            NavigationOrigin(AppCXBasicModalImpl::class.java),
            null,
            metricsMap
        )
    }
}
