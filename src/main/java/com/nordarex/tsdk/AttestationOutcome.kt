package com.nordarex.tsdk

sealed class AttestationOutcome {
    object Passed : AttestationOutcome()


    /**
     * Only this case carries text. Passed holds none.
     */
    class Failed(private val text: String) : AttestationOutcome() {
        fun text(): String = text
    }
}
