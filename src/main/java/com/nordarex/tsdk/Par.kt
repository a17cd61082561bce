/*
 * Wrapper around an optional token, compared and hashed by that token alone.
 */
package com.nordarex.tsdk

public class Par(
    public val token: Token? = null,
) {
    /**
     * Prints the same text whatever the token, so two unequal instances can look identical.
     */
    override fun toString(): String {
        return "PAR"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Par) {
            return false
        }

        if (token != other.token) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return token?.hashCode() ?: 0
    }
}
