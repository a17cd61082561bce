/*
 * Tests the upgrade check against the Rio service rule. checkAs sets the installed app's version
 * name through Robolectric's package manager shadow and puts the latest and minimum versions in
 * system properties. It then runs the check with a recorded subscriber and returns what that
 * subscriber's completion callback received. An installed 1.9.3, below minimum 2.0, gets a
 * critical upgrade to 2.1; an installed 2.1 gets null.
 */
package com.amazon.mShop.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.amazon.mShop.control.RioServiceRule;
import com.amazon.mShop.control.TaskCallback;
import com.amazon.rio.j2me.client.services.mShop.UpgradeInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeControllerTest {

    @Rule
    public final RioServiceRule rio = new RioServiceRule();

    private UpgradeInfo checkAs(String installedVersion) throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName =
                installedVersion;
        System.setProperty("rio.stub.latestVersion", "2.1");
        System.setProperty("rio.stub.minimumVersion", "2.0");
        final UpgradeController controller = new UpgradeController();
        // rio.record gives a subscriber whose calls the rule records; the same object is also
        // passed as the task callback below.
        final UpgradeSubscriber subscriber = rio.record(UpgradeSubscriber.class);
        controller.setSubscriber(subscriber);

        controller.checkForUpgrade((TaskCallback) subscriber);

        // Waits until onCompeleted is recorded and returns the value it was called with, which is
        // null when no upgrade applies.
        final UpgradeInfo info = (UpgradeInfo) rio.await("onCompeleted");
        // Cleared after the check so one test's versions don't carry into the next.
        System.clearProperty("rio.stub.latestVersion");
        System.clearProperty("rio.stub.minimumVersion");
        return info;
    }

    @Test
    public void anUnsupportedVersionGetsACriticalUpgrade() throws Exception {
        final UpgradeInfo info = checkAs("1.9.3");

        assertEquals(Boolean.TRUE, info.getCritical());
        assertEquals("2.1", info.getNewVersion());
    }

    @Test
    public void theLatestVersionGetsNoUpgrade() throws Exception {
        assertNull(checkAs("2.1"));
    }
}
