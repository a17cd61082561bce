/*
 * Binds setNavigationOnClickListener to dy and er, forwarding all three constructor arguments
 * unchanged.
 */
package com.nordarex.tsdk

public abstract class ef(
    response:   dy,
    context:    setScrollBarDefaultDelayBeforeFade,
    arguments:  er,
): setNavigationOnClickListener<dy, er>(response, context, arguments)
