/*
 * Builds the custom notification layout for one push and the Notification that carries it. The
 * constructor fills in the title, text and rating and hides the image. applyImages then shows the
 * first downloaded image that decodes. build wraps those same remote views in a Notification whose
 * tap launches the start-up activity with the target path and ref marker. applyImages has to run
 * before build, because build posts whatever the views hold at that moment.
 */
package com.amazon.traffic.automation.notification.view;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.amazon.mShop.push.rendering.api.NotificationParams;
import com.amazon.mShop.util.ActivityUtils;
import com.amazon.traffic.automation.notification.R;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.util.PushNotificationCustomerRatingUtil;
import com.amazon.traffic.automation.notification.util.PushNotificationRefMarkerCreator;

import java.io.File;
import java.util.Map;

/**
 * The look of one push: a custom view with title, text, the first downloaded image and the
 * customer rating stars; tapping it opens the app at the push's target with the go-to-app ref
 * marker.
 */
public class NotificationView {
    /**
     * Class name of the activity the tap opens, resolved inside this app's own package.
     */
    static final String LAUNCHER = "com.amazon.mShop.splashscreen.StartupActivity";
    public static final String EXTRA_TARGET = "com.amazon.mShop.push.target";
    public static final String EXTRA_REF = "ref";
    private static final int MAX_RATING = 5;
    private static final String RATING_STAR_PREFIX = "push_rating_star_";

    private final Context context;
    private final NotificationData data;
    private final RemoteViews remoteViews;
    /**
     * Set only when applyImages decoded and showed an image, and false until then.
     */
    private boolean hasImage;

    public NotificationView(final Context context, final NotificationData data) {
        this.context = context;
        this.data = data;
        final NotificationParams params = data.getParams();
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.push_notification_rich);
        final String title = params.getTitle();
        // A push without a title shows the app's label in the layout instead.
        remoteViews.setTextViewText(R.id.push_title, title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()));
        remoteViews.setTextViewText(R.id.push_text, params.getAlert());
        // Hidden until applyImages finds an image file that decodes.
        remoteViews.setViewVisibility(R.id.push_image, View.GONE);
        boolean ratingShown = false;
        if (data.getRating() != null) {
            // The helper gets the layout, the scale of 5, the rating text and the star id prefix.
            // The row is shown only when the helper reports the rating as valid.
            ratingShown = new PushNotificationCustomerRatingUtil(context, remoteViews, MAX_RATING, data.getRating(), RATING_STAR_PREFIX, false)
                    .isRatingValid;
        }
        // A missing or invalid rating hides the whole rating row.
        remoteViews.setViewVisibility(R.id.push_rating, ratingShown ? View.VISIBLE : View.GONE);
    }

    public NotificationData getNotificationData() {
        return data;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }

    public boolean hasImage() {
        return hasImage;
    }

    /**
     * Shows the first image that was downloaded (URL to private file name).
     */
    public void applyImages(final Map<String, String> urlToImageName) {
        // URLs are walked in push order, so the first URL with a decodable file wins even when
        // later ones were downloaded too.
        for (final String url : data.getAllImageURL()) {
            final String name = urlToImageName.get(url);
            // A URL with no entry in the map has no downloaded file and is skipped.
            if (name == null) {
                continue;
            }
            // The name is resolved in the app's private files directory. A file that does not
            // decode gives null, and the loop goes on to the next URL.
            final Bitmap bitmap = BitmapFactory.decodeFile(new File(context.getFilesDir(), name).getPath());
            if (bitmap != null) {
                remoteViews.setImageViewBitmap(R.id.push_image, bitmap);
                remoteViews.setViewVisibility(R.id.push_image, View.VISIBLE);
                hasImage = true;
                // Stops at the first image shown, since only the one image view is filled.
                return;
            }
        }
    }

    public Notification build(final int notificationId, final String channelId) {
        final NotificationParams params = data.getParams();
        // The explicit component makes the tap open this app's start-up activity. The intent
        // carries the target path and the go-to-app ref marker built from the message id.
        final Intent open = new Intent(Intent.ACTION_VIEW).setComponent(new ComponentName(context.getPackageName(), LAUNCHER))
                .putExtra(EXTRA_TARGET, params.getTargetPath())
                .putExtra(EXTRA_REF, PushNotificationRefMarkerCreator.getGoToAppRefMarker(data.getMessageBusId()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only a push with a target gets intent data. Its leading slash is dropped, so a target of
        // /deals/today is appended after the gateway URL as deals/today.
        if (params.getTargetPath() != null) {
            // The home screen opens the store page its intent's data names.
            open.setData(Uri.parse(ActivityUtils.getHTMLGatewayUrl(null) + params.getTargetPath().replaceFirst("^/", "")));
        }
        // The notification id doubles as the request code, which keeps the pending intents of
        // different notifications apart. UPDATE_CURRENT replaces the extras when a consolidated
        // push reuses an id.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Posts the same remote views that the constructor and applyImages filled. Auto-cancel
        // removes the notification once it is tapped.
        return new Notification.Builder(context, channelId)
                .setSmallIcon(R.drawable.star_on)
                .setContentTitle(params.getTitle())
                .setContentText(params.getAlert())
                .setCustomContentView(remoteViews)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }
}
