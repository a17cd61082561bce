/*
 * Fixes setTitleTextAppearance's type parameters to d1 and at and passes every constructor
 * argument through.
 */
package com.nordarex.tsdk

abstract class z(terminal: d1, isOffline: setScrollBarDefaultDelayBeforeFade, drawException: at, id: getId) : setTitleTextAppearance<d1, at>(terminal, isOffline, drawException, id)
