/*
 * Binds setMinimumWidth to setNetworkAvailable, passing params and the bank identifier code value.
 */
package com.nordarex.tsdk

class setHttpAuthUsernamePassword(params: setLayoutParams) :
    setMinimumWidth<setNetworkAvailable>(params, setFadingEdgeLength.getBankIdentifierCode(), setNetworkAvailable())
