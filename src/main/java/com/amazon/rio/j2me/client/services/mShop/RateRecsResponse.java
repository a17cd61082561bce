/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class RateRecsResponse {
}
