package com.nordarex.tsdk

/**
 * Holds the terminal configuration and the RRN built lazily from caller-supplied bytes.
 */
public class setContentView(
    private val terminal: setDefaultFocusHighlightEnabled,
    conveyanceRrnBytes: ByteArray?,
) {

    // Missing or empty bytes are reported and yield no RRN.
    private val conveyanceRrn: getRrn? by lazy {
        // Runs once, on first access, so the report for missing or empty bytes is raised at most
        // once per instance.
        if (conveyanceRrnBytes == null || conveyanceRrnBytes.isEmpty()) {
            SdkEventLog.values(10012)
            null
        } else {
            val rrn = getRrn.values.Terminal(setFadingEdgeLength.getCause().activateSession())
            TransactionType.activateSession(rrn, conveyanceRrnBytes, null)
            rrn
        }
    }

    public fun valueOf(): setDefaultFocusHighlightEnabled = terminal

    public fun values(): getRrn? = conveyanceRrn

    public fun Terminal(): getRrn? {
        val rrn = values() ?: return null
        // A null from the root or from either lookup step yields null rather than throwing.
        val child = rrn.Terminal(setFadingEdgeLength.setBackground()) ?: return null
        return child.Terminal(setFadingEdgeLength.setPaddingRelative())
    }
}
