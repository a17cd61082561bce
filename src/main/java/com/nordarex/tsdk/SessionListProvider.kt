package com.nordarex.tsdk

/**
 * Every override delegates to setOverflowIcon, but names differ: values calls
 * Terminal$DefaultImpls, Terminal calls values.
 */
class SessionListProvider : setOnMenuItemClickListener() {
    override fun values(): List<getInterBankAccountNumber> = setOverflowIcon.`Terminal$DefaultImpls`()
    override fun Terminal(): List<getInterBankAccountNumber> = setOverflowIcon.values()
    override fun valueOf(): List<getInterBankAccountNumber> = setOverflowIcon.Terminal()
    override fun activateSession(): List<getInterBankAccountNumber> = setOverflowIcon.valueOf()
    override fun `Terminal$DefaultImpls`(uiMessageCallback: setLayoutParams): Boolean = setOverflowIcon.valueOf(uiMessageCallback)
}
