/*
 * Checks the Amazon Pay deep-link routing strategy and its URL validator against the Robolectric
 * application. The strategy reads a weblab whose treatment comes from a system property, and it
 * hands a link to the pay app only when that app passes its checks. The validator sorts URIs by
 * the supported-URL config loaded from the app's raw resource. tearDown clears the weblab property
 * because system properties persist across tests in one process.
 */
package com.amazon.mShop.amazon.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.amazon.mShop.amazon.pay.constants.Constants;
import com.amazon.mShop.weblab.WeblabHelperTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pay-app hand-off as the deep-link activity builds and calls it: the weblab gate, the
 * supported-URL config from the raw resource, and the signature check on the pay app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AmazonPayHandoffTest {

    /**
     * An amazon.in pay dashboard link that already has a query, so the bounce-back check appends
     * its marker with an ampersand.
     */
    private static final Uri PAY_LINK = Uri.parse("https://www.amazon.in/gp/sva/dashboard?ref=x");

    @After
    public void tearDown() {
        System.clearProperty("weblab.AMAZONPAY_MSHOP_DEEPLINK_CRASH_FIX");
    }

    @Test
    public void aPayLinkStaysInTheAppWhileThePayAppIsNotVerified() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final AmazonPayRoutingStrategy strategy = new AmazonPayRoutingStrategy(new AmazonPayDeepLinkUrlValidator(app), app);
        // With no property set, the weblab reads as off.
        assertFalse(strategy.isAmazonPayDeepLinkWeblabEnabled());

        // The property is set before allocate() so that the allocation sees treatment T1.
        System.setProperty("weblab.AMAZONPAY_MSHOP_DEEPLINK_CRASH_FIX", "T1");
        WeblabHelperTest.allocate();
        assertTrue(strategy.isAmazonPayDeepLinkWeblabEnabled());

        // A plainly created activity serves as the launching context; afterwards it is checked to
        // have started nothing and not to be finishing.
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Not installed.
        assertFalse(strategy.handleAmazonPayAppDeepLinking(PAY_LINK, activity));

        // Installed and able to open the link, but signed with a key of its own.
        final PackageInfo info = new PackageInfo();
        info.packageName = Constants.AMRUT_PACKAGE_NAME;
        info.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(info);
        // The activity and its https VIEW filter make the pay app a resolvable target for
        // PAY_LINK, which leaves the signature as the only check that can refuse it.
        final ComponentName payActivity = new ComponentName(Constants.AMRUT_PACKAGE_NAME, "PayActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(payActivity);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(payActivity, filter);

        // False, with no started activity and the activity still running, means the link stays in
        // the shopping app.
        assertFalse(strategy.handleAmazonPayAppDeepLinking(PAY_LINK, activity));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        // In the shopping app, retail links are never sent on by this strategy.
        assertFalse(strategy.isAmazonPayAppAndUriShouldOpenInBrowser(Uri.parse("https://www.amazon.in/dp/B01")));
    }

    @Test
    public void linksAreSortedByTheSupportedUrlConfig() {
        final AmazonPayDeepLinkUrlValidator validator = new AmazonPayDeepLinkUrlValidator(RuntimeEnvironment.getApplication());

        assertTrue(validator.isAmazonPayUrl(PAY_LINK));
        assertTrue("migrated", validator.isAmazonPayUrl(Uri.parse("https://www.amazon.in/pay/bills")));
        // Encoded slashes are decoded before matching, so gp%2Fpwain%2Flanding is compared as
        // gp/pwain/landing.
        assertTrue("matched decoded", validator.isAmazonPayUrl(Uri.parse("https://www.amazon.in/gp%2Fpwain%2Flanding")));
        // The same path on another host does not match, so the match depends on the host.
        assertFalse(validator.isAmazonPayUrl(Uri.parse("https://www.amazon.com/gp/sva/dashboard")));
        assertFalse(validator.isAmazonPayUrl(Uri.parse("https://www.amazon.in/dp/B01")));
        assertTrue(validator.isNonAmazonPayUrl(Uri.parse("https://www.amazon.in/dp/B01")));
        // %zz cannot be decoded; the validator then answers false here as well instead of
        // throwing.
        assertFalse("undecodable", validator.isNonAmazonPayUrl(Uri.parse("https://www.amazon.in/dp/%zz")));
        // A null URI gives false.
        assertFalse(validator.isAmazonPayUrl(null));

        // The mshop_amazon_pay_bounceback=true query parameter marks a link coming back from the
        // pay app; the same link without it is not a bounce-back.
        assertTrue(validator.isBouncedBackFromAmazonPay(Uri.parse(PAY_LINK + "&mshop_amazon_pay_bounceback=true")));
        assertFalse(validator.isBouncedBackFromAmazonPay(PAY_LINK));
    }
}
