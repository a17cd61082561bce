package com.amazon.mShop.appCX.rendering.orchestrator.program

import com.amazon.mShop.appCX.rendering.element.AppCXElement

/**
 * Placeholder element with no view and no UI management config: the orchestrators accept it and
 * no rule acts on it.
 */
object NoOpUIElement : AppCXElement
