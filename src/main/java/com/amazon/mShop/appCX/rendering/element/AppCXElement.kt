package com.amazon.mShop.appCX.rendering.element

/**
 * A UI element of the app frame that an orchestrator lays out (a bar, a sheet, the main content).
 */
interface AppCXElement
