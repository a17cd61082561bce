package com.amazon.core.services.context;

import android.app.Activity;
import android.content.Context;

/**
 * The application context and the activity in front.
 */
public interface ContextService {

    Context getAppContext();

    /** The resumed activity, or null when none is. */
    Activity getCurrentActivity();
}
