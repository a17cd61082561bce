package com.nordarex.tsdk

/**
 * [AttestationCheck] implementation whose mode is always [AttestationType.APP_DEBUGGABLE]. The result of
 * [run] is built by [b_2], depending on the state of the wrapped [DebuggableApp].
 *
 * @param destinationEndpoint The [DebuggableApp] whose state selects how the result is built.
 */
class SessionController(
    private val destinationEndpoint: DebuggableApp
): AttestationCheck {
    /**
     * Fixed at construction. The state of destinationEndpoint never changes it; that state only
     * picks the branch in run().
     */
    private val mode = AttestationType.APP_DEBUGGABLE

    /**
     * Returns the fixed [mode].
     */
    override fun type(): AttestationType = mode

    /**
     * Returns a [AttestationResult] from [b_2], choosing the variant by the state
     * reported by [destinationEndpoint].
     */
    override fun run(): AttestationResult {
        // A false result from destinationEndpoint.isDebuggable() selects b_2.activateSession and a
        // true result selects b_2.values. Both receive this controller.
        return  if(!destinationEndpoint.isDebuggable()) {
            b_2.activateSession(this)
        } else {
            b_2.values(this)
        }
    }

    companion object {
        /**
         * Returns the default selectors: each tag paired with its fixed value,
         * bound to KERNEL_2.
         */
        @JvmStatic
        fun values(): getApplicationFilteringSelectors {
            // A new selectors object is built on each call, so changes made by one caller do not
            // reach the next.
            return getApplicationFilteringSelectors().apply {
                addAll(
                    listOf( setFadingEdgeLength.setRedactedLogger() to "0000000000",
                        setFadingEdgeLength.getExpirationDateYear() to "0002",
                        setFadingEdgeLength.setLabelFor() to "00",
                        setFadingEdgeLength.setScrollContainer() to "00",
                        setFadingEdgeLength.setNextFocusRightId() to "00",
                        setFadingEdgeLength.setNextFocusForwardId() to "9F6A04",
                        setFadingEdgeLength.setSoundEffectsEnabled() to "0D",
                        setFadingEdgeLength.setFocusable() to "00",
                        setFadingEdgeLength.setAutofillHints() to "02",
                        setFadingEdgeLength.setLayoutDirection() to "012C",
                        setFadingEdgeLength.setHasTransientState() to "00",
                        setFadingEdgeLength.setWillNotCacheDrawing() to "000013",
                        setFadingEdgeLength.setFocusableInTouchMode() to "0032",
                        setFadingEdgeLength.setFilterTouchesWhenObscured() to "0014",
                        setFadingEdgeLength.setAccessibilityHeading() to "000001000001200000080000080020000004000004002000000100000100200000020000020020000000000000000700",
                        setFadingEdgeLength.setScrollY() to "000000000000",
                        setFadingEdgeLength.setRotation() to "000000000000",
                        setFadingEdgeLength.setCameraDistance() to "000000000000",
                        setFadingEdgeLength.setScrollX() to "000000000000",
                        setFadingEdgeLength.setRotationY() to "05DC",
                        setFadingEdgeLength.setScaleX() to "32",
                        setFadingEdgeLength.setAlpha() to "00",
                        setFadingEdgeLength.setPivotY() to "840000000C",
                        setFadingEdgeLength.setRight() to "840000000C",
                        setFadingEdgeLength.setY() to "840000000C",
                        setFadingEdgeLength.registerForContextMenu() to "0000",
                        setFadingEdgeLength.setBottom() to "0012",
                        setFadingEdgeLength.setX() to "0018",
                        setFadingEdgeLength.onContextItemSelected() to "00",
                        setFadingEdgeLength.setTranslationY() to "01F4") .map {
                        // Each pair becomes one TLV: the tag id from activateSession(), the hex
                        // string as its value, and KERNEL_2. Entries are added in list order. Tags
                        // sharing an identical value still get separate entries.
                        getRrn.Terminal(it.first.activateSession(), it.second, KernelIdentifier.KERNEL_2)
                    } )

            }
        }
    }
}
