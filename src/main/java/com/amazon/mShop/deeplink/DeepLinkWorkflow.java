/*
 * Runs the decision on one shared background thread and hands it back as a future. decide first
 * preprocesses the URI, then checks the config in a fixed order: host, then deny rules, then allow
 * rules, then the fallback flags. Because deny rules are checked before allow rules, a path that
 * matches both bounces back.
 */
package com.amazon.mShop.deeplink;

import android.net.Uri;

import com.amazon.mShop.config.DeeplinkConfig;
import com.amazon.mShop.config.DeeplinkConfigProvider;
import com.amazon.mShop.deeplink.metrics.DeepLinkTelemetry;
import com.amazon.mShop.deeplink.preprocessor.DeepLinkPreprocessor;
import com.amazon.mShop.deeplink.strategy.DeepLinkRequestFactory;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executors;

/**
 * Decides whether a link opens in the app: links of other hosts and denied paths go back to the
 * browser, allowed paths open in the app; any other store path opens in the app when the app
 * asks for it (catch-all) or the rescue strategy is on and the network is there, else it goes
 * back to the browser.
 */
public class DeepLinkWorkflow {
    /**
     * One thread is shared by every workflow, so decisions run one at a time in the order they
     * were submitted. The thread is a daemon, so a pending decision does not keep the JVM from
     * exiting.
     */
    private static final ListeningExecutorService EXECUTOR = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor(r -> {
        final Thread thread = new Thread(r, "DeepLinkWorkflow");
        thread.setDaemon(true);
        return thread;
    }));

    private final Uri mUri;
    private final Uri mReferrer;
    private final DeeplinkConfigProvider mConfigProvider;
    private final DeepLinkPreprocessor mPreprocessor;
    private final DeepLinkRequestFactory mRequestFactory;
    private final boolean mShowDeepLinkIfNoMatch;
    private final boolean mRescueStrategyEnabled;
    private final DeepLinkTelemetry mTelemetry;

    public DeepLinkWorkflow(Uri uri, Uri referrer, DeeplinkConfigProvider configProvider, DeepLinkPreprocessor preprocessor,
                            DeepLinkRequestFactory requestFactory, boolean showDeepLinkIfNoMatch, boolean rescueStrategyEnabled,
                            DeepLinkTelemetry telemetry, boolean startupLoggerEnabled) {
        mUri = uri;
        mReferrer = referrer;
        mConfigProvider = configProvider;
        mPreprocessor = preprocessor;
        mRequestFactory = requestFactory;
        mShowDeepLinkIfNoMatch = showDeepLinkIfNoMatch;
        mRescueStrategyEnabled = rescueStrategyEnabled;
        mTelemetry = telemetry;
    }

    public ListenableFuture<DeepLinkResult> getDeepLinkResult() {
        // Returns at once. The future completes with decide's result, or with any exception it
        // throws.
        return EXECUTOR.submit(this::decide);
    }

    DeepLinkResult decide() {
        // Every check uses the preprocessed URI, and that URI goes into the result. For example,
        // an http email tracking link is judged by the https store link it wraps.
        final Uri uri = mPreprocessor.preprocess(mUri);
        final DeeplinkConfig config = mConfigProvider.getConfig();
        if (!config.isSupportedHost(uri)) {
            // The message is the host that failed the check.
            return DeepLinkResult.noDeepLink(new DeepLink(uri, null), DeepLinkBounceBackReason.HOST_NOT_SUPPORTED, uri.getHost());
        }
        final String denyRule = config.findDenyRule(uri);
        if (denyRule != null) {
            return DeepLinkResult.noDeepLink(new DeepLink(uri, denyRule), DeepLinkBounceBackReason.PATH_NOT_SUPPORTED, denyRule);
        }
        final String allowRule = config.findAllowRule(uri);
        if (allowRule != null) {
            return DeepLinkResult.showDeepLink(new DeepLink(uri, allowRule));
        }
        // The network is queried only when the catch-all is off and the rescue strategy is on. The
        // matched rule is null here because no rule matched.
        if (mShowDeepLinkIfNoMatch || (mRescueStrategyEnabled && mRequestFactory.isNetworkAvailable())) {
            return DeepLinkResult.showDeepLink(new DeepLink(uri, null));
        }
        // The message is the path that found no rule.
        return DeepLinkResult.noDeepLink(new DeepLink(uri, null), DeepLinkBounceBackReason.NO_MATCHING_RULE, uri.getPath());
    }
}
