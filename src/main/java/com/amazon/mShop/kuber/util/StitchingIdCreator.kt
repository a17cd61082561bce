package com.amazon.mShop.kuber.util

import java.util.UUID

/**
 * Creates the id that ties together the metric events of one service instance.
 */
object StitchingIdCreator {
    fun getId(): String = UUID.randomUUID().toString()
}
