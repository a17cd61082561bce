/*
 * Adds nothing to its base; it only fixes that base's type arguments to ba and getMessage.
 */
package com.nordarex.tsdk

abstract class bh(
    actionTreeResolver: ba,
    host: setScrollBarDefaultDelayBeforeFade,
    callerLibraryVersion: getMessage
) : setNavigationOnClickListener<ba, getMessage>(actionTreeResolver,
    host,
    callerLibraryVersion) {

}
