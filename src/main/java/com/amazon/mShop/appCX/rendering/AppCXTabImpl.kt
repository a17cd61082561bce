package com.amazon.mShop.appCX.rendering

import android.os.Bundle
import com.amazon.mShop.appCX.minerva.AppCXMetrics
import com.amazon.platform.navigation.api.NavigationService
import com.amazon.platform.navigation.api.state.Navigable
import com.amazon.platform.navigation.api.state.NavigationOrigin
import com.amazon.platform.navigation.api.state.NavigationStackInfo
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler
import com.amazon.platform.service.ShopKitProvider

/**
 * A tab: its stack is named by the tab id inside the program's navigation group. Push, pop and
 * pop-to-root go to that stack through the navigation service; the metrics map travels as
 * navigation metadata.
 */
class AppCXTabImpl(
    override val programID: String,
    override val tabID: String,
    override val rootNavigable: Navigable
) : AppCXTab {

    private val stackInfo: NavigationStackInfo
        get() = NavigationStackInfo(programID, tabID)

    private val navigationService: NavigationService
        get() = ShopKitProvider.getService(NavigationService::class.java)

    fun pushInternal(navigable: Navigable, metricsMap: Map<String, Any>?) {
        navigationService.push(navigable, stackInfo, NavigationOrigin(AppCXTabImpl::class.java), handler("push"), metricsMap)
    }

    fun popInternal(metricsMap: Map<String, Any>?) {
        navigationService.pop(stackInfo, handler("pop"), metricsMap)
    }

    fun popToRootInternal(metricsMap: Map<String, Any>?) {
        navigationService.popToRoot(stackInfo, handler("popToRoot"), metricsMap)
    }

    private fun handler(operation: String) = object : NavigationStateChangeResultHandler {
        override fun onSuccess(resultData: Bundle) {
            // The UI is updated by the navigation listener.
        }

        override fun onError(error: Exception) {
            AppCXMetrics.log(AppCXMetrics.API_REQUEST_ERROR, operation, "${error.javaClass.name}: $programID $tabID")
        }
    }
}
