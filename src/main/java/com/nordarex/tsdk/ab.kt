/*
 * Abstract subtype of setNavigationOnClickListener with type arguments d1 and at.
 */
package com.nordarex.tsdk

abstract class ab(
    first: d1,
    delay: setScrollBarDefaultDelayBeforeFade,
    second: at
) : setNavigationOnClickListener<d1, at>(first, delay, second)
