/*
 * Runs a rendering activity for a UPI payment intent. It builds the layout, points the web view at
 * a redirection URL derived from the incoming intent, and turns the web flow's stored result into
 * the activity result. The constructor reads stitchingId and startTime from the launching intent,
 * and every metric call reuses them together with the intent's sourceApp extra. getFragmentStack
 * inflates the layout before the fragment stack is looked up, and getNavigationParameters supplies
 * the first page. handleCustomerLogin either continues or asks the user to sign in first, and
 * setResult takes the entry keyed "UPI_REQUEST_ID" from the shared navigation result provider,
 * copies its JSON into intent extras and finishes.
 */
package com.amazon.mShop.kuber.rendering.delegates

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.amazon.mShop.kuber.R
import com.amazon.mShop.kuber.config.PrefetchConfigurationManager
import com.amazon.mShop.kuber.rendering.activity.KuberRenderingActivity
import com.amazon.mShop.kuber.util.AP4EAPAndroidClientUtil
import com.amazon.mShop.kuber.util.FeatureUtils
import com.amazon.mShop.kuber.util.NexusUtil
import com.amazon.mShop.model.auth.UserSubscriber
import com.amazon.mShop.sso.SSOUtil
import com.amazon.mShop.web.MShopWebViewClient
import com.amazon.mobile.mash.MASHWebView
import com.amazon.mobile.mash.api.NavigationParameters
import com.amazon.mobile.mash.navigate.FragmentStack
import com.amazon.mobile.mash.navigate.NavigationFailedException
import com.amazon.mshopap4androidclientlibrary.model.Ingress
import com.amazon.platform.navigation.api.NavigationService
import com.amazon.platform.navigation.api.result.NavigationResult
import com.amazon.platform.navigation.api.result.ResultProvider
import com.amazon.platform.service.ShopKitProvider
import org.apache.cordova.CordovaInterface
import org.json.JSONArray
import org.json.JSONException

/**
 * The context must be a KuberRenderingActivity, because the cast in init throws ClassCastException
 * for any other Context.
 */
class UPIIntentDelegate(context: Context) : RenderingDelegate {
    private val activity: KuberRenderingActivity
    /**
     * Null when the launching intent has no "stitchingId" extra. It is passed to every metric and
     * to the redirection URL builder.
     */
    private var stitchingId: String? = null
    /**
     * Taken from the "startTime" extra and 0 when that extra is absent. Both latency metrics treat
     * 0 as missing and are skipped.
     */
    private val transactionStartTime: Long

    init {
        activity = context as KuberRenderingActivity
        var intent = activity.intent
        stitchingId = intent.getStringExtra("stitchingId")
        transactionStartTime = intent.getLongExtra("startTime", 0)
    }

    /**
     * initLayout must run before the lookup so that the fragmentStack view exists in the content
     * view; the started and completed metrics bracket that step.
     */
    override fun getFragmentStack(): FragmentStack {
        emitNexusEvent(
            "LAYOUT_CREATION",
            "OperationStarted",
            "unknown",
            "unknown",
            "unknown"
        )
        initLayout()
        emitNexusEvent(
            "LAYOUT_CREATION",
            "OperationCompleted",
            "Success",
            "unknown",
            "unknown"
        )
        return activity.findViewById(R.id.fragmentStack)
    }

    override fun getWebViewClient(ci: CordovaInterface, view: MASHWebView): MShopWebViewClient {
        return AP4EAPAndroidClientUtil.getEapWebViewClient(ci, view, activity)
    }

    override fun getNavigationParameters(): NavigationParameters {
        // Reports the time from the start extra to page loading, e.g. a startTime of 1000 read at
        // 1450 ms sends "450" as the status code.
        if (transactionStartTime != 0L) {
            emitNexusEvent(
                "UPI_INTENT_LEG_LATENCY",
                "unknown",
                "unknown",
                "unknown",
                ((System.currentTimeMillis() - transactionStartTime).toString())
            )
        }
        var intent = activity.intent
        var sourceApp = intent.getStringExtra("sourceApp")
        var merchantIdentifier: String? = null
        // The merchant identifier is resolved from sourceApp only when the feature flag is on;
        // otherwise null is passed to the URL builder.
        if (FeatureUtils.isMerchantIdentifierIntegrationEnabledInEAPUrl()) {
            merchantIdentifier =
                PrefetchConfigurationManager.getMerchantIdentifier(sourceApp)
            emitNexusEvent(
                "GET_MERCHANT_IDENTIFIER",
                "OperationCompleted",
                "Success",
                merchantIdentifier,
                "unknown"
            )
        }
        emitNexusEvent(
            "LOADING_PAGE_IN_PAY_UI_WEBVIEW",
            "OperationStarted",
            "unknown",
            "unknown",
            "unknown"
        )
        // Ingress.INTENT marks this as the intent entry point, and the resulting URL is loaded
        // with a plain GET and no body.
        val uri: Uri = AP4EAPAndroidClientUtil.getEapRedirectionUrl(
            activity,
            stitchingId,
            intent,
            Ingress.INTENT,
            sourceApp,
            merchantIdentifier
        )
        return NavigationParameters.Builder.withUri(uri)
            .method("GET")
            .build()
    }

