/*
 * Subclass of setOnMenuItemClickListener that adds approval and PIN codes to the shared
 * setOverflowIcon lists. Before passing a code to the base handler, it turns a PIN-required code
 * into additional-auth-required when `Terminal$DefaultImpls(params)` is false, and it may stop
 * early.
 */
package com.nordarex.tsdk

class setContentInsetEndWithActions : setOnMenuItemClickListener() {

    override fun valueOf(): List<AuthResponseCode> {
        return listOf(AuthResponseCode.CODE_1A_ADDITIONAL_AUTH_REQUIRED)
    }

    override fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean {
        return setOverflowIcon.`Terminal$DefaultImpls`(params)
    }

    override fun activateSession(): List<AuthResponseCode> {
        return setOverflowIcon.valueOf()
    }

    override fun values(): List<AuthResponseCode> {
        // This adds partial and VIP approval. Kotlin's + builds a new list, so the shared
        // setOverflowIcon list stays unchanged.
        return setOverflowIcon.`Terminal$DefaultImpls`() + listOf(
            AuthResponseCode.CODE_10_PARTIAL_APPROVAL,
            AuthResponseCode.CODE_11_VIP_APPROVAL
        )
    }

    override fun Terminal(): List<AuthResponseCode> {
        return setOverflowIcon.values() + listOf(
            AuthResponseCode.CODE_70_PIN_DATA_REQUIRED
        )
    }

    override fun Terminal(
        params: setLayoutParams,
        fade: setScrollBarDefaultDelayBeforeFade,
        message: getLocalizedMessage,
        code: String
    ) {
        // The remapped value is the one that reaches super at the end. For example, code 70 with a
        // false check arrives there as 1A.
        var resolvedCode = code
        // A PIN-required code that cannot be handled is treated as additional auth required
        if (resolvedCode == AuthResponseCode.CODE_70_PIN_DATA_REQUIRED.activateSession()) {
            if (!`Terminal$DefaultImpls`(params)) {
                resolvedCode = AuthResponseCode.CODE_1A_ADDITIONAL_AUTH_REQUIRED.activateSession()
            }
        }

        if (resolvedCode == AuthResponseCode.CODE_1A_ADDITIONAL_AUTH_REQUIRED.activateSession()) {
            val terminalPayload = setPictureListener(params).`TerminalSdk$Configuration`()

            // A STANDARD_CARD payload goes to message and returns, so super never sees this code.
            if (terminalPayload.TerminalSdk() == setDownloadListener.STANDARD_CARD) {
                message.`Terminal$DefaultImpls`(params, fade)
                return
            }

            // Handling goes on only if at least one of the two payload flags is true.
            if (!terminalPayload.`activateSession$default`() && !terminalPayload.initialise()) {
                message.`Terminal$DefaultImpls`(params, fade)
                return
            }

            // This sets the flag on setEmptyView's configuration before the base handler runs.
            setEmptyView(params).`TerminalSdk$Configuration`().values(true)
        }

        super.Terminal(params, fade, message, resolvedCode)
    }
}
