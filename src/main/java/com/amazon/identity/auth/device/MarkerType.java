/*
 * Empty interface with no members, used only as a type tag.
 */
package com.amazon.identity.auth.device;

public interface MarkerType
{
}
