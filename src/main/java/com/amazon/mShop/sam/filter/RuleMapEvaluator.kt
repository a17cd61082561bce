package com.amazon.mShop.sam.filter

import com.amazon.mShop.sam.log.SAMLogManager

/**
 * Runs the rules in order; the first match filters the error and is logged by its key.
 */
class RuleMapEvaluator(
    private val rules: Map<String, Rule>,
    private val logManager: SAMLogManager
) {

    fun evaluate(error: Throwable, metadata: Map<String, Any?>, severity: String, section: String): Boolean {
        logManager.logFilterLatencyStart()
        try {
            for ((key, rule) in rules) {
                if (rule.matches(error, metadata, severity, section)) {
                    logManager.logFilteredFailCount(key)
                    return true
                }
            }
            logManager.logFilteredPassCount()
            return false
        } finally {
            logManager.logFilterLatencyEnd()
        }
    }
}
