/*
 * Callback for a switch-actor call that only logs success or failure under the MAPJavaScriptBridge
 * tag.
 */
package com.amazon.identity.auth.device;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.Callback;

class SwitchActorCallback implements Callback
{
  SwitchActorCallback(Actor actor)
  {
  }

  @Override
  public void onSuccess(final Bundle bundle)
  {
    AuthLogger.info("MAPJavaScriptBridge", "Switch actor succeeds.");
  }

  @Override
  public void onError(final Bundle bundle)
  {
    AuthLogger.error("MAPJavaScriptBridge", "Switch actor failed.");
  }
}
