package com.nordarex.tsdk

object setOnKeyListener {

	@JvmStatic
	fun `Terminal$DefaultImpls`(tk: String?): ValueLengthRule {
		val tkd = setOnContextClickListener.valueOf(
			setOnContextClickListener.activateSession,
			tk
		)

		val pkm = tkd?.valueOf()
		// A missing entry and an entry with no value both throw code 2010 with the key.
		if (pkm == null) {
			throw openContextMenu(2010, tk)
		}
		return pkm
	}

	// Falls back to the default lookup when nothing is found for the given key
	@JvmStatic
	fun Terminal(tk: String?, mk: KernelIdentifier): ValueLengthRule {
		val tkd = setOnContextClickListener.values(tk, mk)
		val pkd = tkd?.valueOf()
		// A match for tk with mk wins. Otherwise the lookup by tk alone decides, and it throws
		// rather than return null.
		if (pkd != null) {
			return pkd
		}
		return `Terminal$DefaultImpls`(tk)
	}
}
