// Stand-in for the flow-state engine library (native, not served): the settings a search runs with.
package com.flow.android.engine.library.fragments;

import android.content.Context;

public class FlowStateEngineParameters {
    private final Context context;
    private final String mode;

    public FlowStateEngineParameters(Context context, String mode) {
        this.context = context;
        this.mode = mode;
    }

    public Context getContext() {
        return context;
    }

    /** The search mode (e.g. "stylesnap"). */
    public String getMode() {
        return mode;
    }
}
