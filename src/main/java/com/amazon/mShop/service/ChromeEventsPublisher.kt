package com.amazon.mShop.service

import com.amazon.mShop.chrome.UiRenderingMode
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Publishes chrome events (the bottom tabs' colour mode) to whoever listens for them.
 */
object ChromeEventsPublisher {
    /** Told when the bottom tabs switch between light and dark mode. */
    fun interface BottomTabsColorModeListener {
        fun onBottomTabsColorModeUpdated(uiRenderingMode: UiRenderingMode)
    }

    private val colorModeListeners = CopyOnWriteArrayList<BottomTabsColorModeListener>()

    fun addBottomTabsColorModeListener(listener: BottomTabsColorModeListener) {
        colorModeListeners.addIfAbsent(listener)
    }

    fun removeBottomTabsColorModeListener(listener: BottomTabsColorModeListener) {
        colorModeListeners.remove(listener)
    }

    fun publishBottomTabsColorModeUpdate(uiRenderingMode: UiRenderingMode) {
        colorModeListeners.forEach { it.onBottomTabsColorModeUpdated(uiRenderingMode) }
    }
}
