/*
 * Subclasses unregisterForContextMenu. A rule value other than -1 sizes a zeroed array passed to
 * Terminal.
 */
package com.nordarex.tsdk

abstract class setMinimumHeight : unregisterForContextMenu {
    constructor(
        drawable: ValueLengthRule,
    ) : super(drawable, ByteArray(0)) {
        if (drawable.values() != -1) {
            Terminal(ByteArray(drawable.values()))
        }
    }

}
