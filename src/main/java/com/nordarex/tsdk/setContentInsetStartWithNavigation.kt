/*
 * Subclass of setOnMenuItemClickListener that draws its code lists from setOverflowIcon and adds
 * the activity-count-exceeded code to one of them. It decides support from a flag on the
 * setFilterText configuration.
 */
package com.nordarex.tsdk

class setContentInsetStartWithNavigation : setOnMenuItemClickListener() {

    override fun valueOf(): List<AuthResponseCode> {
        return setOverflowIcon.Terminal()
    }

    override fun Terminal(): List<AuthResponseCode> {
        return setOverflowIcon.values() + listOf(
            AuthResponseCode.CODE_65_ACTIVITY_COUNT_EXCEEDED
        )
    }

    override fun `Terminal$DefaultImpls`(params: setLayoutParams): Boolean {
        // The result depends only on this payload flag, not on any code list.
        val terminalPayload = setFilterText(params).`TerminalSdk$Configuration`()
        return terminalPayload.`activateSession$default`()
    }

    override fun activateSession(): List<AuthResponseCode> {
        return setOverflowIcon.valueOf()
    }

    override fun values(): List<AuthResponseCode> {
        return setOverflowIcon.`Terminal$DefaultImpls`()
    }
}
