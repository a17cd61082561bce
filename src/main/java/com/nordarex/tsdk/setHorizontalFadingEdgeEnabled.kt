/*
 * Abstract base that builds its typed holder once, at construction, by passing the identifier to
 * the animator, then exposes both the holder and the identifier to subclasses.
 */
package com.nordarex.tsdk

abstract class setHorizontalFadingEdgeEnabled<T : setClipToOutline>(
    listener: setOnDragListener,

    parent: t?,

    animator: setStateListAnimator,

    private val enabled: KernelIdentifier

) : setLayoutParams(listener, parent) {

    private val holder: T = animator.activateSession(enabled)

    final override fun `Terminal$DefaultImpls`(): KernelIdentifier = enabled

    protected fun Terminal(): T = holder
}
