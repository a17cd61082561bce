/*
 * Holds what a web page load needs: the target Uri, the HTTP method and an optional POST body.
 * Instances come from the get factories, from the Builder, or from an intercepted
 * NavigationRequest, and can be written to a Parcel and read back. The constructor turns a null
 * method into GET, so the method is never null afterwards. The body array is kept as given, not
 * copied.
 */
package com.amazon.mobile.mash.api;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.mobile.mash.urlrules.NavigationRequest;

import java.util.Map;

/**
 * What a web page is opened with: the URL, the HTTP method and the POST body.
 */
public class NavigationParameters implements Parcelable {
    private final Uri mTargetUri;
    private final String mMethod;
    private final byte[] mPostData;

    NavigationParameters(Uri targetUri, String method, byte[] postData) {
        mTargetUri = targetUri;
        // A NavigationRequest or Builder can hand in a null method; falling back to GET here keeps
        // getMethod and isPost free of null checks.
        mMethod = method == null ? "GET" : method;
        mPostData = postData;
    }

    /**
     * GET of the URL.
     */
    public static NavigationParameters get(String url) {
        return new NavigationParameters(Uri.parse(url), "GET", null);
    }

    /**
     * GET of the URL with the query parameters added.
     */
    public static NavigationParameters get(String url, Map<String, String> queryParameters) {
        // Adds the map's entries to the URL's existing query, so queryParameters must not be null;
        // for example "/p?a=1" with {b=2} gives "/p?a=1&b=2".
        final Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return new NavigationParameters(builder.build(), "GET", null);
    }

    /**
     * The parameters of an intercepted navigation.
     */
    public static NavigationParameters get(NavigationRequest request) {
        return new NavigationParameters(request.getUri(), request.getMethod(), request.getBody());
    }

    public Uri getTargetUri() {
        return mTargetUri;
    }

    public String getMethod() {
        return mMethod;
    }

    public byte[] getPostData() {
        return mPostData;
    }

    /**
     * The comparison ignores case, so "post" also counts; only the method is checked, not whether
     * a body is present.
     */
    public boolean isPost() {
        return "POST".equalsIgnoreCase(mMethod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (Uri, method, body) must match the read order in createFromParcel, which
        // relies on Java evaluating constructor arguments left to right.
        dest.writeParcelable(mTargetUri, flags);
        dest.writeString(mMethod);
        dest.writeByteArray(mPostData);
    }

    public static final Creator<NavigationParameters> CREATOR = new Creator<NavigationParameters>() {
        @Override
        public NavigationParameters createFromParcel(Parcel in) {
            return new NavigationParameters(in.readParcelable(Uri.class.getClassLoader()), in.readString(), in.createByteArray());
        }

        @Override
        public NavigationParameters[] newArray(int size) {
            return new NavigationParameters[size];
        }
    };

    /**
     * Builds parameters for a URL.
     */
    public static final class Builder {
        private final Uri mUri;
        /**
         * Starts as GET. post() sets only the body, so callers also need method("POST") for isPost
         * to be true. method(null) is turned back into GET by the constructor.
         */
        private String mMethod = "GET";
        private byte[] mPostData;

        private Builder(Uri uri) {
            mUri = uri;
        }

        public static Builder withUri(String url) {
            return new Builder(Uri.parse(url));
        }

        public static Builder withUri(Uri uri) {
            return new Builder(uri);
        }

        public Builder method(String method) {
            mMethod = method;
            return this;
        }

        public Builder post(byte[] postData) {
            mPostData = postData;
            return this;
        }

        public NavigationParameters build() {
            return new NavigationParameters(mUri, mMethod, mPostData);
        }
    }
}
