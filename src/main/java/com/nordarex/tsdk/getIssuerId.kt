package com.nordarex.tsdk

/**
 * The code is always 5, and only the no-argument constructor is public, so the message stays null.
 */
class getIssuerId : setOnCreateContextMenuListener {

    /**
     * Creates a new exception with no message.
     */
    constructor() : this(null)

    /**
     * Creates a new exception with the given message.
     *
     * @param message The message for the exception. Value can be null.
     */
    private constructor(message: String?) : super(5, message)
}
