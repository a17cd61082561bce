package com.amazon.traffic.automation.notification.model;

import android.content.Intent;

import com.amazon.mShop.push.rendering.api.NotificationParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A received push as the renderer sees it: the push intent, its parsed parameters, the image URLs
 * (extra "images", comma separated), the customer rating (extra "rating", out of 5), the message
 * id (extra "messageBusId") and the consolidation key (extra "consolidationKey").
 */
public class NotificationData {
    private final Intent intent;
    private final NotificationParams params;
    private final List<String> imageUrls;

    public NotificationData(final Intent intent, final NotificationParams params) {
        this.intent = intent;
        this.params = params;
        final String images = intent.getStringExtra("images");
        final List<String> urls = new ArrayList<>();
        if (images != null) {
            for (final String url : images.split(",")) {
                if (!url.trim().isEmpty()) {
                    urls.add(url.trim());
                }
            }
        }
        this.imageUrls = Collections.unmodifiableList(urls);
    }

    public Intent getIntent() {
        return intent;
    }

    public NotificationParams getParams() {
        return params;
    }

    public List<String> getAllImageURL() {
        return imageUrls;
    }

    public String getRating() {
        return intent.getStringExtra("rating");
    }

    public String getMessageBusId() {
        return intent.getStringExtra("messageBusId");
    }

    public String getConsolidationKey() {
        return intent.getStringExtra("consolidationKey");
    }
}
