package com.amazon.mshop.musicdeeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.mShop.control.item.ProductController;
import com.amazon.mShop.details.FriendAppProxy;
import com.amazon.mShop.parentalControlsServiceApi.AppType;

public class UpdatedMusicAppProxy extends FriendAppProxy {

    /**
     * Created eagerly at class load, and getInstance always returns this one object.
     */
    private final static UpdatedMusicAppProxy instance = new UpdatedMusicAppProxy();

    /**
     * Protected rather than private so subclasses can still be created.
     */
    protected UpdatedMusicAppProxy() {}

    public static UpdatedMusicAppProxy getInstance() {
        return instance;
    }

    @Override
    protected AppType getAppType() {
        return AppType.BROWSER;
    }

    @Override
    protected String getPackageName() {
        return "com.amazon.mp3";
    }

    @Override
    protected String getRefTag() {
        return "dmm";
    }

    /**
     * The music app never requires an update.
     */
    @Override
    protected boolean needFriendAppUpdate(Context clientContext) {
        return false;
    }

    @Override
    public String getInfoText(final Context clientContext) {
        //no-op not used
        return null;
    }

    @Override
    public String getButtonLabel(final Context clientContext) {
        //no_op not used
        return null;
    }

    /**
     * Builds an intent that opens the given URI in the friend app.
     * @param clientContext - the caller context
     * @param uri - a URI (can be a URL) of the friend app
     * @return - a useful intent
     */
    @Override
    protected Intent getIntentForStart(final Context clientContext, final String uri) {
        // setPackage pins the intent to com.amazon.mp3. No other app can receive it, and if that
        // package is absent, starting the intent finds no activity.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(getPackageName());
    }

    @Override
    protected Intent getIntentForInstall(final Context clientContext) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())).setPackage("com.android.vending");
    }

    /**
     * We do not use version information for this client
     * @param clientContext not used
     * @param versionInfo not used
     * @param uri not used
     */
    @Override
    public Intent getIntentForStart(final Context clientContext, final String versionInfo, final String uri) {
        // Callers of this overload always get null, so they must not rely on it for launching.
        return null;
    }

    /**
     * We do not use product for this client
     * @param clientContext not used
     * @param c not used
     */
    @Override
    protected Intent getIntentForStart(final Context clientContext, final ProductController c) {
        return null;
    }
}
