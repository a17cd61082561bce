package com.nordarex.tsdk

/**
 * Single instance the flow-obfuscation branches touch (as getResponseHandler / getResponseHandler.INSTANCE); it holds nothing.
 */
object getResponseHandler
