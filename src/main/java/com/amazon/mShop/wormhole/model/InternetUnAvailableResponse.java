/*
 * Carries a single internet-unavailable flag, built through the Lombok-generated builder.
 */
package com.amazon.mShop.wormhole.model;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class InternetUnAvailableResponse {

  private @Getter boolean isInternetUnAvailable;
}
