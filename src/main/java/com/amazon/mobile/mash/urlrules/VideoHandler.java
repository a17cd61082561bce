package com.amazon.mobile.mash.urlrules;

import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Hands real-time streaming (rtsp) links to a video player app.
 */
public final class VideoHandler {
    private VideoHandler() {
    }

    /**
     * @return true when a player took the stream
     */
    public static boolean handle(NavigationRequest request) {
        if (request.getWebView() == null) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(request.getUri(), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            request.getWebView().getContext().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
