/*
 * Codec over RelayResistanceProtocolStatus entries. Encoding returns each entry's own code through
 * a companion helper, e.g. 0x02 for RRP_PERFORMED.
 */
package com.nordarex.tsdk

class RelayResistanceProtocolStatusCodec internal constructor(
  args: Array<RelayResistanceProtocolStatus>
) : EnumByteCodec<RelayResistanceProtocolStatus>(args, 28) {

  /**
   * Returns the listener's activateSession() value as this element's byte.
   */
  public override fun Terminal(interchange: RelayResistanceProtocolStatus): Byte {
    return fromListener(interchange)
  }

  companion object {

    private fun fromListener(listener: RelayResistanceProtocolStatus): Byte {
      return listener.activateSession()

    }
  }
}
