/*
 * Holds state for a KERNEL_4 instance. It keeps values fixed at construction, an OdaMethod and a
 * response handler changed through setters, and two properties recomputed on every read.
 * `Terminal$DefaultImpls` must run before getResponseHandler, or the lateinit read throws
 * UninitializedPropertyAccessException.
 */
package com.nordarex.tsdk

internal class ct(
  listener: setOnDragListener,
  t: t?,
  animator: setStateListAnimator
) : setHorizontalFadingEdgeEnabled<setElevation?>(listener, t, animator, KernelIdentifier.KERNEL_4) {

  private lateinit var handler: CidCryptogramType

  // Terminal values encoded in 5 bytes
  private val authorisationRequestData: ByteArray =
    setImportantForContentCapture.activateSession(Terminal().values(), 5)

  /**
   * Captured once at construction, so deactivate() returns that snapshot.
   */
  private val terminalFlag: Boolean = Terminal().valueOf()

  /**
   * Stays NONE until valueOf(description) replaces it.
   */
  private var logoDescription: OdaMethod = OdaMethod.NONE

  fun AuthorisationRequest(): ByteArray {
    return authorisationRequestData
  }

  fun deactivate(): Boolean {
    return terminalFlag
  }

  fun AuthorisationResponse(): OdaMethod {
    return logoDescription
  }

  fun valueOf(description: OdaMethod) {
    logoDescription = description
  }

  fun `Terminal$DefaultImpls`(session: CidCryptogramType) {
    handler = session
  }

  fun getResponseHandler(): CidCryptogramType {
    return handler
  }

  val privateKeyMemento: getRrn
    get() {
      // Fetched again on every read of privateKeyMemento.
      val selectors: getApplicationFilteringSelectors =
        setWebContentsDebuggingEnabled(this)
            .`TerminalSdk$Configuration`()
            .TerminalSdk()
      // Looked up once before the loop, so every matching entry gets the same decision.
      val hasSelector =
        selectors.Terminal(setFadingEdgeLength.setAnimation().activateSession())
      // For matching entries, OR in the first byte of the reference value unless the selector was found
      Terminal(values(selectors, true) { rrn ->
        if (rrn.Terminal().Terminal() == setFadingEdgeLength.onContextItemSelected().activateSession()) {
          if (!hasSelector) {
            // The OR only sets bits. For example, a first byte of 0x20 with reference byte 0x01
            // becomes 0x21.
            val reference = `Terminal$DefaultImpls`(setFadingEdgeLength.setMinimumHeight())
            rrn.valueOf()[0] = (rrn.valueOf()[0].toInt() or reference.valueOf()[0].toInt()).toByte()
          }
        }
      })
      val rrn = getRrn.values.Terminal(
          setFadingEdgeLength.getException().activateSession(),
          `TerminalSdk$Configuration$Companion`()
      )
      return rrn
    }

  // Amount divided by 100, encoded in 3 bytes; null if absent or negative
  val encryptedTransactionData: ByteArray?
    get() {
      val number = Terminal().activateSession()
      if (number != null) {
        // Integer division drops the remainder, so 12345 becomes 123.
        val amount = number.toLong() / 100
        if (amount >= 0) {
          return setImportantForContentCapture.activateSession(amount, 3)
        }
      }
      return null
    }
}
