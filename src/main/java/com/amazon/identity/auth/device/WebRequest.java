/*
 * A request holding a parameter Bundle, a random UUID and the caller's listener wrapped as an
 * IAuthorizationListener. getListener turns that wrapper back into a plain AuthorizationListener
 * that logs each outcome and forwards it. The UUID is the key under which WebUIRequestController
 * stores the request.
 */
package com.amazon.identity.auth.device;

import android.os.Bundle;
import android.os.RemoteException;

import com.amazon.identity.auth.device.authorization.AuthorizationListenerWrapper;
import com.amazon.identity.auth.device.authorization.IAuthorizationListener;
import com.amazon.identity.auth.device.authorization.api.AuthorizationListener;
import com.amazon.identity.auth.map.device.utils.MAPLog;

import java.util.UUID;

public class WebRequest
{
  private final IAuthorizationListener listener;
  private final Bundle params;
  private final UUID requestId;

  public WebRequest(final Bundle params, final AuthorizationListener authorizationListener)
  {
    this.requestId = UUID.randomUUID();
    this.params = params;
    this.listener = new AuthorizationListenerWrapper(authorizationListener);
  }

  /**
   * Each call builds a new adapter over the same wrapper. A RemoteException from forwarding is
   * logged and swallowed, so onCancel, onError and onSuccess never throw it to their caller.
   */
  protected AuthorizationListener getListener()
  {
    final IAuthorizationListener serviceListener = this.listener;
    return new AuthorizationListener()
    {
      @Override
      public void onCancel(final Bundle bundle)
      {
        MAPLog.d("WebRequest", "Workflow cancelled");
        try
        {
          if (serviceListener != null)
          {
            serviceListener.onCancel(bundle);
          }
        }
        catch (RemoteException e)
        {
          MAPLog.e("WebRequest", "Exception returning to service from cancel", e);
        }
      }

      @Override
      public void onError(final AuthError error)
      {
        MAPLog.e("WebRequest", "ERROR: Workflow failed");
        try
        {
          if (serviceListener != null)
          {
            serviceListener.onError(error);
          }
        }
        catch (RemoteException e)
        {
          MAPLog.e("WebRequest", "Exception returning to service from error", e);
        }
      }

      @Override
      public void onSuccess(final Bundle bundle)
      {
        MAPLog.d("WebRequest", "Workflow successful");
        try
        {
          if (serviceListener != null)
          {
            serviceListener.onSuccess(bundle);
          }
        }
        catch (RemoteException e)
        {
          MAPLog.e("WebRequest", "Exception returning to service from success", e);
        }
      }
    };
  }

  public Bundle getParams()
  {
    return this.params;
  }

  public UUID getRequestId()
  {
    return this.requestId;
  }
}
