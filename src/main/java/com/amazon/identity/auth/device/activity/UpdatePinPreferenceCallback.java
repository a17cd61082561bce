/*
 * Reports the result of fetching an actor access token to a remote caller and then closes the pin
 * preference activity. On error it sends a fixed actor error bundle. On success it builds a bundle
 * holding the token. Each path notifies the remote callback before calling finish, so the caller
 * hears back first.
 */
package com.amazon.identity.auth.device.activity;

import android.os.Bundle;

import com.amazon.identity.auth.device.AuthLogger;
import com.amazon.identity.auth.device.ThreadUtils2;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPError;
import com.amazon.identity.auth.device.api.MAPErrorCallbackHelper;
import com.amazon.identity.auth.device.callback.RemoteCallbackWrapper;

class UpdatePinPreferenceCallback implements Callback {
    final ActorUpdatePinPreferenceActivity activity;
    final RemoteCallbackWrapper remoteCallback;

    UpdatePinPreferenceCallback(ActorUpdatePinPreferenceActivity activity, RemoteCallbackWrapper remoteCallback) {
        this.activity = activity;
        this.remoteCallback = remoteCallback;
    }

    @Override
    public void onError(Bundle errorBundle) {
        AuthLogger.logError("ActorUpdatePinPreferenceActivity", "Cannot get actor access token before completing update pin preference flow");
        this.remoteCallback.onError(MAPErrorCallbackHelper.getErrorBundleForActorAPI(MAPError.ActorError.GET_ACTOR_ACCESS_TOKEN_FAILED, "Cannot get actor access token before completing update pin preference flow", true));
        this.activity.finish();
    }

    @Override
    public void onSuccess(final Bundle result) {
        // The success bundle is built, and both the callback and finish are called, on a worker
        // thread rather than on the caller's thread.
        ThreadUtils2.runOffMainThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putInt("result_code", 1);
                // Bundle.getString yields null when "value_key" is absent, so a result without
                // that key still reports success, with a null token.
                bundle.putString("actor_access_token", result.getString("value_key"));
                UpdatePinPreferenceCallback.this.remoteCallback.onSuccess(bundle);
                UpdatePinPreferenceCallback.this.activity.finish();
            }
        });
    }
}
