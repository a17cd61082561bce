/*
 * Runs a wallet payment flow inside the rendering activity. It inflates the wallet layout and
 * loads the URL passed in the launching intent, with ingress and stitching parameters appended. It
 * also checks each torn-down page for a URL that carries every required response parameter. When
 * such a URL arrives, its query parameters become the activity result and the activity finishes. A
 * missing URL or a back press instead finishes the activity with RESULT_CANCELED, and metrics are
 * tagged with the constructor's stitchingId and the calling package.
 */
package com.amazon.mShop.kuber.rendering.delegates

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import com.amazon.mShop.kuber.R
import com.amazon.mShop.kuber.constants.WalletIntentConstants
import com.amazon.mShop.kuber.rendering.activity.KuberRenderingActivity
import com.amazon.mShop.kuber.rendering.mash.KuberRenderingWebViewClient
import com.amazon.mShop.kuber.util.NexusUtil
import com.amazon.mShop.web.MShopWebViewClient
import com.amazon.mobile.mash.MASHWebView
import com.amazon.mobile.mash.api.NavigationParameters
import com.amazon.mobile.mash.navigate.FragmentStack
import org.apache.cordova.CordovaInterface

/**
 * The context must be a KuberRenderingActivity. stitchingId comes from the intent passed to the
 * constructor, while navigation later reads activity.intent.
 */
class WalletIntentDelegate(context: Context, intent: Intent) : RenderingDelegate {
    private val activity: KuberRenderingActivity
    private val stitchingId: String?

    init {
        activity = context as KuberRenderingActivity
        stitchingId = intent.getStringExtra("stitchingId")
    }

    /**
     * It returns Fragment Stack used to display webview.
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
        return activity.findViewById(R.id.fragmentStack)
    }

    /**
     * It returns KuberRenderingWebViewClient configured
     *
     * @param ci Cordova interface
     * @param view MASH Web View
     * @return MShopWebViewClient
     */
    override fun getWebViewClient(ci: CordovaInterface, view: MASHWebView): MShopWebViewClient {
        return KuberRenderingWebViewClient(
            ci, view, activity,
            KuberRenderingWebViewClient.ShopKitDependencies()
        )
    }

    override fun getNavigationParameters(): NavigationParameters? {
        emitNexusEvent(
            "LOADING_PAGE_IN_WEBVIEW",
            "OperationStarted",
            "unknown",
            "unknown",
            "unknown"
        )
        var intent = activity.intent
        val url = intent.getStringExtra("url")
        // Without a "url" extra there is nothing to load, so the activity finishes as cancelled
        // and the caller gets null.
        if (url == null) {
            handleCancellation()
            return null
        }
        // The appended text starts with "&", so an extra like "pay?a=1" becomes
        // "pay?a=1&ingressType=lpaIntent&stitchingId=S". A null stitchingId is appended as the
        // text "null".
        var data =
            url + "&ingressType=lpaIntent&stitchingId=" + stitchingId
        return NavigationParameters.Builder.withUri(
            Uri.parse(data)
        ).method("GET")
            .build()
    }

    /**
     * It handles back button press and close merchant web.
     */
    override fun handleBackButtonPress() {
        handleCancellation()
    }

    /**
     * Acts only when url contains every entry of TEARDOWN_URL_PARAMS as a substring; all other
     * tear-downs are ignored. The activity result is set before setResult finishes the activity,
     * so the caller receives the URL's query parameters as extras.
     */
    override fun handleTearDown(url: String) {
        if (WalletIntentConstants.TEARDOWN_URL_PARAMS.stream()
                .allMatch { param: String -> url.contains(param) }
        ) {
            activity.setResult(Activity.RESULT_OK, buildResponseIntent(Uri.parse(url)))
            emitNexusEvent(
                "CREATE_RESPONSE_INTENT",
                "OperationCompleted",
                "unknown",
                "unknown",
                "unknown"
            )
            setResult()
        }
    }

    override fun handleCustomerLogin() {
        activity.handleIntentRequest()
    }

    /**
     * It finishes the activity, passing the result set earlier back to the calling activity.
     */
    override fun setResult() {
        activity.superFinish()
    }

    private fun initLayout() {
        activity.setContentView(R.layout.wallet_intent_layout)
        setStatusBarColor()
    }

    private fun setStatusBarColor() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor =
            activity.resources.getColor(R.color.taskbar_background_color)
        activity.window.decorView.systemUiVisibility =
            activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * This method sets the result code to cancelled and calls superFinish method.
     */
    private fun handleCancellation() {
        activity.setResult(Activity.RESULT_CANCELED, Intent())
        emitNexusEvent(
            "TransactionCancelled",
            "OperationCompleted",
            "unknown",
            "unknown",
            "unknown"
        )
        activity.superFinish()
    }

    private fun emitNexusEvent(
        orchestratorName: String,
        stage: String,
        status: String,
        detailedStatus: String?,
        statusCode: String
    ) {
        // The source field here is the calling package, which is null when the activity was not
        // started for a result.
        NexusUtil.publishNexusMetric(
            NexusUtil.getNexusEvent(
                activity.intent,
                "WALLET_INTENT",
                "KuberRenderingActivity",
                orchestratorName,
                stage,
                status,
                detailedStatus,
                stitchingId,
                activity.getCallingPackage(),
                statusCode
            )
        )
    }

    /**
     * Copies each distinct query parameter name into a string extra. For a repeated name,
     * getQueryParameter returns the first value, so "?s=OK&s=X" gives s = OK.
     */
    private fun buildResponseIntent(uri: Uri): Intent {
        val responseIntent = Intent()
        for (key in uri.queryParameterNames) {
            responseIntent.putExtra(key, uri.getQueryParameter(key))
        }
        return responseIntent
    }

    companion object {
        private val LOGGING_TAG: String = WalletIntentDelegate::class.java.simpleName
    }
}
