/*
 * Subclass of ex whose valueOf first tries setSubtitleTextColor.values with its inherited
 * accessors and the given code, and falls back to ey's tag checks when that returns null.
 */
package com.nordarex.tsdk

class ez(
    host: eq,
    request: setScrollBarDefaultDelayBeforeFade,
    factory: fe,
    key: getId,
    private val session: setContentCaptureSession,
) : ex(host, request, factory, key) {

    override fun valueOf(code: getNumericCode): KernelState {
        val replace = setSubtitleTextColor.values(
            activateSession(),
            values(),
            Terminal() as getDeclaringClass,
            code,
        )

        // Null means no decision yet, so ey.valueOf runs with the stored session; a non-null
        // result is returned unchanged.
        if (replace == null) {
            return ey.valueOf(activateSession(), values(), `Terminal$DefaultImpls`(), session, Terminal())
        }
        return replace
    }
}
