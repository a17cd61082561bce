package com.amazon.mShop.httpUrlDeepLink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.amazon.mShop.deeplink.DeepLinkBounceBackType;

import java.util.List;

/**
 * Opens a link the app does not take in a browser: the default one, else the first other app
 * that views web links; never this app itself.
 */
public class BrowserLaunchHandler {
    private final Activity mActivity;

    public BrowserLaunchHandler(Activity activity) {
        mActivity = activity;
    }

    public DeepLinkBounceBackType apply(Uri uri) {
        final PackageManager packageManager = mActivity.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final ResolveInfo defaultBrowser = packageManager.resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_DEFAULT_ONLY);
        if (defaultBrowser != null && defaultBrowser.activityInfo != null
                && !mActivity.getPackageName().equals(defaultBrowser.activityInfo.packageName)) {
            intent.setClassName(defaultBrowser.activityInfo.packageName, defaultBrowser.activityInfo.name);
            return start(intent, DeepLinkBounceBackType.DEFAULT_BROWSER);
        }
        final List<ResolveInfo> handlers = packageManager.queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), PackageManager.MATCH_ALL);
        for (ResolveInfo handler : handlers) {
            if (handler.activityInfo != null && !mActivity.getPackageName().equals(handler.activityInfo.packageName)) {
                intent.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
                return start(intent, DeepLinkBounceBackType.OTHER_BROWSER);
            }
        }
        return DeepLinkBounceBackType.NO_BROWSER;
    }

    private DeepLinkBounceBackType start(Intent intent, DeepLinkBounceBackType type) {
        try {
            mActivity.startActivity(intent);
            return type;
        } catch (ActivityNotFoundException e) {
            return DeepLinkBounceBackType.NO_BROWSER;
        }
    }
}
