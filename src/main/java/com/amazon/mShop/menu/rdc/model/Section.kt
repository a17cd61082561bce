package com.amazon.mShop.menu.rdc.model

/**
 * A section of an RDC page: its title (may be empty) and items.
 */
data class Section(val items: List<Item> = emptyList(), val text: String? = null)
