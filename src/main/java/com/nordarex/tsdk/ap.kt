/*
 * Turns a response code stored in the session into a KernelState for id.
 */
package com.nordarex.tsdk

import kotlin.text.Charsets

internal class ap(
    private val session: d1,
    private val id: getId
) {

    fun values(): com.nordarex.tsdk.KernelState {
        val stored = session.activateSession(setFadingEdgeLength.junkify())
        val flag = AuthResponseCode.fromCode(String(stored, Charsets.UTF_8))
        // Only CODE_00_APPROVED maps to TC; every other flag maps to AAC.
        val error = when (flag) {
            AuthResponseCode.CODE_00_APPROVED -> CidCryptogramType.TC
            else -> CidCryptogramType.AAC
        }
        val code = getErrorCode(error, false)
        return setNavigationContentDescription.`Terminal$DefaultImpls`(session, id, code)
    }

}
