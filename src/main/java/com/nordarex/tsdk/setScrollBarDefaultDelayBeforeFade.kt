/*
 * Keeps one Metadata store for setBackground items and one for setForegroundGravity items, and
 * forwards each call to the matching store. Methods that act on both stores call the background
 * store first.
 */
package com.nordarex.tsdk

/**
 * Holds background and gravity events.
 */
class setScrollBarDefaultDelayBeforeFade {

    private val backgroundStore = Metadata<setBackground>()

    private val gravityStore = Metadata<setForegroundGravity>()

    private fun checkBackground(): Boolean {
        return backgroundStore.values()
    }

    fun values(): Boolean {
        return gravityStore.values()
    }

    fun activateSession(background: setBackground) {
        // The single background is wrapped in a list and passed to storeBackgrounds, which hands
        // each list item to the store in list order.
        storeBackgrounds(listOf(background))
    }

    private fun storeBackgrounds(list: List<setBackground>) {
        for (item in list) {
            backgroundStore.`Terminal$DefaultImpls`(item)
        }
    }

    /**
     * Java callers see this method as Terminal$DefaultImpls, the same name this class calls on its
     * stores to add items.
     */
    @JvmName("Terminal\$DefaultImpls")
    suspend fun loadBackground(): setBackground {
        return backgroundStore.Terminal()
    }

    fun valueOf(gravity: setForegroundGravity) {
        gravityStore.`Terminal$DefaultImpls`(gravity)
    }

    @JvmName("valueOf")
    suspend fun loadGravity(): setForegroundGravity {
        return gravityStore.Terminal()
    }

    fun Terminal() {
        // Both Terminal() calls return values that are thrown away.
        backgroundStore.Terminal()
        gravityStore.Terminal()
    }

    fun `Terminal$DefaultImpls`() {
        backgroundStore.activateSession()
        gravityStore.activateSession()
    }

    // False only when both stores report values().
    fun valueOf(): Boolean {
        return !checkBackground() || !values()
    }
}
