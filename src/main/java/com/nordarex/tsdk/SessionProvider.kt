/*
 * Answers each override by delegating to setOverflowIcon, often through a differently named
 * method, so callers get its response-code lists and its parameter check.
 */
package com.nordarex.tsdk

class SessionProvider : setOnMenuItemClickListener() {
    override fun values(): List<AuthResponseCode> = setOverflowIcon.`Terminal$DefaultImpls`()
    /**
     * Appends CODE_1A_ADDITIONAL_AUTH_REQUIRED after the delegated codes, so this list alone
     * differs from setOverflowIcon's.
     */
    override fun Terminal(): List<AuthResponseCode> =
        setOverflowIcon.values() + listOf(AuthResponseCode.CODE_1A_ADDITIONAL_AUTH_REQUIRED)
    override fun valueOf(): List<AuthResponseCode> = setOverflowIcon.Terminal()
    override fun activateSession(): List<AuthResponseCode> = setOverflowIcon.valueOf()
    override fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean =
        setOverflowIcon.`Terminal$DefaultImpls`(params)
}
