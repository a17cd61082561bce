package com.nordarex.tsdk

/**
 * The access code entity of the merchant building the terminal.
 */
class setClickable(
    /**
     * The raw access code string of the merchant.
     */
    private val activateSession: String
) : KernelSettings(null) {

    /**
     * The length check runs at construction, so no instance holds a code of the wrong length.
     */
    init {
        setContentDescription.activateSession(activateSession)
        this.values()
    }

    /**
     * Gets the access code string.
     *
     * @return The access code string.
     */
    fun `Terminal$DefaultImpls`(): String {
        return activateSession
    }

    /**
     * Checks that the access code is exactly 10 characters long.
     */
    private fun values() {
        // Error 1005 carries the rejected code itself.
        if (this.activateSession.length != 10) throw setOnCreateContextMenuListener(1005, this.activateSession)
    }

    companion object values
}
