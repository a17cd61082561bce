/*
 * Turns deep-link requests on two ingress paths into experience launches. A request on the perf
 * path only opens a bundled HTML page in a web view. A request on the main path must carry an id
 * parameter. handle gathers headers, the trace level and forwarded arguments into ExperienceProps
 * and asks the global scope for an app-shell scope. In that scope's callback it applies debug
 * overrides (reset, session, shell warming, API stage, SSNAP CDN), then either stores the scope as
 * prefetched or presents it. These overrides change state held in AppFlowDebugConfigStore and the
 * global scope's services, not just this launch.
 */
package com.amazon.mShop.appflow.assembly.routing

import aapi.client.ApiEndpoint
import android.net.Uri
import com.amazon.mShop.appflow.assembly.debug.AmazonAPITraceLevel
import com.amazon.mShop.appflow.assembly.debug.AppFlowDebugConfigStore
import com.amazon.mShop.appflow.assembly.reactNative.LaunchProps
import com.amazon.mShop.appflow.assembly.scope.AppFlowScope
import com.amazon.mShop.appflow.assembly.utils.Log
import com.amazon.mShop.appflow.assembly.utils.jsonToMap
import com.amazon.mShop.router.Route
import com.amazon.mShop.util.WebUtils
import com.amazon.mobile.mash.util.MASHUtil
import com.amazon.platform.navigation.api.routing.RoutingRequest
import com.amazon.platform.navigation.api.state.NavigationOrigin
import com.amazon.platform.navigation.util.useraction.UserActionTimeProvider
import org.json.JSONException
import org.json.JSONObject

class AppFlowRoute(private val globalScope: AppFlowScope.GlobalDependencies) : Route {

    /**
     * Parses an optional JSON object string with jsonToMap; a null argument or malformed JSON both
     * give an empty map, the latter logged, so callers can look up keys without null checks.
     */
    fun getPresentationConfig(jsonString: String?): Map<String, Any> {
        return jsonString?.let {
            try {
                jsonToMap(JSONObject(jsonString))
            } catch (e: JSONException) {
                Log.e(TAG, "Illegal JSON in presentation config: $jsonString", e)
                null
            }
        } ?: emptyMap()
    }

