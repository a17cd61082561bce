/*
 * Carries one routing attempt to the routing rules as an immutable value. Callers start with
 * builder(), which fixes the context and rule type, then set the optional fields and call build().
 * The getters return what the builder held at that moment. convertToSMASHNavRequest turns a
 * request into the web container's own request type.
 */
package com.amazon.platform.navigation.api.routing;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.amazon.mobile.mash.MASHWebView;
import com.amazon.mobile.mash.urlrules.NavigationRequest;
import com.amazon.mobile.mash.urlrules.NavigationType;
import com.amazon.platform.navigation.api.state.NavigationOrigin;
import com.amazon.platform.navigation.api.state.NavigationStackInfo;

/**
 * A request to route a URI: the rule type it is meant for, the URI, where it came from and where it
 * should land.
 */
public class RoutingRequest {

    /** The rule types of the routing-rule registrations ("rule-type" children). */
    public enum RuleType {
        URL_INTERCEPTION,
        DEEPLINK
    }

    private final Context mContext;
    private final RuleType mRuleType;
    private final Uri mUri;
    private final NavigationStackInfo mNavigationStackInfo;
    private final NavigationOrigin mNavigationOrigin;
    /**
     * Stays 0 when the builder never sets a start time.
     */
    private final long mNavigationStartTime;
    private final NavigationType mSMASHNavType;
    private final WebView mOriginWebView;
    private final String mMethod;
    private final byte[] mPostData;

    /**
     * Only the builder calls this constructor, and it copies each builder field once. Changing the
     * builder afterwards does not affect a request that is already built.
     */
    private RoutingRequest(Builder builder) {
        mContext = builder.mContext;
        mRuleType = builder.mRuleType;
        mUri = builder.mUri;
        mNavigationStackInfo = builder.mNavigationStackInfo;
        mNavigationOrigin = builder.mNavigationOrigin;
        mNavigationStartTime = builder.mNavigationStartTime;
        mSMASHNavType = builder.mSMASHNavType;
        mOriginWebView = builder.mOriginWebView;
        mMethod = builder.mMethod;
        mPostData = builder.mPostData;
    }

    /**
     * Context and rule type are the only values fixed at creation; every other field is optional.
     */
    public static Builder builder(Context context, RuleType ruleType) {
        return new Builder(context, ruleType);
    }

    /** The web container's view of the request: its URI, kind of navigation, start time and web view. */
    public static NavigationRequest convertToSMASHNavRequest(RoutingRequest request) {
        // A null web view, or one that is not a MASHWebView, fails the instanceof test, so the
        // converted request gets a null web view instead of a failed cast.
        final WebView webView = request.getOriginWebView();
        return new NavigationRequest(request.getUri(), request.getSMASHNavType(), request.getNavigationStartTime(),
                webView instanceof MASHWebView ? (MASHWebView) webView : null);
    }

    public Context getContext() {
        return mContext;
    }

    public RuleType getRuleType() {
        return mRuleType;
    }

    public Uri getUri() {
        return mUri;
    }

    public NavigationStackInfo getNavigationStackInfo() {
        return mNavigationStackInfo;
    }

    /**
     * Reads from the stack info. With the builder's default of CURRENT, both names are null, so
     * this getter and getStackName return null when no stack info was set.
     */
    public String getNavigationGroupName() {
        return mNavigationStackInfo.getNavigationGroupName();
    }

    public String getStackName() {
        return mNavigationStackInfo.getStackName();
    }

    public NavigationOrigin getNavigationOrigin() {
        return mNavigationOrigin;
    }

    public long getNavigationStartTime() {
        return mNavigationStartTime;
    }

    /** The kind of web navigation that asked for the route (a user tap, a redirect...), or null. */
    public NavigationType getSMASHNavType() {
        return mSMASHNavType;
    }

    public WebView getOriginWebView() {
        return mOriginWebView;
    }

    public String getMethod() {
        return mMethod;
    }

    /**
     * Returns the array held by the builder, not a copy, so writes to it are visible to every
     * holder of the request.
     */
    public byte[] getPostData() {
        return mPostData;
    }

    public static class Builder {
        private final Context mContext;
        private final RuleType mRuleType;
        private Uri mUri;
        /**
         * Defaults to the current stack of the current group, so a request without explicit stack
         * info targets wherever the user is now.
         */
        private NavigationStackInfo mNavigationStackInfo = NavigationStackInfo.CURRENT;
        private NavigationOrigin mNavigationOrigin;
        private long mNavigationStartTime;
        private NavigationType mSMASHNavType;
        private WebView mOriginWebView;
        private String mMethod;
        private byte[] mPostData;

        /**
         * Package-private, so code outside this package has to go through RoutingRequest.builder.
         */
        Builder(Context context, RuleType ruleType) {
            mContext = context;
            mRuleType = ruleType;
        }

        public Builder withUri(Uri uri) {
            mUri = uri;
            return this;
        }

        public Builder withNavigationStackInfo(NavigationStackInfo info) {
            mNavigationStackInfo = info;
            return this;
        }

        public Builder withNavigationOrigin(NavigationOrigin origin) {
            mNavigationOrigin = origin;
            return this;
        }

        public Builder withNavigationStartTime(long time) {
            mNavigationStartTime = time;
            return this;
        }

        public Builder withSMASHNavType(NavigationType navigationType) {
            mSMASHNavType = navigationType;
            return this;
        }

        public Builder withOriginWebView(WebView webView) {
            mOriginWebView = webView;
            return this;
        }

        public Builder withMethod(String method) {
            mMethod = method;
            return this;
        }

        public Builder withPostData(byte[] postData) {
            mPostData = postData;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current fields, so one builder can
         * produce several requests that differ only in the fields changed between calls.
         */
        public RoutingRequest build() {
            return new RoutingRequest(this);
        }
    }
}
