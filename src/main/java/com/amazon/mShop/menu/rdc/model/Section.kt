package com.amazon.mShop.menu.rdc.model

/**
 * A section of an RDC page.
 */
data class Section(val items: List<Item> = emptyList())
