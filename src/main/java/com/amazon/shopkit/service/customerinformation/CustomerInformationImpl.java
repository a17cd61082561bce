package com.amazon.shopkit.service.customerinformation;

import com.amazon.mShop.sso.SSOUtil;
import com.amazon.shopkit.service.customerinformation.api.CustomerInformation;

/**
 * Customer facts from the signed-in account.
 */
public class CustomerInformationImpl implements CustomerInformation {

    private static volatile boolean sBusiness;

    @Override
    public boolean isSignedIn() {
        return SSOUtil.hasAmazonAccount();
    }

    @Override
    public String getDirectedId() {
        return SSOUtil.getCurrentAccount(null);
    }

    @Override
    public boolean isBusiness() {
        return isSignedIn() && sBusiness;
    }

    /** Set by the sign-in flow with the kind of the account signed in. */
    public static void setBusiness(boolean business) {
        sBusiness = business;
    }
}
