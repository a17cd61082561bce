/*
 * Builds the web fragment for a navigation request and acts as its state-handler provider. Both
 * constructors end up holding the navigation parameters and the optional rendering delegate. Both
 * newInstance and get pass those two values to the fragment's factory, so each call yields a new
 * fragment.
 */
package com.amazon.mShop.kuber.rendering.mash

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.amazon.mShop.kuber.rendering.delegates.RenderingDelegate
import com.amazon.mShop.rendering.FragmentGenerator
import com.amazon.mobile.mash.api.NavigationParameters
import com.amazon.mobile.mash.navigate.FragmentStateHandler
import com.amazon.mobile.mash.navigate.FragmentStateHandlerProvider
import com.amazon.mobile.mash.urlrules.NavigationRequest

class KuberRenderingMASHFragmentGenerator(
    private var navigationParams: NavigationParameters,
    private var delegate: RenderingDelegate?
) : FragmentGenerator(), FragmentStateHandlerProvider {

    constructor(request: NavigationRequest, renderingDelegate: RenderingDelegate?) : this(
        NavigationParameters.get(request),
        renderingDelegate
    ) {
        navigationParams = NavigationParameters.get(request)
        delegate = renderingDelegate
    }

    override fun newInstance(): Fragment {
        return KuberRenderingWebMigrationFragment.newInstance(navigationParams, delegate)
    }

    /**
     * The parameters reach the fragment through its own arguments bundle, which newInstance fills,
     * so this bundle is left empty.
     */
    override fun getParameters(): Bundle {
        return Bundle()
    }

    /**
     * Gives a new, separate fragment on every call, the same as newInstance.
     */
    override fun get(): FragmentStateHandler {
        return KuberRenderingWebMigrationFragment.newInstance(navigationParams, delegate)
    }
}
