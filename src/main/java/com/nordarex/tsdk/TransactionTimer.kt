/*
 * Records a wall-clock start time on start, then sends each labelled log message to
 * SdkEventLog.Terminal with the milliseconds elapsed since then.
 */
package com.nordarex.tsdk

/**
 * Logs transaction timings relative to the last [start] call.
 */
object TransactionTimer {

    /**
     * Stays 0 until start runs, so a log call before start reports milliseconds counted from the
     * epoch.
     */
    private var startTime: Long = 0

    @JvmStatic
    fun start() {
        startTime = System.currentTimeMillis()
        SdkEventLog.Terminal("Transaction timing: start transaction")
    }

    @JvmStatic
    fun log(label: String) {
        SdkEventLog.Terminal("Transaction timing: (${elapsed()}) $label ")
    }

    private fun elapsed(): String {
        // For example, a start at 1000 and a log at 1250 give "250ms".
        return "${System.currentTimeMillis() - startTime}ms"
    }
}
