/*
 * Checks a response for the target and returns the setTitleMarginBottom built from it only when
 * every check passes; any failure returns null. Values found through scope, session and relative
 * turn the response bytes into decoded data. That data's fixed marker bytes are checked before it
 * is parsed. Two values computed by b_2.Terminal are then compared with values carried in the
 * decoded data and the result.
 */
package com.nordarex.tsdk

object bi {

    @JvmStatic
    fun valueOf(
        policy: getPayload,
        scope: ba,
        session: setContentCaptureSession,
        relative: setChildIndicatorBoundsRelative,
        target: getNumericCode
    ): setTitleMarginBottom? {
        val proprietary = ay(
            target.`Terminal$DefaultImpls`()
        )

        /**
         * Perform common checks
         */
        val sessionIdRsp = proprietary.setRedactedLogger().valueOf()
        // Each failed lookup, and the length mismatch below, logs its own event code before
        // returning null. Later mismatches return null without logging.
        val usage = setHeaderDividersEnabled.valueOf.values(scope, session, relative)
            ?: run {
                SdkEventLog.values(20010)
                return null
            }
        val managerTerminal = setFooterDividersEnabled.Terminal.valueOf(scope, session, usage.`TerminalSdk$Configuration`(), usage.setRedactedLogger())
            ?: run {
                SdkEventLog.values(20012)
                return null
            }

        // The response bytes must be exactly as long as the first value returned by
        // managerTerminal, or the transform is not attempted.
        if (sessionIdRsp.size != managerTerminal.`TerminalSdk$Configuration`().size) {
            SdkEventLog.values(20013)
            return null
        }

        val plain = setDivider.activateSession.`Terminal$DefaultImpls`(sessionIdRsp, managerTerminal.`TerminalSdk$Configuration`(), managerTerminal.setRedactedLogger())
        val decoded = setLogo(plain)

        // The leading, format and trailing bytes must each equal these constants, or the data is
        // rejected without logging.
        if (decoded.Terminal() != 0x6A) {
            return null
        }
        if (decoded.values() != 0x05) {
            return null
        }
        if (decoded.initialise() != 0xBC.toByte()) {
            return null
        }

        val result: setTitleMarginBottom

        try {
            result = setTitleMarginBottom(decoded.`Terminal$DefaultImpls`(), policy)
        } catch (e: Exception) {
            SdkEventLog.Terminal("2")
            return null
        }

        // The first byte of this proprietary value must equal the result's valueOf.
        if (proprietary.`activateSession$default`().valueOf()[0] != result.valueOf()) {
            return null
        }

        // Because of !!, a missing entry in scope throws instead of returning null.
        val tlv = scope.Terminal(setFadingEdgeLength.setOnGenericMotionListener())!!
        val responseData = b_2.Terminal(decoded.Terminal(tlv.valueOf()))

        if (setImportantForContentCapture.activateSession(decoded.valueOf()) != setImportantForContentCapture.activateSession(responseData)) {
            return null
        }

        // The input is built in a fixed order: scope bytes, then the pre entry's value, then the
        // response entries in iteration order. Any other order changes the computed value and
        // fails the comparison.
        var hashInput = byteArrayOf()
        hashInput += scope.`TerminalSdk$Configuration$Companion`()
        val pre = scope.Terminal(setFadingEdgeLength.setNextFocusLeftId())!!
        hashInput += pre.valueOf()

        // Every entry except the one with the excluded tag is appended
        for (key in proprietary.TerminalSdk()) {
            if (key.Terminal().Terminal() != setFadingEdgeLength.getRedactedMessage().activateSession()) {
                hashInput += key.TerminalSdk()
            }
        }

        val responseData2 = b_2.Terminal(hashInput)

        if (setImportantForContentCapture.activateSession(result.values()) != setImportantForContentCapture.activateSession(responseData2)) {
            return null
        }

        return result
    }
}
