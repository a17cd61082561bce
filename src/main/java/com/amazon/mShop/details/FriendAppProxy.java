package com.amazon.mShop.details;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.mShop.control.item.ProductController;
import com.amazon.mShop.parentalControlsServiceApi.AppType;

/**
 * Hands a link over to another app of the maker ("friend app"): started when it is installed and
 * up to date, else its install page in the app store is opened when a store is there.
 */
public abstract class FriendAppProxy {
    private static final String TAG = "FriendAppProxy";

    protected abstract AppType getAppType();

    protected abstract String getPackageName();

    protected abstract String getRefTag();

    protected abstract boolean needFriendAppUpdate(Context clientContext);

    public abstract String getInfoText(Context clientContext);

    public abstract String getButtonLabel(Context clientContext);

    protected abstract Intent getIntentForStart(Context clientContext, String uri);

    protected abstract Intent getIntentForInstall(Context clientContext);

    public abstract Intent getIntentForStart(Context clientContext, String versionInfo, String uri);

    protected abstract Intent getIntentForStart(Context clientContext, ProductController controller);

    /** Whether the friend app is installed and needs no update. */
    public boolean isAbleToStartFriendApp(final Context clientContext) {
        try {
            clientContext.getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
        return !needFriendAppUpdate(clientContext);
    }

    /**
     * Opens the URI in the friend app, or its install page when it can't be started.
     *
     * @return whether an app was started; false leaves the URI to the caller
     */
    public boolean launchFriendApp(final Context clientContext, final String uri) {
        final Intent intent = isAbleToStartFriendApp(clientContext)
                ? getIntentForStart(clientContext, uri) : getIntentForInstall(clientContext);
        if (intent == null || intent.resolveActivity(clientContext.getPackageManager()) == null) {
            return false;
        }
        if (!(clientContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            clientContext.startActivity(intent);
            return true;
        } catch (final ActivityNotFoundException e) {
            Log.w(TAG, "No activity for " + intent, e);
            return false;
        }
    }
}
