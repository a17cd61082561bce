/*
 * Marker interface, with no members, for an experience that owns a bridge.
 */
package com.amazon.mShop.amb

interface AMBExperience {

}
