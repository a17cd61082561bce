/*
 * Asks the port probe for every answering address/port pair and keeps the ports whose payload,
 * decoded as UTF-8, contains REJECTED. It returns b_2.Terminal with those ports joined by dots, or
 * b_2.activateSession when none match.
 */
package com.nordarex.tsdk

internal class FridaHooksCheck(private val probe: FridaPortProbe) : AttestationCheck {
    override fun type() = AttestationType.FRIDA_HOOKS

    override fun run(): AttestationResult {
        val result = probe.answers()
            .mapNotNull { answer ->
                val port = answer.port.takeIf { "REJECTED" in answer.payload
                        .toString(charset = Charsets.UTF_8) }

                if (port != null) answer.port else null
            }
        if (result.isNotEmpty()) {
            // Ports are not deduplicated, so 27042 matching on two addresses yields "27042.27042".
            return b_2.Terminal(this, result.joinToString("."))
        } else {
            return b_2.activateSession(this)
        }
    }
}
