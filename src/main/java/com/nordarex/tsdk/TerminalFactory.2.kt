package com.nordarex.tsdk

/**
 * When unionPay reports createTerminal as true, type, messaging, logging and connection are all
 * ignored.
 */
object TerminalFactory {
    @JvmStatic
    operator fun invoke(
        type: setHovered,
        messaging: getLocalizedMessage,
        logging: setScrollX,
        connection: setTransitionAlpha,
        unionPay: setDefaultFocusHighlightEnabled?,
    ): setRight = if (unionPay?.createTerminal() == true) {
        // A session that fails to activate yields setRight() without calling initialise.
        when {
            unionPay.activateSession() -> setRight(unionPay.initialise())
            else -> setRight()
        }
    } else {
        // StartB terminals get their configuration adjusted before use
        if (type == setHovered.StartB) {
            connection.valueOf(BottomTransform)
        }
        // Runs for every terminal without unionPay, after any StartB adjustment.
        logging.values()
        setRight(getLocalizedMessage.`Terminal$DefaultImpls`(setOutlineAmbientShadowColor()))
    }
}
