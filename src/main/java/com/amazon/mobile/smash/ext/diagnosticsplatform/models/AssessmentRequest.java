package com.amazon.mobile.smash.ext.diagnosticsplatform.models;

import android.content.Context;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONObject;

/**
 * One assessment asked for by the page: its arguments, the page's callback, and the plugin and
 * context it runs in.
 */
public class AssessmentRequest {
    private final Context context;
    private final JSONObject args;
    private final CallbackContext callback;
    private final CordovaPlugin cordovaPlugin;

    public AssessmentRequest(Context context, JSONObject args, CallbackContext callback, CordovaPlugin cordovaPlugin) {
        this.context = context;
        this.args = args;
        this.callback = callback;
        this.cordovaPlugin = cordovaPlugin;
    }

    public Context getContext() {
        return context;
    }

    public JSONObject getArgs() {
        return args;
    }

    public CallbackContext getCallback() {
        return callback;
    }

    public CordovaPlugin getCordovaPlugin() {
        return cordovaPlugin;
    }
}
