/*
 * Binds the generic handler base to the fm and ft types.
 */
package com.nordarex.tsdk

internal abstract class BaseStateHandler(transactionState: fm, term: setScrollBarDefaultDelayBeforeFade, session: ft) : setNavigationOnClickListener<fm, ft>(transactionState, term, session)
