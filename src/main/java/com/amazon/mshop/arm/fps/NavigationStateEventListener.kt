package com.amazon.mshop.arm.fps

import android.net.Uri
import androidx.annotation.Keep
import com.amazon.platform.extension.web.PageLoadEvent
import com.amazon.platform.extension.web.PageLoadListener
import com.amazon.platform.navigation.api.state.NavigationStateChangeEvent
import com.amazon.platform.navigation.api.state.NavigationStateChangeEventListener
import metrics.ExperienceIds

/**
 * Navigation listener: the page navigated to becomes the experience of the FPS samples that
 * follow (its navigation group and stack); a web page's load narrows it to the page's path.
 */
@Keep
class NavigationStateEventListener : NavigationStateChangeEventListener {

    override fun onCurrentLocationChanged(event: NavigationStateChangeEvent) {
        val location = event.finalNavigationState?.location ?: return
        ExperienceIds.experienceId = location.navigationGroupName + "/" + location.stackName
    }

    /**
     * Page-load listener (point com.amazon.mShop.android.pageLoad.events).
     */
    @Keep
    class WebViewLoadListener : PageLoadListener {
        override fun onPageStarted(event: PageLoadEvent) {}

        override fun onPageLoaded(event: PageLoadEvent) {
            val path = event.url?.let { Uri.parse(it).path } ?: return
            ExperienceIds.experienceId = path
        }

        override fun onPageError(event: PageLoadEvent) {}

        override fun onJavascriptReady(event: PageLoadEvent) {}

        override fun onJSRPainted(event: PageLoadEvent) {}
    }
}
