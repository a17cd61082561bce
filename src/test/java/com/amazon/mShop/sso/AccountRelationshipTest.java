/*
 * Checks that marking the landing page as loaded makes the app fetch the current account's
 * relationship into the data store, and that nothing is stored when the locally signed-in account
 * differs from the current one. Each test writes the signed-in identity to shared preferences,
 * sets the current account, sets the landing-page flag, then polls the data store. tearDown clears
 * the current account so one test's account does not carry into the next.
 */
package com.amazon.mShop.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.amazon.mShop.platform.AndroidPlatform;
import com.amazon.mShop.startup.AppStartTimeline;
import com.amazon.rio.j2me.client.persistence.DataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Once the landing page is first loaded, the ready-for-user-interaction stage fetches the
 * relationship of the signed-in account from the sign-in service into the data store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountRelationshipTest {

    @After
    public void tearDown() {
        // Resetting both the account and its token leaves no current account for the next test.
        SSOUtil.setCurrentAccount(null, null);
    }

    @Test
    public void theFirstLandingPageLoadStoresTheAccountRelationship() throws InterruptedException {
        signInLocally("amzn1.account.TEEN", "teen");
        SSOUtil.setCurrentAccount("amzn1.account.TEEN", "token");

        // The store is polled afterwards rather than read at once, because the fetch may complete
        // after this call returns.
        AppStartTimeline.setsIsLandingPageLoaded(true);

        assertEquals("teen", awaitRelationship());
    }

    @Test
    public void nothingIsStoredForAnAccountTheSignInServiceDoesNotKnow() throws InterruptedException {
        // The locally signed-in account differs from the current one, so the lookup is expected to
        // find no relationship.
        signInLocally("amzn1.account.OTHER", "teen");
        SSOUtil.setCurrentAccount("amzn1.account.TEEN", "token");

        AppStartTimeline.setsIsLandingPageLoaded(true);

        assertNull(awaitRelationship());
    }

    private static void signInLocally(String account, String relationship) {
        RuntimeEnvironment.getApplication().getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit()
                .putString("account", account)
                .putString("attribute.customer_relationship", relationship)
                .commit();
    }

    private static String awaitRelationship() throws InterruptedException {
        final DataStore store = AndroidPlatform.getInstance().getDataStore();
        // Polls up to 30 times, 100 ms apart (about 3 seconds), and stops at the first non-null
        // value; a null after all 30 tries means nothing was stored.
        for (int i = 0; i < 30 && store.getString(TeenAccountUtil.ACCOUNT_RELATIONSHIP_KEY) == null; i++) {
            Thread.sleep(100);
        }
        return store.getString(TeenAccountUtil.ACCOUNT_RELATIONSHIP_KEY);
    }
}
