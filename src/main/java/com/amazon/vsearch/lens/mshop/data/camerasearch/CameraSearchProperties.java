package com.amazon.vsearch.lens.mshop.data.camerasearch;

import org.json.JSONObject;

/**
 * Settings of a camera feature: its search timeout in seconds and its camera modes.
 */
public class CameraSearchProperties {
    private final int timeoutInterval;
    private final ModesList modeslist;

    public CameraSearchProperties(JSONObject json) {
        timeoutInterval = json.optInt("timeoutInterval", 10);
        JSONObject modes = json.optJSONObject("modesList");
        modeslist = modes == null ? null : new ModesList(modes);
    }

    public int getTimeoutInterval() {
        return timeoutInterval;
    }

    public ModesList getModeslist() {
        return modeslist;
    }
}
