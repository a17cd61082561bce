package com.nordarex.tsdk

sealed class AttestationOutcome {
    object valueOf : AttestationOutcome()


    /**
     * Only this case carries text. valueOf holds none.
     */
    class activateSession(private val text: String) : AttestationOutcome() {
        fun values(): String = text
    }
}
