package com.amazon.mShop.menu.rdc.model

/**
 * A page of remote display configuration (RDC) data: sections of items.
 */
data class Page(val sections: List<Section> = emptyList())
