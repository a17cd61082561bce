/*
 * Keeps the last reported pixel heights of the bottom fixed container and the secondary container,
 * and on each change broadcasts them twice: as a MASH event whose detail is in dp, and to native
 * BottomBarsUpdateListener executables registered at the bottom-bars-update extension point, in
 * raw pixels. The heights are object-level state shared by all callers; reset clears both so the
 * next update of either one fires again.
 */
package com.amazon.mShop.rendering

import android.content.Context

import com.amazon.mShop.bottomTabs.BottomBarsUpdateListener
import com.amazon.mobile.mash.api.MASHEventPlugin
import com.amazon.platform.extension.ExecutableFactory
import com.amazon.platform.extension.RegistryFactory

import org.json.JSONObject

object BottomContainerEventDispatcher {
    const val MASH_BOTTOM_BARS_UPDATE_EVENT_TYPE = "bottomBarsUpdate"
    const val BOTTOM_FIXED_CONTAINER_VISIBLE_HEIGHT = "bottomContainerHeight"
    const val BOTTOM_SECONDARY_CONTAINER_VISIBLE_HEIGHT = "secondaryContainerHeight"
    const val BOTTOM_CONTAINERS_VISIBLE_HEIGHT = "visibleHeight"
    const val DISPLAY_SCALE_FACTOR = "scaleFactor"

    private const val BOTTOM_BARS_UPDATE_EVENTS_EXTENSION_POINT = "com.amazon.mShop.chrome.bottom-bars-update-events"
    private const val CLASS_ATTRIBUTE = "class"

    var bottomContainerHeight: Int? = null
        private set

    var secondaryContainerHeight: Int? = null
        private set

    /**
     * Built on first access.
     */
    val execFactoryForBarsUpdate: ExecutableFactory<BottomBarsUpdateListener> by lazy() {
        ExecutableFactory(BOTTOM_BARS_UPDATE_EVENTS_EXTENSION_POINT, CLASS_ATTRIBUTE)
    }

    fun bottomContainerUpdate(
        context: Context,
        height: Int,
        isBottomSearchBarExpanded: Boolean = false,
    ) {
        // Events fire only when the height differs from the stored one; a null store counts as
        // different, so the first report always fires, even with 0.
        if (bottomContainerHeight == null || bottomContainerHeight != height) {
            bottomContainerHeight = height
            sendMASHEvent(context)
            sendNativeEvent(isBottomSearchBarExpanded)
        }
    }

    fun secondaryContainerUpdate(
        context: Context,
        height: Int,
    ) {
        if (secondaryContainerHeight == null || secondaryContainerHeight != height) {
            secondaryContainerHeight = height
            sendMASHEvent(context)
            // The secondary path always reports the search bar as not expanded.
            sendNativeEvent(false)
        }
    }

    fun reset() {
        bottomContainerHeight = null
        secondaryContainerHeight = null
    }

    fun getBottomBarsHeight(context: Context): JSONObject = prepareMASHEventDetail(context)

    private fun sendMASHEvent(context: Context) {
        MASHEventPlugin.sendMASHEventBroadcast(MASH_BOTTOM_BARS_UPDATE_EVENT_TYPE, prepareMASHEventDetail(context), context)
    }

    private fun prepareMASHEventDetail(context: Context): JSONObject {
        val scaleFactor = context.resources.displayMetrics.density
        // Example: 150 px at density 2.0 gives 75 dp; toInt truncates, so 151 px also gives 75. A
        // height never reported counts as 0.
        val bottomContainerVisibleHeight: Int = bottomContainerHeight?.pixelsToDp(scaleFactor) ?: 0
        val secondaryContainerVisibleHeight: Int = secondaryContainerHeight?.pixelsToDp(scaleFactor) ?: 0

        return JSONObject()
            .put(
                BOTTOM_CONTAINERS_VISIBLE_HEIGHT,
                bottomContainerVisibleHeight + secondaryContainerVisibleHeight,
            )
            .put(BOTTOM_FIXED_CONTAINER_VISIBLE_HEIGHT, bottomContainerVisibleHeight)
            .put(BOTTOM_SECONDARY_CONTAINER_VISIBLE_HEIGHT, secondaryContainerVisibleHeight)
            .put(DISPLAY_SCALE_FACTOR, scaleFactor)
    }

    private fun sendNativeEvent(isExpanded: Boolean) {
        // Native listeners get pixels, unlike the dp values in the MASH detail.
        val height = bottomContainerHeight ?: 0
        val secondaryHeight = secondaryContainerHeight ?: 0
        execFactoryForBarsUpdate.getExecutables(RegistryFactory.getRegistry()).forEach {
            it.onHeightChanged(height, secondaryHeight, isExpanded)
        }
    }

    fun Int.pixelsToDp(scaleFactor: Float) = (this / scaleFactor).toInt()
}
