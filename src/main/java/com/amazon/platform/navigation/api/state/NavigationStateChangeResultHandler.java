package com.amazon.platform.navigation.api.state;

import android.os.Bundle;

/**
 * Receives the outcome of a navigation-state operation.
 */
public interface NavigationStateChangeResultHandler {
    void onSuccess(Bundle resultData);

    void onError(Exception error);
}