    /**
     * A missing or blank id throws IllegalStateException, which the catch at the end turns into a
     * log line, so nothing is launched or prefetched.
     */
    public override fun handle(request: RoutingRequest) {
        val uri = request.uri

        if (isEnabled() && uri != null) {
            // The perf path is checked before any parsing, so none of the query handling below
            // applies to it.
            val isPerfWebView = PERF_INGRESS_PATH == request.uri?.path
            if (isPerfWebView) {
                launchPerfWebView(request)
                return
            }
            // Clears a perf-test flag that launchPerfWebView may have set on an earlier request.
            AppFlowDebugConfigStore.setIsPerfTest(false)
            try {
                val experienceId = uri.getQueryParameter(EXPERIENCE_QUERY_KEY)
                // Besides rejecting bad input, isNullOrBlank smart-casts experienceId to a
                // non-null String for ExperienceProps below.
                if (experienceId.isNullOrBlank()) {
                    throw IllegalStateException("Experience ID is empty")
                }
                val generateParamArguments = mutableMapOf<String, String>()
                val headers = mutableMapOf<String, String>()

                // The same tinkerId value is sent as a request header here and, with
                // enable-session, stored in debug config further down.
                uri.getQueryParameter(TINKER_ID_QUERY_KEY)?.let {
                    headers["x-amzn-tinker-id"] = it
                }

                // The trace level changes only when one of the two keys is present; otherwise the
                // previous level stays. Any value other than false or 0 counts as true, and
                // enable-trace wins. For example, enable-trace=false&enable-bullet-trace=1 gives
                // BULLET, while enable-trace=0 alone gives OFF.
                if (uri.queryParameterNames.contains(TRACE_KEY) || uri.queryParameterNames.contains(BULLET_TRACE_KEY)) {
                    if (uri.getBooleanQueryParameter(TRACE_KEY, false)) {
                        AppFlowDebugConfigStore.traceLevel = AmazonAPITraceLevel.SIMPLE
                    } else if (uri.getBooleanQueryParameter(BULLET_TRACE_KEY, false)) {
                        AppFlowDebugConfigStore.traceLevel = AmazonAPITraceLevel.BULLET
                    } else {
                        AppFlowDebugConfigStore.traceLevel = AmazonAPITraceLevel.OFF
                    }
                }

                // Non-reserved query parameters are forwarded as experience arguments.
                uri.queryParameterNames.filterNot { RESERVED_QUERY_KEYS.contains(it) }.forEach { paramName ->
                    val paramValue: String = uri.getQueryParameter(paramName).orEmpty()
                    // getQueryParameter returns only the first value of a repeated key, and a key
                    // with no value becomes an empty string.
                    generateParamArguments[paramName] = paramValue
                }

                // Arguments sit under the "arguments" key, the same entry
                // ExperienceProps.withArguments replaces.
                val generateParams = mapOf("arguments" to generateParamArguments)
                val restfulEndpointOverride = uri.getQueryParameter(RESTFUL_ENDPOINT_OVERRIDE_QUERY_KEY)

                if (isEnabled()) {
                    // Presence alone turns wireframes on, whatever the value, and any request
                    // without the key turns them off.
                    AppFlowDebugConfigStore.showWireframe = uri.getQueryParameter(SHOW_WIREFRAME_KEY) != null
                }

                val experienceProps = ExperienceProps(
                    experienceId = experienceId,
                    generateParams = generateParams,
                    headers = headers,
                    restfulEndpointOverride = restfulEndpointOverride,
                )
                // Everything that follows runs inside the callback that receives the new scope,
                // which supplies dataStreamId and the presenter.
                globalScope.createAppShellScope(experienceProps) { scope ->
                    val presentationConfig = getPresentationConfig(uri.getQueryParameter("presentationConfig"))
                    // Precedence is presentationConfig JSON, then the presentation-type parameter,
                    // then "default". For example,
                    // presentationConfig={"presentationType":"sheet"}&presentation-type=modal
                    // resolves to "sheet".
                    val presentationType = presentationConfig["presentationType"] as? String ?: uri.getQueryParameter(PRESENTATION_TYPE_KEY) ?: "default"
                    val launchProps = LaunchProps(
                        props = experienceProps,
                        dataStreamId = scope.dataStreamId,
                        userActionTime = UserActionTimeProvider.getUserActionTime(),
                        presentationType = presentationType,
                        presentationConfig = presentationConfig,
                        launchUri = uri
                    )
                // Reset clears the stored tinker ID and SSNAP debug state and returns the endpoint
                // to PROD. A stage parameter handled later in this callback can still switch it
                // again.
                if (uri.getQueryParameter(RESET_QUERY_KEY) != null) {
                    AppFlowDebugConfigStore.tinkerID = null
                    globalScope.ssnapService.debugUtils.resetSSNAP()
                    globalScope.ssnapService.debugSettings.clearDebugSharedPreferences()
                    globalScope.endpointConfig.switchToEndpointStage(ApiEndpoint.Stage.PROD)
                }

                // The tinker ID is stored only when enable-session is also present; a session
                // request without tinkerId leaves the stored value as is.
                if (uri.getQueryParameter(SESSION_KEY) != null) {
                    val tinkerID = uri.getQueryParameter(TINKER_ID_QUERY_KEY)
                    if (tinkerID != null) {
                        AppFlowDebugConfigStore.tinkerID = tinkerID
                    }
                }

                val shellWarmingValue = uri.getQueryParameter(SHELL_WARMING_QUERY_KEY)
                val prefetch = uri.getQueryParameter(PREFETCH_KEY) != null
                shellWarmingValue?.let {
                    // Any value except exactly "false" enables warming; without the parameter the
                    // setting is left untouched.
                    globalScope.ssnapService.debugSettings.shellWarmingEnabled = shellWarmingValue != "false"
                }

                // Only "preprod" and "prod" map to fixed stages; any other value is handed over as
                // a user-defined endpoint.
                uri.getQueryParameter(AAPI_STAGE_QUERY_KEY)?.let { stageName ->
                    when (stageName) {
                        "preprod" -> globalScope.endpointConfig.switchToEndpointStage(ApiEndpoint.Stage.PRE_PROD)
                        "prod" -> globalScope.endpointConfig.switchToEndpointStage(ApiEndpoint.Stage.PROD)
                        else -> globalScope.endpointConfig.switchToUserDefinedEndpoint(stageName)
                    }
                }

                // A known stage name picks its URI from SSNAP_CDN; otherwise the raw value is
                // parsed as the CDN URI. Either way the override is then enabled.
                uri.getQueryParameter(SSNAP_STAGE_QUERY_KEY)?.let { stageName ->
                    SSNAP_CDN[stageName]?.let { cdnUrl ->
                        globalScope.ssnapService.debugSettings.globalCdnOverride = cdnUrl
                    } ?: run {
                        Log.d(TAG, "No predefined SSNAP CDN found. Setting the CDN url as - $stageName.")
                        globalScope.ssnapService.debugSettings.globalCdnOverride = Uri.parse(stageName)
                    }
                    globalScope.ssnapService.debugSettings.globalCdnOverrideEnabled = true
                }

                    val origin = request.navigationOrigin ?: DEFAULT_ORIGIN
                    // Prefetching stores the scope keyed by experienceProps, a data class compared
                    // by value, and starts fetching without presenting. The present branch passes
                    // the generator factory as a function reference.
                    if (prefetch) {
                        globalScope.prefetchedExperiences.put(experienceProps, scope)
                        scope.experienceProvider.prefetchExperience()
                    } else {
                        scope.createPresenter(presentationType).present(
                            scope.experienceProvider::createGenerator, launchProps, origin)
                    }
                }
            } catch (e: IllegalStateException) {
                Log.e(TAG, "Unable to launch Flow experience.", e)
            }
        } else {
            Log.d(TAG, "Flow route used when not enabled!")
        }
    }

