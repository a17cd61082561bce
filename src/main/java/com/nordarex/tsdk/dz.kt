/*
 * Wraps a dy session in setMinimumWidth with TransactionApproved and a fresh ee.
 */
package com.nordarex.tsdk

class dz(session: dy) : setMinimumWidth<ee>(session, setFadingEdgeLength.TransactionApproved(), ee())
