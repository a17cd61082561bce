/*
 * compareTo subclass backed by a fixed setCollapseIcon handler. It sends the message straight on
 * when the background holds a certain parameter, and otherwise defers to the base class.
 */
package com.nordarex.tsdk

class setContentInsetsAbsolute : compareTo() {

    /**
     * This is created once per instance and returned by every `Terminal$DefaultImpls()` call.
     */
    private val handler: setOnMenuItemClickListener = setCollapseIcon()

    override fun `Terminal$DefaultImpls`(): setOnMenuItemClickListener {
        return handler
    }

    override fun valueOf(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
        message: getLocalizedMessage,
        background: setBackground
    ) {
        val parameter = background.valueOf()
            .activateSession(setFadingEdgeLength.TransactionErrorCause().activateSession())
        // When the parameter is present, super is skipped, so base handling runs only when the
        // lookup returns null.
        if (parameter != null) {
            getLocalizedMessage.`Terminal$DefaultImpls`(
                message, params, fade, null,
                background.valueOf().`Terminal$DefaultImpls`(), 4
            )
        } else {
            super.valueOf(params, fade, message, background)
        }
    }
}
