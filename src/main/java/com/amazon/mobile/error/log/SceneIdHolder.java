package com.amazon.mobile.error.log;

import java.util.UUID;

/**
 * The id of the scene (one page load) errors are grouped under.
 */
public class SceneIdHolder {
    private String mSceneId = UUID.randomUUID().toString();

    public String current() {
        return mSceneId;
    }

    /**
     * Starts a new scene.
     */
    public void refresh() {
        mSceneId = UUID.randomUUID().toString();
    }
}
