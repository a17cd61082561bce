package com.amazon.mShop.menu.rdc.model

/**
 * An item of an RDC page section.
 */
interface Item
