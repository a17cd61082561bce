package com.amazon.mShop.sam.filter

/**
 * The error filters of the uptime metrics, by key. An error that matches one is not counted
 * against the interval.
 */
object RuleCatalog {

    fun getAllRuleMap(): Map<String, Rule> = linkedMapOf(
        // Handled reports of low severity are not failures the customer saw.
        "info_severity" to Rule { _, _, severity, _ -> severity.equals("info", ignoreCase = true) },
        // Connectivity loss is the network's, not the app's.
        "network" to Rule { error, _, _, _ -> causes(error).any { it is java.io.IOException } },
        // Errors the reporter marks as handled in metadata.
        "handled" to Rule { _, metadata, _, _ -> metadata["handled"] == true || metadata["handled"] == "true" }
    )

    private fun causes(error: Throwable): Sequence<Throwable> = generateSequence(error) { it.cause }
}

/**
 * One filter: true when the error (with its metadata, severity and section) is to be left out.
 */
fun interface Rule {
    fun matches(error: Throwable, metadata: Map<String, Any?>, severity: String, section: String): Boolean
}