    /**
     * Goes back one page when the fragment stack allows it. When there is no stack or nothing to
     * go back to, the back press counts as a user cancellation and the activity finishes with
     * RESULT_CANCELED. A NavigationFailedException is logged and reported as a failure but leaves
     * the activity open.
     */
    override fun handleBackButtonPress() {
        emitNexusEvent(
            "ON_BACK_PRESSED",
            "OperationStarted",
            "unknown",
            "unknown",
            "unknown"
        )
        val fragmentStack: FragmentStack? = activity.fragmentStack
        if (fragmentStack != null && fragmentStack.canGoBack()) {
            try {
                fragmentStack.goBack()
                emitNexusEvent(
                    "ON_BACK_PRESSED",
                    "OperationCompleted",
                    "Success",
                    "WentBackInFragmentStack",
                    "unknown"
                )
            } catch (e: NavigationFailedException) {
                emitNexusEvent(
                    "ON_BACK_PRESSED",
                    "OperationCompleted",
                    "Failure",
                    "NavigationFailedException",
                    "unknown"
                )
                Log.d(
                    LOGGING_TAG,
                    "Exception occurred while navigating in fragment stack"
                )
                if (e.message != null) {
                    Log.d(LOGGING_TAG, e.message!!)
                }
            }
        } else {
            emitNexusEvent(
                "ON_BACK_PRESSED",
                "OperationCompleted",
                "Success",
                "TransactionCancelledByUser",
                "unknown"
            )
            handleCancellation()
        }
    }

    override fun handleTearDown(url: String) {
        // Noop
    }

    /**
     * With an existing account the intent request is handled at once. Otherwise sign-in comes
     * first: success continues with the same request, and cancelling takes the back-button path,
     * which finishes the activity as cancelled if no page can be popped.
     */
    override fun handleCustomerLogin() {
        if (SSOUtil.hasAmazonAccount()) {
            activity.handleIntentRequest()
        } else {
            emitNexusEvent(
                "CUSTOMER_LOGGED_OUT",
                "OperationCompleted",
                "unknown",
                "unknown",
                "unknown"
            )
            activity.authenticateUser(
                object : UserSubscriber.Callback {
                    override fun userSuccessfullySignedIn() {
                        emitNexusEvent(
                            "SIGN_IN_SUCCESS",
                            "OperationCompleted",
                            "unknown",
                            "unknown",
                            "unknown"
                        )
                        activity.handleIntentRequest()
                    }

                    override fun userCancelledSignIn() {
                        emitNexusEvent(
                            "SIGN_IN_CANCELLED",
                            "OperationCompleted",
                            "unknown",
                            "unknown",
                            "unknown"
                        )
                        handleBackButtonPress()
                    }
                },
                null
            )
        }
    }

    /**
     * Finishes only when the shared result provider holds a "UPI_REQUEST_ID" entry. Without one,
     * the call logs a warning, reports a failure metric and leaves the activity open.
     */
    override fun setResult() {
        val resultProvider: ResultProvider = ShopKitProvider
            .getService(NavigationService::class.java)
            .getResultProvider()
        emitNexusEvent(
            "REDIRECTING_TO_MERCHANT",
            "OperationStarted",
            "unknown",
            "unknown",
            "unknown"
        )
        if (resultProvider.containsResult("UPI_REQUEST_ID")) {
            Log.d(LOGGING_TAG, "Setting result for UPI")
            // When the activity was started in a new task, the stored result is removed and
            // dropped so that it does not stay in the shared provider. The activity then finishes
            // without setting an activity result.
            if (activity.intent.hasExtra("invokedInNewTask")) {
                Log.d(
                    LOGGING_TAG,
                    "Removing navigation results from resultProvider due to UPIIntentHandler absence caused by intent clear and new task flag."
                )
                resultProvider.removeResult("UPI_REQUEST_ID")!!
                activity.superFinish()
                emitNexusEvent(
                    "REDIRECTING_TO_MERCHANT",
                    "OperationCompleted",
                    "Success",
                    "RedirectingToUPIIntentHandler",
                    "unknown"
                )
                return
            }
            // removeResult consumes the entry, so a second call to setResult takes the not-present
            // branch.
            val result: NavigationResult = resultProvider.removeResult("UPI_REQUEST_ID")!!
            // A result without a data bundle sets no activity result here, but the activity still
            // finishes below.
            if (result.data != null) {
                var bundle = result.data!!
                val responseJSON = bundle.getString("RESPONSE_JSON")
                emitNexusEvent(
                    "CREATE_RESPONSE_INTENT",
                    "OperationStarted",
                    "unknown",
                    "unknown",
                    "unknown"
                )
                val intent = createResponseIntent(responseJSON)
                activity.setResult(result.getResultCode(), intent)
                // createResponseIntent copies JSON keys verbatim, so both spellings are checked,
                // "status" before "Status". For example, [{"Status":"SUCCESS"}] gives SUCCESS, and
                // a response with neither key gives "unknown".
                val responseCode =
                    if (intent.hasExtra("status")) intent.getStringExtra(
                        "status"
                    ) else if (intent.hasExtra("Status")) intent.getStringExtra(
                        "Status"
                    ) else "unknown"
                Log.d(LOGGING_TAG, "Response Code = $responseCode")
                emitNexusEvent(
                    "CREATE_RESPONSE_INTENT",
                    "OperationCompleted",
                    "Success",
                    responseCode,
                    "unknown"
                )
                emitNexusEvent(
                    "REDIRECTING_TO_MERCHANT",
                    "OperationCompleted",
                    "Success",
                    responseCode,
                    "unknown"
                )
                if (transactionStartTime != 0L) {
                    emitNexusEvent(
                        "TRANSACTION_LATENCY",
                        "unknown",
                        "unknown",
                        "unknown",
                        ((System.currentTimeMillis() - transactionStartTime).toString())
                    )
                }
            }
            activity.superFinish()
        } else {
            Log.w(
                LOGGING_TAG,
                "Activity finish called but result is not present in Result provider. Will not finish Activity"
            )
            emitNexusEvent(
                "REDIRECTING_TO_MERCHANT",
                "OperationCompleted",
                "Failure",
                "activityFinishCalledWithoutResult",
                "unknown"
            )
        }
    }

