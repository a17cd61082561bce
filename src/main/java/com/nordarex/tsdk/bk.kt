/*
 * Abstract base that only passes its four arguments on to setTitleTextAppearance.
 */
package com.nordarex.tsdk

abstract class bk(scope: ba, clients: setScrollBarDefaultDelayBeforeFade, serviceGateway: getMessage, stepper: getId) :
    setTitleTextAppearance<ba, getMessage>(scope, clients, serviceGateway, stepper)
