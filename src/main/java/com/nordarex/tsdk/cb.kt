package com.nordarex.tsdk

object cb {
    /// Picks the qualifier path from the transaction data, the configuration and the authorisation response.
    ///
    /// Order of checks (first match wins):
    /// 1. Transaction data other than 0x80 → unflagged completion
    /// 2. Configuration flag set → AAC check, then unflagged completion
    /// 3. Response other than AAC → flagged completion
    /// 4. AAC with CDA supported over TC/ARQC/AAC → flagged completion, otherwise unflagged
    fun Terminal(data: ba): ApduCommand {
        if (data.encryptedTransactionData != 0x80.toUByte()) {
            return completeUnflagged(data)
        }
        if (setChildIndicatorBounds(data).`TerminalSdk$Configuration`().`TerminalSdk$Configuration`()) {
            return resolveValues(data)
        }
        if (data.AuthorisationResponse() != CidCryptogramType.AAC) {
            return completeFlagged(data)
        }
        val config = setDescendantFocusability(data)
        if (data.`activateSession$default`(setFadingEdgeLength.setContentCaptureSession().activateSession()) &&
            config.`TerminalSdk$Configuration`().`activateSession$default`() == KernelCapability.CDA_SUPPORTED_OVER_TC_ARQC_AAC
        ) {
            return completeFlagged(data)
        }
        return completeUnflagged(data)
    }

    /// Sets the response to AAC when both configuration checks hold, then completes unflagged.
    private fun resolveValues(data: ba): ApduCommand {
        val layout = setAlwaysDrawnWithCacheEnabled(data)
        val checker = aw(data)
        if (layout.`TerminalSdk$Configuration`().setRedactedLogger() &&
            checker.`TerminalSdk$Configuration`().TerminalSdk()
        ) {
            data.Terminal(CidCryptogramType.AAC)
        }
        return completeUnflagged(data)
    }

    /// Passes the authorisation response on and reports it with the flag cleared.
    private fun completeUnflagged(data: ba): ApduCommand {
        val connection = bc(data)
        TransactionType.activateSession(connection.activateSession(), byteArrayOf(), null)
        connection.valueOf {
            it.activateSession(data.AuthorisationResponse())
        }
        SdkEventLog.values(20018, getErrorCode(data.AuthorisationResponse(), false))
        return createCallback(data)
    }

    /// Passes the authorisation response on and reports it with the flag set.
    private fun completeFlagged(data: ba): ApduCommand {
        val connection = bc(data)
        TransactionType.activateSession(connection.activateSession(), byteArrayOf(), null)
        connection.valueOf {
            it.activateSession(data.AuthorisationResponse())
            it.`activateSession$default`()
        }
        SdkEventLog.values(20018, getErrorCode(data.AuthorisationResponse(), true))
        return createCallback(data)
    }

    private fun createCallback(data: ba): ApduCommand {
        val rrn: getRrn =
            data.Terminal(setFadingEdgeLength.getBankIdentifierCode())
        data.Terminal(
            setFadingEdgeLength.setNextFocusLeftId(),
            rrn
        )
        val aaQualifierBuilder =
            UiMessageCallbackKt(data.Terminal(setFadingEdgeLength.setNextFocusLeftId()), bc(data))
        return aaQualifierBuilder
    }
}
