package com.amazon.mShop.appCX.rendering

import com.amazon.platform.navigation.api.state.Navigable

/**
 * A tab of a program: a stack of the program's navigation group and its root page.
 */
interface AppCXTab {
    val programID: String
    val tabID: String
    val rootNavigable: Navigable
}
