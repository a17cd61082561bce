package com.amazon.mShop.kuber.rendering.activity

import android.os.Bundle
import android.util.Log
import com.amazon.mShop.AmazonActivity
import com.amazon.mShop.kuber.rendering.delegates.DelegateProvider
import com.amazon.mShop.kuber.rendering.delegates.RenderingDelegate
import com.amazon.mShop.kuber.rendering.mash.KuberRenderingMASHFragmentGenerator
import com.amazon.mShop.model.auth.UserSubscriber
import com.amazon.mobile.mash.navigate.FragmentStack

/**
 * Container of the payment pages opened by a UPI, deep or wallet intent. The delegate picked for
 * the launching intent supplies the layout, the page and the result handed back on finish.
 */
class KuberRenderingActivity : AmazonActivity() {

    var delegate: RenderingDelegate? = null
        private set

    var fragmentStack: FragmentStack? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate = DelegateProvider.initDelegate(this, intent)
        if (delegate == null) {
            Log.w(LOGGING_TAG, "No rendering delegate for the intent; finishing")
            setResult(RESULT_CANCELED)
            superFinish()
            return
        }
        delegate!!.handleCustomerLogin()
    }

    /**
     * Lays out the delegate's fragment stack and opens its page in it.
     */
    fun handleIntentRequest() {
        val delegate = delegate ?: return
        val stack = delegate.getFragmentStack()
        fragmentStack = stack
        val params = delegate.getNavigationParameters() ?: return
        stack.push(KuberRenderingMASHFragmentGenerator(params, delegate).newInstance())
    }

    fun authenticateUser(callback: UserSubscriber.Callback?, options: Bundle?) {
        authenticateUser(callback, options, false)
    }

    @Deprecated("Back goes to the delegate")
    override fun onBackPressed() {
        val delegate = delegate
        if (delegate != null) {
            delegate.handleBackButtonPress()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The delegate hands the result back and finishes through [superFinish].
     */
    override fun finish() {
        val delegate = delegate
        if (delegate != null) {
            delegate.setResult()
        } else {
            superFinish()
        }
    }

    fun superFinish() {
        super.finish()
    }

    companion object {
        private val LOGGING_TAG: String = KuberRenderingActivity::class.java.simpleName
    }
}