    /**
     * Only the path is compared; query parameters play no part in claiming a request.
     */
    override fun canHandle(request: RoutingRequest): Boolean {
        return isEnabled() && (
                INGRESS_PATH == request.uri?.path ||
                PERF_INGRESS_PATH == request.uri?.path
        )
    }

    private fun launchPerfWebView(request: RoutingRequest) {
        val uri = request.uri
        val perf = uri?.getQueryParameter("qa-perf")

        if (perf == "true") {
            AppFlowDebugConfigStore.setIsPerfTest(true)
        } else {
            AppFlowDebugConfigStore.setIsPerfTest(false)
        }

        MASHUtil.enableFileSchemeUriForTesting(true)
        WebUtils.openWebview(request.context, PERF_HTML_PATH)
    }

    fun isEnabled(): Boolean {
        return false
    }

    companion object {

        const val INGRESS_PATH = "/appflow-ingress"
        const val PERF_INGRESS_PATH = "/appflow-perf-ingress"
        const val PERF_HTML_PATH = "file:///android_asset/AppFlowPerfIngress.html"
        const val BULLET_TRACE_KEY = "enable-bullet-trace"
        const val AAPI_STAGE_QUERY_KEY = "stage"
        const val EXPERIENCE_QUERY_KEY = "id"
        const val PREFETCH_KEY = "pre-fetch"
        const val PRESENTATION_TYPE_KEY = "presentation-type"
        const val RESET_QUERY_KEY = "reset"
        const val RESTFUL_ENDPOINT_OVERRIDE_QUERY_KEY = "_restfulEndpointOverride"
        const val SESSION_KEY = "enable-session"
        const val SHELL_WARMING_QUERY_KEY = "shell-warming"
        const val SHOW_WIREFRAME_KEY = "show-wire-frame"
        const val SSNAP_STAGE_QUERY_KEY = "ssnap-stage"
        const val TINKER_ID_QUERY_KEY = "tinkerId"
        const val TRACE_KEY = "enable-trace"

        /**
         * simpleName is non-null for a named class, so the !! cannot throw here.
         */
        val TAG = AppFlowRoute::class.simpleName!!

        val DEFAULT_ORIGIN = NavigationOrigin(AppFlowRoute::class.java)
        /**
         * Control keys kept out of forwarded arguments. Keys not listed, such as enable-session,
         * enable-trace, enable-bullet-trace, show-wire-frame and presentationConfig, are also
         * forwarded as arguments while taking effect.
         */
        val RESERVED_QUERY_KEYS = setOf(
            EXPERIENCE_QUERY_KEY,
            TINKER_ID_QUERY_KEY,
            AAPI_STAGE_QUERY_KEY,
            SSNAP_STAGE_QUERY_KEY,
            RESET_QUERY_KEY,
            SHELL_WARMING_QUERY_KEY,
            PRESENTATION_TYPE_KEY,
            RESTFUL_ENDPOINT_OVERRIDE_QUERY_KEY,
            PREFETCH_KEY,
        )

        /**
         * Named stages accepted by ssnap-stage; any other name is treated as a URI itself.
         */
        val SSNAP_CDN = mapOf(
            "local" to Uri.parse("http://localhost:8082"),
            "alpha" to Uri.parse("https://ssnap-cdn.example/alpha"),
            "beta" to Uri.parse("https://ssnap-cdn.example/beta"),
            "gamma" to Uri.parse("https://ssnap-cdn.example/gamma"),
        )
    }
}