    /**
     * Flattens a JSON array of objects into string extras, one extra per key of each object.
     * Elements that are not objects are skipped, and a later duplicate key overwrites an earlier
     * one: [{"a":"1"},{"a":"2","b":"3"}] gives a=2 and b=3. Input that is null, empty or not a
     * valid JSON array yields an Intent with no extras, and a parse error is logged instead of
     * thrown.
     */
    private fun createResponseIntent(responseJSON: String?): Intent {
        val responseIntent = Intent()
        if (responseJSON != null && responseJSON.length != 0) {
            try {
                Log.d(LOGGING_TAG, "Response JSON : $responseJSON")
                val jsonArray = JSONArray(responseJSON)
                val length = jsonArray.length()
                for (i in 0 until length) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    if (jsonObject != null) {
                        val keys = jsonObject.keys()
                        while (keys != null && keys.hasNext()) {
                            val key = keys.next()
                            val value = jsonObject.getString(key)
                            responseIntent.putExtra(key, value)
                            Log.d(LOGGING_TAG, "key : $key , value : $value")
                        }
                    }
                }
            } catch (e: JSONException) {
                Log.e(
                    LOGGING_TAG,
                    "Exception while creating response Intent from JSON with message " + e
                        .message + " with cause : " + e.cause
                )
            }
        } else {
            Log.w(LOGGING_TAG, "Response is empty or null")
        }
        return responseIntent
    }

    private fun getPostParametersForIntent(intent: Intent, sourceApp: String): ByteArray {
        return Uri.Builder()
            .appendQueryParameter("encryptedUri", intent.dataString!!)
            .appendQueryParameter("sourceApp", sourceApp)
            .appendQueryParameter("ingressType", "Intent")
            .appendQueryParameter("transactionType", "PAY")
            .appendQueryParameter("stitchingId", stitchingId)
            .build().encodedQuery!!.toByteArray()
    }

    private fun initLayout() {
        activity.setContentView(R.layout.deep_intent_layout)
        setStatusBarColor()
    }

    /**
     * The translucent flag is cleared and system bar backgrounds are enabled so that
     * statusBarColor takes effect. The light-status-bar flag is OR-ed in so that the other UI
     * visibility flags already set are kept.
     */
    private fun setStatusBarColor() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor =
            activity.resources.getColor(R.color.taskbar_background_color)
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Reports the cancellation to the caller with an empty Intent before the activity finishes.
     */
    private fun handleCancellation() {
        activity.setResult(Activity.RESULT_CANCELED, Intent())
        activity.superFinish()
    }

    /**
     * Every metric carries the "UPIIntent" and "KuberRenderingActivity" labels, the stitchingId
     * and the sourceApp extra read from the activity intent on each call. Callers pass "unknown"
     * for any field they have no value for.
     */
    private fun emitNexusEvent(
        orchestratorName: String,
        stage: String,
        status: String,
        detailedStatus: String?,
        statusCode: String
    ) {
        NexusUtil.publishNexusMetric(
            NexusUtil.getNexusEvent(
                activity.intent,
                "UPIIntent",
                "KuberRenderingActivity",
                orchestratorName,
                stage,
                status,
                detailedStatus,
                stitchingId,
                activity.intent.getStringExtra("sourceApp"),
                statusCode
            )
        )
    }

    companion object {
        private val LOGGING_TAG: String = UPIIntentDelegate::class.java.simpleName
    }
}
