package com.nordarex.tsdk

internal class OverflowListProvider : setOnMenuItemClickListener() {
    /**
     * Each override calls a differently named setOverflowIcon member, so keep these pairings when
     * editing.
     */
    override fun values(): List<getInterBankAccountNumber> = setOverflowIcon.`Terminal$DefaultImpls`()

    override fun Terminal(): List<getInterBankAccountNumber> = setOverflowIcon.values()

    override fun valueOf(): List<getInterBankAccountNumber> = setOverflowIcon.Terminal()

    override fun activateSession(): List<getInterBankAccountNumber> = setOverflowIcon.valueOf()

    override fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean = setOverflowIcon.valueOf(params)
}
