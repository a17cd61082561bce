package com.amazon.mShop.business.autoauthentication;

import android.os.Bundle;

import com.amazon.mShop.AmazonActivity;
import com.amazon.mShop.sso.BusinessBootstrapManagerImpl;

/**
 * Page of the automatic sign-in: its script offers the account another app of the device holds
 * and registers it through the bootstrap manager; a registration closes the page.
 */
public class BusinessBootstrapSSOActivity extends AmazonActivity {

    private BusinessBootstrapManager mBootstrapManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBootstrapManager = new BusinessBootstrapManagerImpl(this);
    }

    public BusinessBootstrapManager getBootstrapManager() {
        return mBootstrapManager;
    }

    /** The account is registered: the page is done. */
    public void onRegisterSuccess() {
        finish();
    }
}
