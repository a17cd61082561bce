/*
 * Request type with no fields; the trade-in encoder receives an instance carrying no data.
 */
package com.amazon.rio.j2me.client.services.mShop;

public class InitiateTradeInOrderRequest {

}
