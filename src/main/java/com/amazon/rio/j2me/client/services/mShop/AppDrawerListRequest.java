/*
 * Request type with no fields, so an instance carries no values of its own to the encoder.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class AppDrawerListRequest {
}
