package com.nordarex.tsdk

internal class OverflowListProvider : setOnMenuItemClickListener() {
    /**
     * Each override calls a differently named setOverflowIcon member, so keep these pairings when
     * editing.
     */
    override fun values(): List<AuthResponseCode> = setOverflowIcon.`Terminal$DefaultImpls`()

    override fun Terminal(): List<AuthResponseCode> = setOverflowIcon.values()

    override fun valueOf(): List<AuthResponseCode> = setOverflowIcon.Terminal()

    override fun activateSession(): List<AuthResponseCode> = setOverflowIcon.valueOf()

    override fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean = setOverflowIcon.valueOf(params)
}
