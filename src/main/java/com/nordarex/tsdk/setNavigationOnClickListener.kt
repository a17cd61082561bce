/*
 * Abstract base that turns a stored params object, fade source and waiter into a KernelState.
 * dispatch reads the fade source and routes to overridable hooks, and subclasses must supply only
 * replaceWithoutFade. Hooks that are not overridden end in unsupported, which throws;
 * replaceDefault instead asks the waiter.
 */
package com.nordarex.tsdk

abstract class setNavigationOnClickListener<D : setLayoutParams, O : wait<D>>(
    private val params: D,
    private val fade: setScrollBarDefaultDelayBeforeFade,
    private val waiter: O,
) {
    protected fun session(): D {
        return params
    }

    protected fun fadeRef(): setScrollBarDefaultDelayBeforeFade {
        return fade
    }

    protected fun waitRef(): O {
        return waiter
    }

    // Without fade support the subclass decides; otherwise the fetched foreground picks the result.
    suspend fun dispatch(): KernelState {
        // The else branch returns from dispatch at once, so the when below only sees a fetched
        // value.
        val value = if (fadeRef().valueOf()) fadeRef().`Terminal$DefaultImpls`() else return replaceWithoutFade()
        return when (value.values()) {
            setForeground.STOP -> replaceDefault()
            setForeground.ACT -> replaceActive(value)
            setForeground.TIMEOUT -> replaceNone()
            setForeground.DET -> replaceFor(value)
            else -> unsupported(value)
        }
    }

    protected open fun replaceNone(): KernelState {
        throw unsupported(null)
    }

    protected open fun replaceFor(background: setBackground): KernelState {
        throw unsupported(background)
    }

    protected open fun replaceDefault(): KernelState {
        // Used for STOP: hands both stored constructor values to the waiter.
        return waiter.values(params, fade)
    }

    protected open suspend fun replaceActive(background: setBackground): KernelState {
        return unsupported(background)
    }

    protected abstract suspend fun replaceWithoutFade(): KernelState

    private fun unsupported(background: setBackground?): Nothing {
        // A null background yields a null message argument.
        throw getStackTrace(32, background?.values()?.toString())
    }
}
