/*
 * Runs in the background to download every image URL of a notification into app-private files,
 * then hands a URL-to-file-name map to the consolidation manager on the main thread. The
 * constructor reserves a notification id and registers the consolidation entry before any
 * download. That same id appears in every image file name and in the final push call. Each URL
 * gets up to three attempts with randomized, growing waits between them. Files over about 4 MB are
 * deleted, and each failure is recorded as an error metric. The notification is still pushed with
 * whatever images succeeded, even if the map is empty.
 */
package com.amazon.traffic.automation.notification.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushDeliveryWorkflow;
import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushErrorSchema;
import com.amazon.mShop.mgf.metrics.events.push.MShopAndroidPushNotificationRendering;
import com.amazon.mShop.push.registration.utils.MShopSystemNotificationManagerUtil;
import com.amazon.mShop.util.DebugUtil;
import com.amazon.traffic.automation.notification.model.NotificationData;
import com.amazon.traffic.automation.notification.util.consolidation.PushNotificationConsolidationManager;
import com.amazon.traffic.automation.notification.view.NotificationView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PushNotificationImageFetcher extends AsyncTask<Void, Void, Map<String, String>>
{

    /**
     * Only Success adds an entry to the URL map.
     */
    public static enum DownloadImageResult { Success, DownloadFailure, ImageTooLarge }

    private NotificationView notificationView;
    private NotificationData notificationData;
    private MShopAndroidPushNotificationRendering renderingEvent;
    private Context context;

    private int notificationId;

    /*
     * Set Rich push UI locally updated view, Notification data and event to be recorded into MGF.
     */
    public PushNotificationImageFetcher(Context context, NotificationView updatedView, NotificationData notificationData, MShopAndroidPushNotificationRendering event)
    {
        this.notificationView = updatedView;
        this.notificationData = notificationData;
        this.renderingEvent = event;
        this.context = context;

        // One id per fetcher, so all images of this notification share a file-name prefix with the
        // notification they belong to.
        notificationId = MShopSystemNotificationManagerUtil.getNextUniqueNotificationId();
        PushNotificationConsolidationManager.getInstance().addConsolidationEntryIfPresent(notificationData, notificationId);
    }

    @Override
    public Map<String, String> doInBackground(Void... params)
    {
        MShopAndroidPushDeliveryWorkflow.record("PushNotificationImageFetcherStarted", notificationData.getIntent());

        boolean isAnyImageFailedToDownload = false;
        DownloadImageResult result;
        Map<String, String> mapUrlToImageName = new HashMap<String, String>();
        // The index advances only for URLs that are attempted. For URLs A, B, A, file _IMAGE_1 is
        // A and _IMAGE_2 is B, and the second A is skipped.
        int i=1;

        for(String imageUrl : notificationData.getAllImageURL())
        {
            // The map holds only successful downloads, so a repeat of a URL that failed is tried
            // again under the next index.
            if(mapUrlToImageName.containsKey(imageUrl))
            {
                continue;
            }

            String imageName = imageFileName(notificationId, i);
            result = downloadImage(imageName, imageUrl, mapUrlToImageName);
            // Once one image fails, the flag stays true for the remaining URLs.
            isAnyImageFailedToDownload = isAnyImageFailedToDownload || (result != DownloadImageResult.Success );
            i++;
        }

        //If any of the images failed to download or was too big, record the error metric
        if(isAnyImageFailedToDownload)
        {
            MShopAndroidPushErrorSchema.recordError(MShopAndroidPushErrorSchema.GroupNames.PUSH_RENDERING,
                    MShopAndroidPushErrorSchema.ErrorNames.PUSH_RENDERING_IMAGE_FETCHER_ANY_DOWNLOAD_FAILS_ERROR);
        }

        return mapUrlToImageName;
    }

    public DownloadImageResult downloadImage(final String imageName, final String imageUrl, final Map<String, String> mapUrlToImageName)
    {
        // Blocks on the network and may sleep for over a minute between attempts, so it must not
        // run on the main thread.
        MShopAndroidPushDeliveryWorkflow.record("PushNotificationDownloadImage", notificationData.getIntent());

        int count = 0;
        int maxtries = 3;
        HttpURLConnection imageUrlConnection = null;
        InputStream imageInputStream = null;
        FileOutputStream imageOutputStream = null;

        // Each failed attempt adds one to count. MalformedURLException leaves the loop at once,
        // while other exceptions retry until three attempts are used.
        while (count < maxtries) {

            try {
                URL url = new URL(imageUrl);
                imageUrlConnection = (HttpURLConnection) url.openConnection();
                imageUrlConnection.connect();

                // Reading the image from url connection
                imageInputStream = imageUrlConnection.getInputStream();

                // Writing the downloaded image to internal storage of application
                imageOutputStream = context.openFileOutput(imageName, Context.MODE_PRIVATE);
                // With a 4096-byte buffer, the limit below is 1000 * 4096 = 4,096,000 bytes.
                byte[] buffer = new byte[1024*4];
                int bytesRead;
                int fileSize = 0;

                while((bytesRead = imageInputStream.read(buffer)) != -1) {
                    imageOutputStream.write(buffer, 0, bytesRead);
                    fileSize += bytesRead;
                }
                // The whole body is written before its size is checked, so an oversized image
                // reaches storage and is then removed.
                imageOutputStream.flush();
                imageOutputStream.close();

                //If the file size exceeds 4MB then not allowed to write the file to internal storage and
                // instead use the normal push notification, 1000*4KB =~ 4M
                if(fileSize > 1000 * buffer.length) {
                    DebugUtil.Log.d(TAG, "File size limit exceeded. Name of file: "+imageName);
                    if (context.deleteFile(imageName)) {
                        DebugUtil.Log.d(TAG, "File " + imageName + " deleted successfully");
                    } else {
                        DebugUtil.Log.d(TAG, "Failed to delete file " + imageName);
                    }

                    MShopAndroidPushErrorSchema.recordError(MShopAndroidPushErrorSchema.GroupNames.PUSH_RENDERING,
                            MShopAndroidPushErrorSchema.ErrorNames.PUSH_RENDERING_IMAGE_FETCHER_IMAGE_TOO_BIG_ERROR);

                    // Too large is final, with no retry. The finally block still releases the
                    // connection and streams.
                    return DownloadImageResult.ImageTooLarge;
                }

                // The URL is mapped only after the file has been closed and passed the size check.
                mapUrlToImageName.put(imageUrl, imageName);
                DebugUtil.Log.d(TAG, "File saved successfully, Name of file: "+imageName);
                return DownloadImageResult.Success;
            } catch (MalformedURLException ex) {
                DebugUtil.Log.d(TAG, "Caught MalformedURLException Fetching Image for Push Notification", ex);
                break;    //No need to increase max tries.
            } catch (IOException ioex) {
                // The partial file is removed before waiting for the next attempt. The wait also
                // runs after the third failure, before DownloadFailure is returned.
                context.deleteFile(imageName);
                retrySendingNotification(count);
                if (count == maxtries - 1) {
                    DebugUtil.Log.d(TAG, "Caught IOException Fetching Image for Push Notification", ioex);
                }
            } catch (Exception ex) {
                if (context.deleteFile(imageName)) {
                    DebugUtil.Log.d(TAG, "File download failed, Deleted successfully, Name of file- "+ imageName);
                }
                retrySendingNotification(count);
                if (count == maxtries - 1) {
                    DebugUtil.Log.d(TAG, "Caught Exception Fetching Image for Push Notification", ex);
                }
            }
            finally {
                // Runs after every attempt, including ones that return, so each connection and
                // stream is released before the next try.
                if (imageUrlConnection != null) {
                    try {
                        imageUrlConnection.disconnect();
                    }
                    catch (final Exception ex) {
                        DebugUtil.Log.d(TAG, "Caught Exception while closing the connection", ex);
                    }
                }
                if (imageInputStream != null) {
                    try {
                        imageInputStream.close();
                    }
                    catch (final Exception ex) {
                        DebugUtil.Log.d(TAG, "Caught Exception while closing input stream", ex);
                    }
                }
                if (imageOutputStream != null) {
                    try {
                        imageOutputStream.close();
                    }
                    catch (final Exception ex) {
                        DebugUtil.Log.d(TAG, "Caught Exception while closing output stream", ex);
                    }
                }
            }
            count++;
        }

        /*
         * If images are not downloaded due to any networl issue, Handle the image not downloaded condition,
         * and record the metrics in MGF.
         */
        MShopAndroidPushErrorSchema.recordError(MShopAndroidPushErrorSchema.GroupNames.PUSH_RENDERING,
                MShopAndroidPushErrorSchema.ErrorNames.PUSH_RENDERING_IMAGE_FETCHER_DOWNLOAD_ERROR);

        return DownloadImageResult.DownloadFailure;
    }

    /**
     * Waits before the next attempt to fetch the image after an exception.
     * Sleep+Thread interruption is required for retry while downloading image
     * Using random sleep times based on exponential backoff algorithm.
     */
    public void retrySendingNotification(int count)
    {
        // count 0 waits 5000 to 10999 ms, count 1 waits 20000 to 50999 ms, and count 2 waits 75000
        // to 100999 ms. Any other count returns at once. An interrupt is logged and ends the wait
        // early, and the retry proceeds.
        if( count == 0)
        {
            try
            {
                Thread.sleep(5000 + (int)(6000*Math.random()));
            }
            catch (InterruptedException e)
            {
                Log.d(TAG, "Caught interrupted thread exception", e);
            }
        }
        else if( count == 1 )
        {
            try
            {
                Thread.sleep(20000 + (int)(31000*Math.random()));
            }
            catch (InterruptedException exp)
            {
                Log.d(TAG, "Caught interrupted thread exception", exp);
            }
        }
        else if( count == 2)
        {
            try
            {
                Thread.sleep(75000 + (int)(26000*Math.random()));
            }
            catch (InterruptedException expp)
            {
                Log.d(TAG, "Caught interrupted thread exception", expp);
            }
        }
    }

    /*
     * Making a unique image name per notification using notification id.
     */
    public static String imageFileName(int notificationId, int index)
    {
        // For example, notification 42 and index 2 give
        // "com.amazon.traffic.automation.notification_42_IMAGE_2", the name passed to
        // openFileOutput.
        return "com.amazon.traffic.automation.notification" + "_" + notificationId + "_IMAGE_" + index;
    }

    private static final String TAG = "PushNotificationImageFetcher";

    /*
     * Set appropriate UI for different notification styles and set metrics recording after downloading images.
     */
    @Override
    public void onPostExecute(Map<String, String> mapUrlToImage)
    {
        // Uses the id reserved in the constructor, so this push matches the consolidation entry
        // registered there.
        PushNotificationConsolidationManager.getInstance().pushNotification(context, notificationView, mapUrlToImage, notificationId, renderingEvent);
        MShopAndroidPushDeliveryWorkflow.record("PushNotificationManagerXRichPushRenderComplete", notificationData.getIntent());
    }
}
