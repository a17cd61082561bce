/*
 * Pairs a use-case id with a raw payload string, built through Lombok.
 */
package com.amazon.mShop.wormhole.model;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class ProcessWormholeRequest {

  private @Getter String useCaseId;
  private @Getter String requestPayload;
}
