package com.nordarex.tsdk

class setContentInsetStartWithNavigation : setOnMenuItemClickListener() {

    override fun valueOf(): List<getInterBankAccountNumber> {
        return setOverflowIcon.Terminal()
    }

    override fun Terminal(): List<getInterBankAccountNumber> {
        // Adds CODE_65 on top of the shared base list.
        return setOverflowIcon.values() + listOf(
            getInterBankAccountNumber.CODE_65_ACTIVITY_COUNT_EXCEEDED
        )
    }

    /**
     * Handleable only when the setFilterText payload's `activateSession$default` is true.
     */
    override fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean {
        val terminalPayload = setFilterText(params).`TerminalSdk$Configuration`()
        return terminalPayload.`activateSession$default`()
    }

    override fun activateSession(): List<getInterBankAccountNumber> {
        return setOverflowIcon.valueOf()
    }

    override fun values(): List<getInterBankAccountNumber> {
        return setOverflowIcon.`Terminal$DefaultImpls`()
    }
}
