package com.amazon.mShop.appCX.rendering

import com.amazon.platform.navigation.api.state.Navigable

/**
 * What a program is made of: its navigation group id, the root page of each tab (in tab order), the
 * tab shown first and the listener that renders it.
 */
data class AppCXTabbedProgramConfig(
    val groupID: String,
    val tabs: Map<String, Navigable>,
    val initialStackID: String,
    val programListener: AppCXProgramListener?
)
