package com.nordarex.tsdk

class SessionProvider : setOnMenuItemClickListener() {
    override fun values(): List<getInterBankAccountNumber> = setOverflowIcon.`Terminal$DefaultImpls`()
    override fun Terminal(): List<getInterBankAccountNumber> =
        setOverflowIcon.values() + listOf(getInterBankAccountNumber.CODE_1A_ADDITIONAL_AUTH_REQUIRED)
    override fun valueOf(): List<getInterBankAccountNumber> = setOverflowIcon.Terminal()
    override fun activateSession(): List<getInterBankAccountNumber> = setOverflowIcon.valueOf()
    override fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean =
        setOverflowIcon.`Terminal$DefaultImpls`(params)
}
