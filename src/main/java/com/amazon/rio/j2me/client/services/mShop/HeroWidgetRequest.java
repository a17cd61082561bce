package com.amazon.rio.j2me.client.services.mShop;

/**
 * 
 *         Purpose: Holds the data which describes the request for HeroWidget
 */
public class HeroWidgetRequest {

}
