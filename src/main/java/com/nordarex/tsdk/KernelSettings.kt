package com.nordarex.tsdk

/**
 * Base of the terminal's setting entities. Abstract rather than sealed: subclasses are also
 * written in Java, which cannot extend a sealed class. Subclasses may hand the superclass null;
 * nothing is kept.
 */
abstract class KernelSettings() {
    constructor(@Suppress("UNUSED_PARAMETER") unused: Any?) : this()
}
