package com.amazon.mShop.share.ingress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.amazon.mShop.chrome.R;
import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.mShop.web.MShopWebMigrationFragment;
import com.amazon.mShop.web.StoreWebViewShadow;
import com.amazon.vsearch.galleryshare.SearchPhotoGalleryShareActivity;
import com.amazon.vsearch.lens.mshop.LensRootFragment;

import okhttp3.internal.platform.Jdk9Platform;
import okhttp3.internal.platform.Platform;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;

/**
 * A page shared into the app as text (SEND text/plain) reaches ShareActivity through the
 * manifest's share alias; the page is read from the local server, its og:title becomes a text
 * search, and the search page opens in the running app's MainActivity. A picture shared while the
 * app is not running goes to the visual search's gallery share, which opens the home screen with Lens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = StoreWebViewShadow.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareJobTest {
    private static StoreWebServer sServer;
    private static Platform sPlatform;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StoreWebServer.start("storeweb/localhost.p12");
        // OkHttp keeps the TLS platform of the first test that used it, which may have run with
        // Conscrypt; this one runs on the JDK's TLS.
        sPlatform = Platform.get();
        Platform.Companion.resetForTests(Jdk9Platform.Companion.buildIfSupported());
    }

    @AfterClass
    public static void stopServer() {
        Platform.Companion.resetForTests(sPlatform);
        sServer.stop();
    }

    @Test
    public void aSharedPageIsSearchedByItsTitle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_TEXT, "Look at this " + sServer.url("/article/blue-ceramic-mug"));
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(ShareActivity.class.getName(), target.activityInfo.targetActivity);

        Robolectric.buildActivity(ShareActivity.class, share).setup();
        Intent search = nextStarted(app);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("search_pltxt", search.getStringExtra("search_action"));
        assertEquals("blue ceramic mug", search.getStringExtra("search_action_data"));
        assertTrue(sServer.getRequests().contains("GET /article/blue-ceramic-mug"));

        Robolectric.buildActivity(SearchActivity.class, search).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the home screen, it shows the results page the search pushed.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container);
        StoreWebViewShadow web = Shadow.extract(((MShopWebMigrationFragment) shown).getWebView());
        assertEquals(200, web.getLastStatus());
        assertTrue(web.getLastBody(), web.getLastBody().contains("<title>Results for blue ceramic mug</title>"));
    }

    @Test
    public void aPictureSharedFromAnotherAppOpensLensOnTheHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Uri picture = Uri.parse("content://media/external/images/41");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_STREAM, picture);
        ResolveInfo target = app.getPackageManager().resolveActivity(share, 0);
        assertEquals(SearchPhotoGalleryShareActivity.class.getName(), target.activityInfo.targetActivity);

        // The app is not running: the gallery share starts the home screen, which then shows Lens.
        Robolectric.buildActivity(SearchPhotoGalleryShareActivity.class, share).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_switch_view_container);
        assertTrue(shown instanceof LensRootFragment);
        assertEquals(picture, shown.getArguments().getParcelable(LensRootFragment.SHARE_PHOTO_IMAGE_URI_KEY));
    }

    /** The next activity started, waiting for the page read off the main thread. */
    static Intent nextStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        assertNotNull("nothing started", null);
        return null;
    }
}
