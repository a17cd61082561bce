/*
 * Abstract base that passes its four constructor arguments unchanged to setTitleTextAppearance,
 * typed with fm and ft.
 */
package com.nordarex.tsdk

abstract class fl(
    pinKey: fm,
    context: setScrollBarDefaultDelayBeforeFade,
    widgetFactory: ft,
    notifyContentSession: getId,
) : setTitleTextAppearance<fm, ft>(pinKey, context, widgetFactory, notifyContentSession)
