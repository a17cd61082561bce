package com.amazon.mShop.menu.rdc.model

/**
 * An item of an RDC page section. A menu row shows its text, sub-text, icon (a named marketplace
 * drawable or a resource id, placed by iconPlacement) and, when it has no URI, an arrow.
 */
interface Item {
    val text: String?
        get() = null

    val subText: String?
        get() = null

    val uri: String?
        get() = null

    val iconImageName: String?
        get() = null

    val iconImageId: Int?
        get() = null

    val iconPlacement: IconPlacement?
        get() = null

    val a11yLabel: String?
        get() = null
}
