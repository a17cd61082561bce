package com.nordarex.tsdk

/**
 * An outcome the kernel hands to the outcome listener; [getCurrency] numbers each one it makes.
 */
abstract class KernelOutcome(private val id: Int)
