/*
 * Runs the deep-intent payment flow inside a KuberRenderingActivity. It sets the layout and
 * returns its fragment stack, supplies the web view client, and builds a GET navigation to a
 * redirection URL. When the flow ends, it turns a stored result into the activity's result intent.
 * Sign-in gates handleIntentRequest, and a cancelled sign-in or a back press with no history ends
 * the activity as cancelled. All metric events go through emitNexusEvent, which tags them with one
 * stitching id generated per delegate instance.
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
import com.amazon.platform.service.ShopKitProvider
import org.apache.cordova.CordovaInterface
import org.json.JSONArray
import org.json.JSONException
import java.util.UUID

class DeepIntentDelegate(context: Context) : RenderingDelegate {

    companion object {
        private val LOGGING_TAG = DeepIntentDelegate::class.java.simpleName + ""
    }

    /**
     * The cast throws ClassCastException unless the context passed in is a KuberRenderingActivity,
     * so this delegate can only be built from that activity.
     */
    private val activity =
        context as KuberRenderingActivity

    /**
     * Defaults to 0 when the extra is absent, and getNavigationParameters treats 0 as "no start
     * time" and skips the latency event.
     */
    private val transactionStartTime: Long = activity.intent.getLongExtra("startTime", 0L)

    /**
     * Random unique id sent with every Nexus event of this transaction so that
     * the events can be stitched together.
     */
    private val stitchingId: String = UUID.randomUUID().toString()

    /**
     * Refers to the fragmentStack mash layout in the Deep intent layout to be
     * used for loading the Eap Url.
     */
    override fun getFragmentStack(): FragmentStack {
        // The started and completed events bracket initLayout, so the pair measures layout
        // inflation plus status-bar styling.
        emitNexusEvent("LAYOUT_CREATION", "OperationStarted", "unknown", "unknown", "unknown")
        initLayout()
        emitNexusEvent("LAYOUT_CREATION", "OperationCompleted", "Success", "unknown", "unknown")

        // This lookup only works after initLayout, because the fragmentStack view exists only once
        // deep_intent_layout is the content view.
        return activity.findViewById(R.id.fragmentStack)
    }

    /**
     * Override to provide EAP specific WebViewClient to be used by the MASHWebView.
     * @param cordova Cordova interface instance
     * @param webView MASHWebView instance
     * @return EAP specific WebViewClient
     */
    override fun getWebViewClient(cordova: CordovaInterface, webView: MASHWebView): MShopWebViewClient {
        return AP4EAPAndroidClientUtil.getEapWebViewClient(cordova, webView, activity)
    }

    /**
     * Override to provide custom NavigationParameters for rendering Deep Intent flow
     * @return  NavigationParameters for the current Use case
     */
    override fun getNavigationParameters(): NavigationParameters {
        if (transactionStartTime != 0L) {
            // Elapsed time goes in the conversionLeg slot as text: for example, a startTime of
            // 1000 and a current time of 1450 send "450".
            emitNexusEvent("DEEP_INTENT_LEG_LATENCY", "unknown", "unknown", "unknown",
                    (System.currentTimeMillis() - transactionStartTime).toString())
        }
        val intent = activity.intent
        val callingPackage = activity.callingPackage
        var merchantIdentifier: String? = null
        // When the feature is off, merchantIdentifier stays null and is passed to the URL builder
        // as null.
        if (FeatureUtils.isMerchantIdentifierIntegrationEnabledInEAPUrl()) {
            merchantIdentifier = PrefetchConfigurationManager.getMerchantIdentifier(callingPackage)
            // The looked-up identifier itself, which may be null, is sent in the status-code slot
            // of the event.
            emitNexusEvent("GET_MERCHANT_IDENTIFIER", "OperationCompleted", "Success", merchantIdentifier, "unknown")
        }
        emitNexusEvent("LOADING_PAGE_IN_PAY_UI_WEBVIEW", "OperationStarted", "unknown", "unknown", "unknown")
        // The URL is built from the activity, the stitching id, the incoming intent, the
        // DEEP_INTENT ingress, the caller package and the optional merchant identifier.
        return NavigationParameters.Builder.withUri(AP4EAPAndroidClientUtil.getEapRedirectionUrl(
                activity, stitchingId, intent, Ingress.DEEP_INTENT, callingPackage, merchantIdentifier))
                .method("GET").build()
    }

    override fun handleBackButtonPress() {
        emitNexusEvent("ON_BACK_PRESSED", "OperationStarted", "unknown", "unknown", "unknown")
        val fragmentStack = activity.fragmentStack
        // A null stack is handled the same as a stack with no history, so the flow falls through
        // to cancellation.
        if (fragmentStack != null && fragmentStack.canGoBack()) {
            try {
                fragmentStack.goBack()
                emitNexusEvent("ON_BACK_PRESSED", "OperationCompleted", "Success",
                        "WentBackInFragmentStack", "unknown")
            } catch (exception: NavigationFailedException) {
                // A failed back navigation is logged but not rethrown, so the activity stays open
                // on its current page.
                emitNexusEvent("ON_BACK_PRESSED", "OperationCompleted", "Failure",
                        "NavigationFailedException", "unknown")
                Log.d(LOGGING_TAG, "Exception occurred while navigating in fragment stack")
                exception.message?.let { Log.d(LOGGING_TAG, it) }
            }
        } else {
            // With no page to go back to, a back press counts as the user abandoning the
            // transaction.
            emitNexusEvent("ON_BACK_PRESSED", "OperationCompleted", "Success",
                    "TransactionCancelledByUser", "unknown")
            handleCancellation()
        }
    }

    /**
     * Sets the result intent for the activity.
     */
    override fun setResult() {
        // The result is read from the shared NavigationService's result provider, where it is
        // stored under a request-id key.
        val resultProvider =
                ShopKitProvider.getService(NavigationService::class.java).resultProvider
        emitNexusEvent("REDIRECTING_TO_MERCHANT", "OperationStarted", "unknown", "unknown", "unknown")
        // Only a stored "UPI_REQUEST_ID" result lets the activity finish. Without it, the activity
        // stays open and a Failure event is emitted.
        if (resultProvider.containsResult("UPI_REQUEST_ID")) {
            Log.d(LOGGING_TAG, "Setting result for UPI")
            // removeResult also clears the entry, so a second setResult call finds nothing and
            // takes the else branch.
            val androidResult = resultProvider.removeResult("UPI_REQUEST_ID")!!
            // If the stored result carries no data, no result intent is set here, but superFinish
            // still runs below.
            androidResult.data?.let {
                val responseIntent =
                        createResponseIntent(it.getString("RESPONSE_JSON"))
                activity.setResult(androidResult.resultCode, responseIntent)
                // Lowercase "status" is checked before "Status", and "unknown" is used when
                // neither extra exists. For example, extras {Status=SUCCESS} give "SUCCESS".
                val responseCode: String? = if (responseIntent.hasExtra("status")) {
                    responseIntent.getStringExtra("status")
                } else {
                    if (responseIntent.hasExtra("Status")) {
                        responseIntent.getStringExtra("Status")
                    } else {
                        "unknown"
                    }
                }
                Log.d(LOGGING_TAG, "Response Code = $responseCode")
                emitNexusEvent("REDIRECTING_TO_MERCHANT", "OperationCompleted", "Success",
                        responseCode, "unknown")
            }
            activity.superFinish()
        } else {
            Log.w(LOGGING_TAG,
                    "Activity finish called but result is not present in Result provider. " +
                            "Will not finish Activity")
            emitNexusEvent("REDIRECTING_TO_MERCHANT", "OperationCompleted", "Failure",
                    "activityFinishCalledWithoutResult", "unknown")
        }
    }

    /**
     * Handles customer login. If customer is already logged in then processes the intent. If not, then
     * triggers the customer sign in panel.
     *
     */
    override fun handleCustomerLogin() {
        // Process the Intent if customer has a Amazon Account Logged In
        if (SSOUtil.hasAmazonAccount()) {
            activity.handleIntentRequest()
        } else {
            emitNexusEvent("CUSTOMER_LOGGED_OUT", "OperationCompleted", "unknown", "unknown", "unknown")
            // A successful sign-in resumes the same path as an already signed-in user, by calling
            // handleIntentRequest.
            activity.authenticateUser(object : UserSubscriber.Callback {
                override fun userSuccessfullySignedIn() {
                    emitNexusEvent("SIGN_IN_SUCCESS", "OperationCompleted", "unknown", "unknown", "unknown")
                    activity.handleIntentRequest()
                }
                override fun userCancelledSignIn() {
                    emitNexusEvent("SIGN_IN_CANCELLED", "OperationCompleted", "unknown", "unknown", "unknown")
                    // A cancelled sign-in reuses back handling. If the fragment stack can go back,
                    // it navigates back instead of cancelling the transaction.
                    handleBackButtonPress()
                }
            }, null)
        }
    }

    /**
     * Expects a JSON array of objects and copies every key of every object into a string extra.
     * For example, [{"status":"OK"},{"txnId":"7"}] gives extras status and txnId. A later object
     * overwrites an earlier key of the same name, and elements that are not objects are skipped.
     */
    private fun createResponseIntent(responseJson: String?): Intent {
        val responseIntent: Intent = Intent()
        // A null or empty response yields an Intent with no extras rather than failing.
        if (responseJson == null || responseJson.isEmpty()) {
            Log.w(LOGGING_TAG, "Response is empty or null")
            return responseIntent
        }
        try {
            Log.d(LOGGING_TAG, "Response JSON : $responseJson")
            val jsonArray = JSONArray(responseJson)
            val length = jsonArray.length()
            // Create Response Intent
            for (index in 0 until length) {
                val jsonObject = jsonArray.optJSONObject(index)
                if (jsonObject != null) {
                    // Add all items to Response Intent
                    val itemIterator = jsonObject.keys()
                    if (itemIterator != null) {
                        while (itemIterator.hasNext()) {
                            val key = itemIterator.next()
                            val value = jsonObject.getString(key)
                            responseIntent.putExtra(key, value)
                            Log.d(LOGGING_TAG, "key : $key , value : $value")
                        }
                    }
                }
            }
        } catch (exception: JSONException) {
            Log.e(LOGGING_TAG,
                    "Exception while creating response Intent from JSON with message " + exception.message +
                            " with cause : " + exception.cause)
        }
        return responseIntent
    }

    /**
     * Convenience method to create the post parameters for a POST request given an intent and a
     * source application
     *
     * @param   intent                              Intent object from which the required extras will
     *                                              be extracted
     * @param   sourceApplication                   String representing the application which launched
     *                                              the intent
     * @return  ByteArray representing the bytes of the encoded post parameters
     */
    private fun getPostParametersForIntent(intent: Intent, sourceApplication: String?): ByteArray {
        // Only encryptedUri, sourceApp and stitchingId vary. The ingressType, transactionType and
        // category values are fixed, and the encoded query string is returned as UTF-8 bytes.
        return Uri.Builder()
                .appendQueryParameter("encryptedUri", intent.getStringExtra("encryptedUri"))
                .appendQueryParameter("sourceApp", sourceApplication)
                .appendQueryParameter("ingressType", "Intent")
                .appendQueryParameter("transactionType", "PAY")
                .appendQueryParameter("category", "DEEP_INTENT")
                .appendQueryParameter("stitchingId", this.stitchingId)
                .build().encodedQuery!!.toByteArray(Charsets.UTF_8)
    }

    private fun initLayout() {
        activity.setContentView(R.layout.deep_intent_layout)
        // Styling the status bar here applies it whenever the layout is created through
        // getFragmentStack.
        setStatusBarColor()
    }

    private fun setStatusBarColor() {
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are needed
        // for statusBarColor to take effect.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = activity.resources.getColor(R.color.taskbar_background_color)
        var systemUiVisibility = activity.window.decorView.systemUiVisibility
        // OR-ing keeps the existing visibility flags and adds the light-status-bar flag, which
        // draws dark status icons on the bar color.
        systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        activity.window.decorView.systemUiVisibility = systemUiVisibility
    }

    override fun handleTearDown(url: String) {
    }

    private fun handleCancellation() {
        // A cancellation always returns RESULT_CANCELED with an empty Intent, so the caller
        // receives no extras.
        activity.setResult(Activity.RESULT_CANCELED, Intent())
        activity.superFinish()
    }

    private fun emitNexusEvent(eventType: String?, eventCode: String?, result: String?, statusCode: String?, conversionLeg: String?) {
        // Every event carries the fixed category "DEEP_INTENT", the activity name, the stitching
        // id and the caller package. Callers pass "unknown" for slots that do not apply.
        NexusUtil.publishNexusMetric(NexusUtil.getNexusEvent(activity.intent, "DEEP_INTENT", "KuberRenderingActivity", eventType,
                eventCode, result, statusCode, stitchingId, activity.callingPackage, conversionLeg))
    }
}
