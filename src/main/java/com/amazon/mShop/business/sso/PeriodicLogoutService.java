package com.amazon.mShop.business.sso;

import android.app.IntentService;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

import com.amazon.mShop.model.auth.User;
import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.sso.CustomerInfo;
import com.amazon.mShop.sso.DistributedSSOLogoutActivity;
import com.amazon.rio.j2me.client.persistence.DataStore;

/**
 * Started by LogoutAlarmReceiver to log out the user
 */
public class PeriodicLogoutService extends IntentService {

    private static final String TAG = PeriodicLogoutService.class.getSimpleName();

    public PeriodicLogoutService() {
        super(PeriodicLogoutService.class.getSimpleName());
    }

    /**
     * Fetch the customer info and check if the user is not a business user and also not in a
     * registration flow.
     * Trigger Distributed SSO logout here to logout the user.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        final DataStore store = AndroidPlatform.getInstance().getDataStore();
        Boolean isInRegistrationFlow = store.getBoolean("business_registration_started", false);

        refreshCustomerInfo();

        User user = User.getUser();
        if (user != null && !user.isBusiness() && !isInRegistrationFlow) {
            BusinessUtil.selectHamburgerTab();
            Intent i = new Intent(this, DistributedSSOLogoutActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

            store.putBoolean("business_auto_logout", true);
        }
    }

    /**
     * Updates the cached customer info.
     */
    private static void refreshCustomerInfo() {
        final CountDownLatch done = new CountDownLatch(1);
        CustomerInfo.refresh(new CustomerInfo.Callback() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError() {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
