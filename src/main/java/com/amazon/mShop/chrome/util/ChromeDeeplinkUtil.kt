package com.amazon.mShop.chrome.util

import com.amazon.mShop.actionBar.AppChromeMetricNames
import com.amazon.mShop.gno.LogMetricsUtil
import com.amazon.mShop.httpUrlDeepLink.DeepLinkingModule
import com.amazon.platform.navigation.api.state.Navigable

/**
 * The chrome's part in a deep link: a page shown while a link is being opened counts as the
 * link's ingress into the chrome.
 */
object ChromeDeeplinkUtil {
    fun handleDeeplink(navigable: Navigable?) {
        if (navigable != null && DeepLinkingModule.getInstance().isDeepLinkInProgress) {
            LogMetricsUtil.getInstance().logRefMarker(
                AppChromeMetricNames.CC_STICKY_DEEP_LINKING_INGRESS_PREFIX + navigable.javaClass.simpleName, null, true)
        }
    }
}
