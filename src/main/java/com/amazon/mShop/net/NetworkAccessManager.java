package com.amazon.mShop.net;

import android.app.Activity;
import android.content.Context;

import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.platform.extension.core.NoOpActivityLifecycleCallbacks;

import java.net.URI;
import java.util.Collections;
import java.util.Set;

/**
 * The network access policy in force: the one of the activity in front when it provides one,
 * else everything is allowed.
 */
public final class NetworkAccessManager {

    /** Paths every policy allows. */
    public static final Set<String> DEFAULT_WHITELIST = Collections.emptySet();

    private static final NetworkAccessPolicy ALLOW_ALL = uri -> true;

    private static final NetworkAccessManager INSTANCE = new NetworkAccessManager();

    private volatile NetworkAccessPolicy mPolicy = ALLOW_ALL;

    private NetworkAccessManager() {
    }

    public static NetworkAccessManager getInstance() {
        return INSTANCE;
    }

    public boolean isNetworkingAllowed(URI uri) {
        return mPolicy.isNetworkingAllowed(uri);
    }

    /** Installs the policy; null allows everything. */
    public void setPolicy(NetworkAccessPolicy policy) {
        mPolicy = policy != null ? policy : ALLOW_ALL;
    }

    public NetworkAccessPolicy getPolicy() {
        return mPolicy;
    }

    void installFor(Activity activity) {
        setPolicy(activity instanceof NetworkAccessPolicyProvider
                ? ((NetworkAccessPolicyProvider) activity).getNetworkAccessPolicy() : null);
    }

    /** Installs the policy of each activity that comes to the front. */
    public static class ActivityPolicyInstaller extends NoOpActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            getInstance().installFor(activity);
        }
    }

    /** Starts the process without restrictions until an activity installs its policy. */
    public static class AppStartupEventHandler implements AppStartupListener {
        @Override
        public void onAppStartup(Context context) {
            if (context instanceof Activity) {
                getInstance().installFor((Activity) context);
            }
        }
    }
}
