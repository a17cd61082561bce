package com.nordarex.tsdk

class `setOnItemSelectedListener$Terminal$DefaultImpls` internal constructor(
  args: Array<setOnItemSelectedListener>
) : EnumByteCodec<setOnItemSelectedListener>(args, 28) {

  /**
   * Returns the listener's activateSession() value as this element's byte.
   */
  public override fun Terminal(interchange: setOnItemSelectedListener): Byte {
    return fromListener(interchange)
  }

  companion object {

    private fun fromListener(listener: setOnItemSelectedListener): Byte {
      val b = listener.activateSession()
      return b

    }
  }
}
