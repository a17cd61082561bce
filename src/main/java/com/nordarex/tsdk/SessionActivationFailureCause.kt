package com.nordarex.tsdk

/**
 * The outcome that carries nothing but its number.
 */
abstract class SessionActivationFailureCause(id: Int) : KernelOutcome(id)
