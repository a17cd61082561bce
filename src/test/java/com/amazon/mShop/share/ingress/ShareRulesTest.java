/*
 * Each test either builds ShareActivity from a SEND intent under chosen weblab treatments and
 * checks the search intent it starts, or resolves SEND intents against the package manager to see
 * which of the app's share entries is enabled. startServer starts a local StoreWebServer and swaps
 * OkHttp's platform for the JDK one, saving the old platform for stopServer to restore.
 * nextStarted, shared with ShareJobTest, idles the main looper and polls because the page is read
 * off the main thread. clearWeblabs resets every treatment after each test.
 */
package com.amazon.mShop.share.ingress;

import static com.amazon.mShop.share.ingress.ShareJobTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.amazon.mShop.navigation.MainActivity;
import com.amazon.mShop.storeweb.StoreWebServer;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.shopkit.service.localization.Localization;
import com.amazon.mshop.testsupport.weblab.WeblabTestSupportProvider;
import com.amazon.vsearch.galleryshare.SearchPhotoGalleryShareActivity;
import com.amazon.vsearch.galleryshare.StyleSnapGalleryShareActivity;

import okhttp3.internal.platform.Jdk9Platform;
import okhttp3.internal.platform.Platform;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * How the share entry picks its search: a store link opens without reading the page; under
 * StyleSnap a page's og:image is searched as a picture and a shared picture goes to StyleSnap's
 * gallery share; a page that can't be read falls back to the shared text; under the preview-sheet weblab the search waits for the sheet's button.
 * The share entries follow the ingress switch and whether the store has image search; without the
 * switch pictures go to the visual search's own entry, as its gallery share goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShareRulesTest {
    /**
     * Weblab names whose treatments the tests set; clearWeblabs clears each of them again.
     */
    private static final String STYLESNAP = "A9VS_ANDROID_STYLESNAP_CTA_415952";
    private static final String PREVIEW_SHEET = "AXIOM_FOA_BOTTOM_SHEET_ANDROID_959584";
    private static final String INGRESS = "FOA_SHARE_INGRESS_ANDROID";
    /**
     * Component names compared with the ActivityInfo.name that entryFor returns.
     */
    private static final String IMAGE_AND_TEXT = "com.amazon.mShop.share.ingress.ImageAndTextShareActivity";
    private static final String TEXT_ONLY = "com.amazon.mShop.share.ingress.TextOnlyShareActivity";
    private static final String SHARING_PHOTO_SEARCH = "com.amazon.vsearch.galleryshare.SharingSearchPhotoGalleryShareActivity";
    private static StoreWebServer sServer;
    private static Platform sPlatform;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StoreWebServer.start("storeweb/localhost.p12");
        sPlatform = Platform.get();
        // The earlier platform is saved in sPlatform so stopServer can put it back.
        Platform.Companion.resetForTests(Jdk9Platform.Companion.buildIfSupported());
    }

    @AfterClass
    public static void stopServer() {
        Platform.Companion.resetForTests(sPlatform);
        sServer.stop();
    }

    @After
    public void clearWeblabs() {
        // A null treatment removes the one set by the test.
        WeblabTestSupportProvider.setTreatment(STYLESNAP, null);
        WeblabTestSupportProvider.setTreatment(PREVIEW_SHEET, null);
        WeblabTestSupportProvider.setTreatment(INGRESS, null);
    }

    @Test
    public void theSearchKindFollowsWhatWasShared() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WeblabTestSupportProvider.setTreatment(STYLESNAP, "T1");
        Intent link = share(app, "https://www.amazon.com/dp/B0TEST1");
        // A store link becomes search_dplk with the link as a Uri, and no page is fetched from the
        // local server.
        assertEquals("search_dplk", link.getStringExtra("search_action"));
        assertEquals(Uri.parse("https://www.amazon.com/dp/B0TEST1"), link.getParcelableExtra("search_action_data"));
        assertTrue("a store link is not read", sServer.getRequests().isEmpty());

        Intent image = share(app, sServer.url("/dp/B0MUG"));
        // Under StyleSnap, a page from the local server is searched as a picture. search_img
        // carries the page's image URL, and foa_source is the host the page came from, 127.0.0.1.
        assertEquals("search_img", image.getStringExtra("search_action"));
        assertEquals(Uri.parse(sServer.url("/images/B0MUG.png")), image.getParcelableExtra("search_action_data"));
        assertEquals("127.0.0.1", image.getStringExtra("foa_source"));

        String unreadable = "see https://127.0.0.1:9/article/gone";
        // A page that can't be read falls back to show_fallback_text with the whole shared text,
        // unchanged.
        Intent fallback = share(app, unreadable);
        assertEquals("show_fallback_text", fallback.getStringExtra("search_action"));
        assertEquals(unreadable, fallback.getStringExtra("search_action_data"));
    }

    @Test
    public void aSharedPictureGoesToStyleSnapsGalleryShare() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Uri picture = Uri.parse("content://media/external/images/7");
        // No package is set, since the intent is handed to ShareActivity directly rather than
        // resolved.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture);

        WeblabTestSupportProvider.setTreatment(STYLESNAP, "T1");
        Robolectric.buildActivity(ShareActivity.class, send).setup();
        Intent search = nextStarted(app);
        // Under StyleSnap a shared picture becomes search_img_a9. The SearchActivity it opens then
        // starts StyleSnapGalleryShareActivity with the same stream Uri.
        assertEquals("search_img_a9", search.getStringExtra("search_action"));
        Robolectric.buildActivity(SearchActivity.class, search).setup();
        Intent gallery = nextStarted(app);
        assertEquals(StyleSnapGalleryShareActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(picture, gallery.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void underThePreviewSheetWeblabTheSearchWaitsForTheSheet() {
        Application app = RuntimeEnvironment.getApplication();
        WeblabTestSupportProvider.setTreatment(PREVIEW_SHEET, "T1");
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "blue mug");
        Robolectric.buildActivity(ShareActivity.class, send).setup();
        // Under the preview-sheet weblab the setup starts nothing. The search starts only once the
        // sheet's button is clicked and the looper idles.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The shown sheet is read through a static accessor on ShareUtils.
        PreviewBottomSheet sheet = ShareUtils.getPreviewBottomSheet();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.preview_bottom_sheet_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("search_pltxt", search.getStringExtra("search_action"));
        assertEquals("blue mug", search.getStringExtra("search_action_data"));
    }

    @Test
    @Config(qualifiers = "en-rIN")
    public void underTheIngressSwitchTheShareEntryTakesPicturesWhereTheStoreSearchesThem() {
        Application app = RuntimeEnvironment.getApplication();
        // With the ingress switch on and an en-IN locale, setting up MainActivity enables one
        // entry for both pictures and text.
        WeblabTestSupportProvider.setTreatment(INGRESS, "T1");
        // The first activity of the app sets the entries: on amazon.in the share entry takes pictures.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(IMAGE_AND_TEXT, entryFor(app, "image/png"));
        assertEquals(IMAGE_AND_TEXT, entryFor(app, "text/plain"));

        // A store without image search: text only, and the visual search's entry stays off.
        Localization localization = ShopKitProvider.getService(Localization.class);
        // Switching to the US marketplace, which lacks image search, leaves no entry for image/png
        // and a text-only entry for text.
        localization.switchMarketplace(localization.getMarketplaceForName("US"));
        assertNull(entryFor(app, "image/png"));
        assertEquals(TEXT_ONLY, entryFor(app, "text/plain"));
    }

    @Test
    public void withoutTheSwitchPicturesFollowTheVisualSearchsGalleryShare() {
        Application app = RuntimeEnvironment.getApplication();
        // Without the switch, pictures resolve to the visual search's sharing entry.
        assertEquals(SHARING_PHOTO_SEARCH, entryFor(app, "image/png"));
        // Gallery share turned off: when the app comes to the front its share entry follows.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, SearchPhotoGalleryShareActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        // onResume is called directly, as when the app comes to the front, and the share entries
        // then follow the disabled gallery share.
        new LifecycleListener().onResume();
        assertNull(entryFor(app, "image/png"));
        assertEquals(TEXT_ONLY, entryFor(app, "text/plain"));
    }

    /** The component of the app that a SEND of the type reaches, or null. */
    private static String entryFor(Application app, String type) {
        // setPackage limits resolution to this app; with no match the result is null.
        ResolveInfo entry = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_SEND).setType(type)
                .setPackage(app.getPackageName()), 0);
        // ActivityInfo.name is the declared component, which for an activity alias is the alias
        // and not its target.
        return entry == null ? null : entry.activityInfo.name;
    }

    /** Shares the text and returns the search ShareActivity starts. */
    private static Intent share(Application app, String text) throws InterruptedException {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        Robolectric.buildActivity(ShareActivity.class, send).setup();
        // Waits for the started activity and requires it to be SearchActivity.
        Intent search = nextStarted(app);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        return search;
    }
}
