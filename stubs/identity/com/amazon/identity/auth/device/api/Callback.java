/* Sign-in stand-in (identity account manager and tokens): a local account kept on the device, and tokens made for it. */
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public interface Callback {
    void onSuccess(Bundle result);

    void onError(Bundle error);
}
