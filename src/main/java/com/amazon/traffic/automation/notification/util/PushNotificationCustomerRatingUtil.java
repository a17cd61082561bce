/*
 * Parses a rating string, rounds it to whole or half steps, and fills maxRating star image views
 * in a RemoteViews with on, half or off drawables. The constructor runs roundOffRating first, then
 * setCustomerRating only when both major and minor were set, and isRatingValid reports which path
 * ran. setCustomerRating uses up major and minor as it draws, so it can fill the stars only once
 * per instance. When RTL is forced, the half star is a mirrored bitmap instead of the drawable.
 */
package com.amazon.traffic.automation.notification.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.widget.RemoteViews;

import com.amazon.mShop.debug.DebugSettings;
import com.amazon.traffic.automation.notification.R;

public class PushNotificationCustomerRatingUtil
{
    /**
     * Whole stars and the half-star flag (5 or 0); -1 in either means the rating was rejected.
     */
    private int major = -1, minor = -1;
    public boolean isRatingValid;
    private boolean isRtlForced;

    public static final String TAG = "PushNotificationCustomerRatingUtil";

    public PushNotificationCustomerRatingUtil(Context context, RemoteViews rv, int maxRating,
                                              String rating, String ratingResourcePrefix, boolean forceRTLEnabled)
    {
        this.isRtlForced = forceRTLEnabled;
        roundOffRating(rating, maxRating);
        // A parse failure, a value out of range, or NaN leaves both fields at -1, so no star views
        // are touched.
        if (major != -1 && minor != -1)
        {
            isRatingValid = true;
            setCustomerRating(context, rv, maxRating, rating, ratingResourcePrefix);
        }
        else
        {
            isRatingValid = false;
        }
    }

    private void roundOffRating(String ratingString, int maxRating)
    {
        try
        {
            double rating = Double.parseDouble(ratingString);

            if (rating >= 0 && rating <= maxRating)
            {
                //Only ratings from 0 to maxRating are allowed; the fraction is rounded to a whole or half star.
                int frac;
                // The rating is scaled by ten and truncated, the last digit is the fraction, and
                // the rest is the whole part. For example, 3.8 gives 38, frac 8 and major 3, which
                // becomes 4 with minor 0. A rating of 3.5 gives major 3 and minor 5, and 3.2 gives
                // major 3 and minor 0.
                major = (int) (rating * 10);
                frac = major % 10;
                minor = frac;
                major /= 10;
                if (frac > 7) major++;
                minor = (frac >= 3 && frac <= 7) ? 5 : 0;
            }
        }
        catch (Exception ex)
        {
            // A null or non-numeric string throws here, and it is swallowed so that major and
            // minor stay -1.
            if(DebugSettings.DEBUG_ENABLED)
            {
                Log.d(TAG, "Error in rating received", ex);
            }
        }
    }

    private void setCustomerRating(Context context, RemoteViews remoteViews, final int maxRating, String rating,final String ratingResourcePrefix) {

        for (int i = 1; i <= maxRating; i++)
        {
            // Star views are found by name, so the layout must define ids prefix1 to prefixN for N
            // equal to maxRating.
            String ratingStarResourceName = ratingResourcePrefix + Integer.toString(i);
            int ratingResourceId = context.getResources().getIdentifier(ratingStarResourceName, "id", context.getPackageName());
            // Full stars fill the lowest indices first, at most one half star follows, and the
            // rest are off.
            if (major > 0)
            {
                remoteViews.setImageViewResource(ratingResourceId, R.drawable.star_on);
                major--;
            }
            else if (minor == 5)
            {
                if (isRtlForced)
                {
                    remoteViews.setImageViewBitmap(ratingResourceId, getFlippedHalfStarBitmap(context));
                }
                else
                {
                    remoteViews.setImageViewResource(ratingResourceId, R.drawable.star_half);
                }
                minor = 0;
            }
            else
            {
                remoteViews.setImageViewResource(ratingResourceId, R.drawable.star_off);
            }
        }
    }

    private Bitmap getFlippedHalfStarBitmap(Context context) {
        Bitmap originalImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_half);
        Matrix matrix = new Matrix();
        // A negative x scale mirrors the image horizontally while keeping its size.
        matrix.preScale(-1, 1);
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        return Bitmap.createBitmap(originalImage, 0, 0, width, height, matrix, true);
    }
}
