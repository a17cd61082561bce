package com.nordarex.tsdk

sealed class gq {
    object valueOf : gq()


    /**
     * Only this case carries text. valueOf holds none.
     */
    class activateSession(private val text: String) : gq() {
        fun values(): String = text
    }
}
