/*
 * Returns TerminalSdk bytes from the input when its nested Terminal() matches a reference value,
 * else from the first lookup result.
 */
package com.nordarex.tsdk

object setOnLongClickListener {

	@JvmStatic
	fun `Terminal$DefaultImpls`(pkm: getRrn?): ByteArray {
		if (pkm == null) {
			throw getStackTrace(
				6
			)
		}
		val pkd = pkm.Terminal().Terminal() == setFadingEdgeLength.getException().activateSession()
		if (pkd) {
			return pkm.TerminalSdk()
		}
		val pkcb = getRrn.values.`Terminal$DefaultImpls`(pkm.valueOf()).first
		return pkcb.TerminalSdk()
	}
}
