package com.amazon.mShop.sso;

import android.os.Bundle;

import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.util.DebugUtil;

/**
 * The relationship of the signed-in account (e.g. a teen account under a parent's), as the
 * identity service keeps it. It is fetched at start and kept in the app's data store.
 */
public final class TeenAccountUtil {

    static final String CUSTOMER_RELATIONSHIP_ATTRIBUTE = "customer_relationship";
    static final String ACCOUNT_RELATIONSHIP_KEY = "account_relationship";

    private TeenAccountUtil() {
    }

    /**
     * Asks the identity service for the relationship of the account and stores it; on an error the
     * stored value is left as it was.
     */
    public static void obtainAccountRelationshipFromMAP(final String accountId) {
        final AndroidPlatform platform = AndroidPlatform.getInstance();
        new CustomerAttributeStore(platform.getApplicationContext()).getAttribute(accountId,
                CUSTOMER_RELATIONSHIP_ATTRIBUTE, new Callback() {
                    @Override
                    public void onSuccess(Bundle result) {
                        platform.getDataStore().putString(ACCOUNT_RELATIONSHIP_KEY,
                                result.getString(CustomerAttributeStore.KEY_VALUE));
                    }

                    @Override
                    public void onError(Bundle error) {
                        DebugUtil.Log.w(SSOUtil.TAG, "Account relationship not obtained for " + accountId);
                    }
                });
    }
}
