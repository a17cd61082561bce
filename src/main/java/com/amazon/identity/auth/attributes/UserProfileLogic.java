/*
 * Resolves one user profile attribute for a directed id. It returns the value already held in
 * per-user storage, unless that value is empty or the flow is interactive. In those cases it gets
 * an access token, requests the profile from the server and writes the result back to storage.
 * supportedAttributes works as a whitelist mapping a requested key to a profile field name, and
 * only customer_relationship is registered. Failures surface as UserProfileException carrying a
 * MAPError, or as token manager exceptions.
 */
package com.amazon.identity.auth.attributes;

import android.text.TextUtils;

import com.amazon.identity.auth.device.api.MAPError;
import com.amazon.identity.auth.device.AuthLogger;
import com.amazon.identity.auth.device.AppContext;
import com.amazon.identity.auth.device.ActivityIntentCallback;
import com.amazon.identity.auth.device.QualifiedName;
import com.amazon.identity.auth.device.ProfileRequest;
import com.amazon.identity.auth.device.storage.DataStorage;
import com.amazon.identity.auth.device.token.OAuthTokenManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UserProfileLogic {
    private static final String TAG = "UserProfileLogic";

    private final AppContext context;
    private final DataStorage storage;
    private final OAuthTokenManager tokenManager;

    /**
     * Carries both a MAPError code and its message; getAttribute throws it for unregistered keys
     * and for a missing profile.
     */
    public static class UserProfileException extends Exception {
        private final MAPError mError;
        private final String mErrorMessage;

        public UserProfileException(final MAPError error, final String errorMessage) {
            super(errorMessage);
            mError = error;
            mErrorMessage = errorMessage;
        }

        public MAPError getError() {
            return mError;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    };

    /**
     * Maps requested attribute keys to profile field names; a key absent here is rejected before
     * any storage or network access.
     */
    private static final Map<String, String> supportedAttributes = new HashMap<String, String>();

    static {
        supportedAttributes.put("customer_relationship", "customer_relationship");
    }

    /**
     * Create an instance of UserProfile logic.
     *
     * @param context the underlying app context on which one could build
     */
    public UserProfileLogic(final AppContext context) {
        // Builds storage and token manager from the context; the package-private constructor lets
        // callers supply both instead.
        this(context, context.getDataStorage(), new OAuthTokenManager(context));
    }

    /**
     * @param context the underlying app context on which one could build
     * @param sharedStorage shared data storage
     * @param tokenMgr token manager
     */
    UserProfileLogic(final AppContext context, final DataStorage sharedStorage,
            final OAuthTokenManager tokenMgr) {
        this.context = context;
        this.storage = sharedStorage;
        this.tokenManager = tokenMgr;
    }

    public String getAttribute(final String myDirectedId, final String attributeKey,
            final ActivityIntentCallback owner, final boolean isInteractiveFlow)
            throws OAuthTokenManager.OAuthTokenManagerException, UserProfileException {
        // An unregistered key yields null here, which isEmpty treats as empty, so the request
        // fails with BAD_REQUEST.
        final String key = supportedAttributes.get(attributeKey);

        if (TextUtils.isEmpty(key)) {
            final String errorMessage = String.format("Unknown attribute: %s", attributeKey);
            AuthLogger.error(TAG, errorMessage);

            throw new UserProfileException(MAPError.CommonError.BAD_REQUEST, errorMessage);
        }

        String value = this.storage.getUserData(myDirectedId, attributeKey);
        // An interactive flow skips the stored value and always fetches again, even when storage
        // already holds one.
        if (TextUtils.isEmpty(value) || isInteractiveFlow) {
            final String accessToken = this.tokenManager.getToken(myDirectedId,
                    new QualifiedName(context.getPackageName(),
                            "com.amazon.dcp.sso.token.oauth.amazon.access_token"), null, owner);

            // keys holds exactly one element, so the loop below puts a single entry into
            // attributes.
            final Set<String> keys = Collections.singleton(key);
            final Map<String, String> attributes = new HashMap<String, String>();
            final ProfileRequest profileRequest =
                    ProfileRequest.create(myDirectedId, accessToken, keys, context, owner);
            final JSONObject profile = profileRequest.getProfile();
            if (profile == null) {
                final String errorMessage = "cannot get user profile";
                AuthLogger.error(TAG, errorMessage);

                throw new UserProfileException(MAPError.CommonError.SERVER_ERROR, "Cannot get customer attributes");
            } else {
                for (final String key2 : keys) {
                    // optString gives an empty string when the profile lacks the field, which the
                    // default step below then handles.
                    attributes.put(key2, profile.optString(key2));
                }

                value = attributes.get(key);
                // For example, a profile without customer_relationship yields "" here, so
                // "default" is stored and returned.
                if (TextUtils.equals(attributeKey, "customer_relationship")
                        && TextUtils.isEmpty(value)) {
                    value = "default";
                }

                // Stored under the customer_relationship key, which equals attributeKey because it
                // is the only registered key, so the storage read above finds it next time.
                this.storage.setUserData(myDirectedId, "customer_relationship", value);
            }
        }

        // This is the stored value when it was non-empty and the flow non-interactive, otherwise
        // the freshly fetched one.
        return value;
    }
}
