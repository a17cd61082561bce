package com.amazon.mShop.routingRules.publicurl

import android.net.Uri
import android.os.Bundle

import androidx.annotation.Keep

import com.amazon.core.services.weblab.WeblabService
import com.amazon.mShop.bottomTabs.BottomTabStack
import com.amazon.mShop.routingRules.minerva.RoutingRulesMetrics
import com.amazon.mobile.mash.mshop.MShopNavigationRequestPathMatcher
import com.amazon.mobile.mash.mshop.MShopRuleConfig
import com.amazon.mobile.mash.urlrules.NavigationRequest
import com.amazon.mobile.mash.urlrules.NavigationRequestMatcher
import com.amazon.platform.navigation.api.NavigationService
import com.amazon.platform.navigation.api.routing.RoutingRequest
import com.amazon.platform.navigation.api.routing.RoutingRule
import com.amazon.platform.navigation.api.state.NavigationOrigin
import com.amazon.platform.navigation.api.state.NavigationStackInfo
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent
import com.amazon.platform.navigation.api.state.NavigationStateChangeResultHandler
import com.amazon.platform.service.ShopKitProvider

/*
 * Rule to check is duplicate (T1) home route is already visible to user.
 * If duplicate home route is visible to user, navigate to already visible home route.
 */
@Keep
class DuplicateHomeURLRoutingRule(
    private val routingMetrics: RoutingRulesMetrics = RoutingRulesMetrics()
) : RoutingRule {

    /**
     * Query keys read by isRedirectToHome, e.g. "?useRedirectOnSuccess=1&path=<home pattern>".
     */
    companion object {
        const val PATH_PARAM_KEY = "path"
        const val USE_REDIRECT_ONSUCCESS_PARAM_KEY = "useRedirectOnSuccess"
    }

    /**
     * Home URL pattern list
     */
    private val homePatterns =
        MShopRuleConfig.getRulesConfig().get(MShopRuleConfig.UrlDestination.HOME) as List<String>?

    private val matchers: List<NavigationRequestMatcher> by lazy {
        // With no HOME patterns configured the list is empty, so matchInternals never returns
        // true.
        homePatterns?.map { pattern ->
            MShopNavigationRequestPathMatcher.MShopNavigationRuleBuilder()
                .setPath(pattern)
                .build()
        } ?: listOf()
    }

    /**
     * Looked up on every access rather than cached.
     */
    private val navigationService: NavigationService
        get() = ShopKitProvider.getService(NavigationService::class.java)

    private val groupName: String
        get() = BottomTabStack.NAME

    private val stackName: String
        get() = BottomTabStack.HOME.name

    /**
     * Match routing request.
     *
     * If there is no T1 group or no T1 item group currently displayed, return false.
     *
     * To avoid the inefficiency of checking multiple conditions, this logic depends on the
     * implementation of matchers to check Uri.
     *
     * @param request routing request
     * @return true if item request matches home rules.
     */
    override fun match(request: RoutingRequest): Boolean {
        // Only requests this rule declines are logged, with the URL normalized first.
        if (RoutingRulesMetrics.shouldLogUnhandledRouteMetrics()) {
            val matched = matchInternals(request)
            if (!matched) {
                routingMetrics.log(
                    RoutingRulesMetrics.USED_URL_INTERCEPTION_DEFAULT_ROUTING_RULE,
                    RoutingRulesMetrics.normalizeURL(request.uri)
                )
            }
            return matched
        } else {
            return matchInternals(request)
        }
    }

    private fun matchInternals(request: RoutingRequest): Boolean {
        if (!isEnabled()) {
            return false
        }
        // Missing history or snapshot maps count as "home stack not present", so the rule
        // declines.
        val navigationLastEvent: NavigationStateChangeEvent = navigationService.lastEvent
        val groupPresent = navigationLastEvent.stackHistoryForAllGroups?.get(groupName)
            ?.contains(stackName) ?: false
        if (!groupPresent) {
            return false
        }
        val groupStackInfo =
            navigationLastEvent.navStateSnapshotForAllGroups?.get(groupName)?.get(stackName)
        return when (groupStackInfo) {
            null -> false
            else -> {
                // The rule applies only when the home stack snapshot holds at least two entries.
                if (groupStackInfo.size < 2) {
                    return false
                } else {
                    val sMASHRoutingRequest: NavigationRequest = RoutingRequest.convertToSMASHNavRequest(request)
                    for (matcher in matchers) {
                        // The first matching pattern decides. If isRedirectToHome is false, the
                        // result is false and later matchers are not tried.
                        if (matcher.matches(sMASHRoutingRequest)) {
                            return isRedirectToHome(sMASHRoutingRequest.uri)
                        }
                    }
                    false
                }
            }
        }
    }

    /**
     * Override handle method from parent class.
     *
     * @param request a RoutingRequest whose Uri should be handled.
     * @return true if Uri is handled and false otherwise.
     */
    override fun handle(request: RoutingRequest): Boolean {
        // The treatment is checked again here, so a disabled rule never switches tabs even if
        // match was bypassed.
        if (!isEnabled()) {
            return false
        }
        val stackInfo = NavigationStackInfo(groupName, stackName)
        navigationService.switchLocation(
            stackInfo,
            NavigationOrigin(DuplicateHomeURLRoutingRule::class.java),
            object : NavigationStateChangeResultHandler {
                override fun onSuccess(successInfo: Bundle) {
                    // Popping runs only after the switch succeeds. A failed switch is ignored and
                    // leaves the stack as it was.
                    navigationService.popToRoot(stackInfo, null);
                }

                override fun onError(error: Exception) {}
            }
        )
        // This reports handled as soon as the switch is requested, before its result arrives.
        return true
    }

    /**
     * Return true if redirection to T1 group is requested.
     * Following will get verified:
     * 1. Redirection to home is specified in query param.  (Eg: ../dp?useRedirectOnSuccess=1).
     * 2. It's redirecting to one of the T1 sub-routes in home tab.
     *
     * @param uri for redirection
     */
    private fun isRedirectToHome(uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        val isRedirectRequested =
            uri.getQueryParameter(USE_REDIRECT_ONSUCCESS_PARAM_KEY) == "1"
        if (isRedirectRequested) {
            val redirectPath = uri.getQueryParameter(PATH_PARAM_KEY)
            redirectPath?.let {
                // The path is compared as an exact string against the raw patterns, not through
                // the matchers.
                return homePatterns?.contains(redirectPath) ?: false
            }
        }
        return false
    }

    /**
     * Gets feature weblab.
     *
     * @return if this feature is enabled or not.
     */
    private fun isEnabled(): Boolean {
        // Only treatment "T1" enables the rule. The "default" fallback and any other treatment
        // disable it.
        return "T1" == ShopKitProvider.getService(WeblabService::class.java)
            .getTreatmentWithTrigger("EXI_RS_ANDROID_DUP_HOME_ROUTE_RULE_1077031", "default")
    }
}
