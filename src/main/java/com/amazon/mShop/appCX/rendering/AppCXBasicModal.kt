package com.amazon.mShop.appCX.rendering

/**
 * A modal presented by a program.
 */
interface AppCXBasicModal {
    val identifier: String
}
