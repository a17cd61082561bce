/*
 * Carries page source, event and session id strings, set through the Lombok-generated builder.
 */
package com.amazon.mShop.wormhole.model;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class InternetSlowOrUnavailableRequest {

  private @Getter String pageSource;
  private @Getter String event;
  private @Getter String sessionId;
}
