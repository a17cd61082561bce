/*
 * Abstract request for a web UI. start registers the request with WebUIRequestController and then
 * launches the subclass's Intent through an immutable PendingIntent.
 */
package com.amazon.identity.auth.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.map.device.utils.MAPLog;

public abstract class WebUIRequest extends WebRequest
{
  public WebUIRequest(final Bundle bundle, final AuthorizationListener authorizationListener)
  {
    super(bundle, authorizationListener);
  }

  public abstract Intent getIntent(Context paramContext);

  public void start(final Context context)
  {
    // Registration comes first so the launched activity can find this request by its id; it may
    // evict the oldest entry when ten are already held.
    WebUIRequestController.addRequest(this);

    final PendingIntent activity = PendingIntent.getActivity(context, 0, getIntent(context), 0x8000000 | PendingIntent.FLAG_IMMUTABLE);
    // A send failure is only logged; start still returns normally and the request stays
    // registered.
    try
    {
      activity.send();
      return;
    }
    catch (Exception e)
    {
      MAPLog.e("WebUIRequest", "Error starting authorization activity with PendingIntent", e);
      return;
    }
  }
}
