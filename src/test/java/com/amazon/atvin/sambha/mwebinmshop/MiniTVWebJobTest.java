/*
 * Follows a miniTV deep link from NavigationService routing to a MiniTVWebFragment shown in a real
 * activity, with RecordingWebViewShadow capturing loaded URLs, headers, script interfaces and
 * evaluated scripts. setUp signs an account into the preferences and SSOUtil, generates a P-256
 * key pair whose public half reaches the app through the server key setting, and points metrics at
 * a KatalSink; tearDown reverses each of these. The single test then drives the page's bridges,
 * the native player, picture-in-picture, back and removal. decrypt performs the server's side of
 * the token scheme, and the await helpers poll the shadow's scripts or the sink.
 */
package com.amazon.atvin.sambha.mwebinmshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.amazon.atvin.sambha.clients.HttpClient;
import com.amazon.atvin.sambha.crypto.P256ECDHEncryption;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVAuthBridge;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVLoggerBridge;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVJavascriptBridge;
import com.amazon.atvin.sambha.mwebinmshop.core.MiniTVPlayerBridge;
import com.amazon.atvin.sambha.mwebinmshop.fragmentgenerators.MiniTVFragmentGenerator;
import com.amazon.atvin.sambha.mwebinmshop.fragments.MiniTVWebFragment;
import com.amazon.mShop.sso.SSOUtil;
import com.amazon.platform.navigation.api.NavigationService;
import com.amazon.platform.navigation.api.routing.RoutingRequest;
import com.amazon.platform.service.ShopKitProvider;
import com.amazon.mls.api.LoggingApi;
import com.amazon.mls.api.events.json.JsonEvent;
import com.amazon.stubs.katal.KatalSink;
import com.amazon.stubs.minitv.MiniTVStreamServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Job 1: a miniTV link goes through the registered routing rule into a full-screen modal whose
 * page gets the encrypted access token; the container answers the page through its bridges and
 * plays the title's stream in the native player under the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebViewShadow.class)
public class MiniTVWebJobTest {
    private static final String ACCOUNT = "amzn1.account.MINITV";
    private KeyPair serverKeys;
    private KatalSink katal;

    @Before
    public void setUp() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A signed-in account in the sign-in stand-in and in the app.
        context.getSharedPreferences("identity_stand_in", Context.MODE_PRIVATE).edit()
                .putString("account", ACCOUNT).commit();
        // The app's sign-in utility must report the same account as the preferences.
        SSOUtil.setCurrentAccount(ACCOUNT, null);
        // The miniTV server's key pair; the app has its public key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        // secp256r1 is the P-256 curve that P256ECDHEncryption works on.
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        serverKeys = generator.generateKeyPair();
        // The public key goes in X.509 encoded form as Base64 without line breaks.
        System.setProperty(P256ECDHEncryption.SERVER_PUBLIC_KEY_SETTING,
                Base64.encodeToString(serverKeys.getPublic().getEncoded(), Base64.NO_WRAP));
        katal = new KatalSink();
        System.setProperty(HttpClient.HOST_SETTING_PREFIX + "metrics-api.example", katal.endpoint());
    }

    @After
    public void tearDown() {
        System.clearProperty(P256ECDHEncryption.SERVER_PUBLIC_KEY_SETTING);
        System.clearProperty(HttpClient.HOST_SETTING_PREFIX + "metrics-api.example");
        katal.close();
        SSOUtil.setCurrentAccount(null, null);
    }

    @Test
    public void miniTVLinkOpensTheContainerWhichAnswersThePageAndPlaysTheStream() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        NavigationService navigation = ShopKitProvider.getService(NavigationService.class);
        // route returns true only when a registered rule took the link.
        assertTrue(navigation.route(RoutingRequest.builder(context, RoutingRequest.RuleType.DEEPLINK)
                .withUri(Uri.parse("https://www.amazon.in/minitv/watch/trailer-1")).build()));
        // Runs the work routing posted to the main looper before the navigation state is read.
        ShadowLooper.idleMainLooper();

        // A full-screen modal of its own, on the HTTPS page with the encrypted token.
        assertEquals("modal_minitv-mweb-in-mshop", navigation.getCurrentNavigationGroupName());
        // The final location's navigable is the miniTV generator that builds the page's fragment.
        MiniTVFragmentGenerator generator = (MiniTVFragmentGenerator) navigation.getLastEvent()
                .getFinalNavigationState().getLocation().getNavigable();
        Uri page = generator.getUri();
        assertEquals("https", page.getScheme());
        // The "at" query parameter is a JSON object whose atData holds the encrypted token.
        JSONObject atData = new JSONObject(page.getQueryParameter("at")).getJSONObject("atData");
        // Decrypting with the server's private key and finding the expected prefix shows the app
        // encrypted to that key.
        assertTrue(decrypt(atData).startsWith("Atna|"));

        // The rendering layer shows the modal's page.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MiniTVWebFragment fragment = (MiniTVWebFragment) generator.newInstance();
        // commitNow attaches the fragment synchronously, so its web view exists before the looper
        // idles.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        RecordingWebViewShadow pageSide = Shadow.extract(fragment.getWebView());
        // The web view loaded exactly the routed page URL, token included.
        assertEquals(page.toString(), pageSide.getLastLoadedUrl());

        MiniTVJavascriptBridge device = (MiniTVJavascriptBridge) pageSide.getJavascriptInterface("miniTvJsBridge");
        assertTrue(device.isNativePlayerEnabled());
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Reports 3 GiB of total memory; 3 * 1024 * 1024 * 1024 bytes divided by 1024 gives the
        // 3145728 KB asserted below.
        memory.totalMem = 3L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(3 * 1024 * 1024, device.getTotalMemoryInKB());
        // Parsed only to prove the codecs come back as a valid JSON array; invalid JSON throws
        // JSONException.
        new JSONArray(device.getDeviceSupportedCodecs());
        MiniTVLoggerBridge logger = (MiniTVLoggerBridge) pageSide.getJavascriptInterface("miniTvLoggerBridge");
        // The page's metric event goes to the logging API, where the last recorded event must
        // carry its schema id.
        logger.recordNexusMetricEvent("{\"schemaId\":\"minitv.PlaybackStart.1\",\"producerId\":\"minitv\"}");
        List<JsonEvent> logged = LoggingApi.getEvents();
        assertEquals("minitv.PlaybackStart.1", logged.get(logged.size() - 1).getSchemaId());
        MiniTVAuthBridge auth = (MiniTVAuthBridge) pageSide.getJavascriptInterface("miniTvAuthBridge");
        assertEquals(ACCOUNT, auth.getDirectedId());
        // The auth bridge hands the page a freshly encrypted token that decrypts the same way.
        assertTrue(decrypt(new JSONObject(auth.getAccessToken()).getJSONObject("atData")).startsWith("Atna|"));
        // The page reloads itself with the current access token.
        device.refresh();
        ShadowLooper.idleMainLooper();
        // The refresh loads the same URL again and sends the token in an "at" request header.
        assertEquals(page.toString(), pageSide.getLastLoadedUrl());
        assertTrue(decrypt(new JSONObject(pageSide.getLastAdditionalHttpHeaders().get("at"))
                .getJSONObject("atData")).startsWith("Atna|"));
        // The container's load latency went to the Katal metrics endpoint once it showed.
        assertTrue(awaitKatal("MWEB_IN_MSHOP_CONTAINER_LOAD_LATENCY"));

        // The page starts the title; the player's events come back to it.
        try (MiniTVStreamServer stream = new MiniTVStreamServer()) {
            MiniTVPlayerBridge player = (MiniTVPlayerBridge) pageSide.getJavascriptInterface(MiniTVPlayerBridge.BRIDGE_NAME);
            // Playback options, analytics data and extra data are passed as JSON strings; the last
            // two are empty objects here.
            player.startNewPlayback(new JSONObject().put("src", stream.manifestUrl("trailer-1"))
                    .put("maxBitRate", "0").put("startTime", "0").toString(), "{}", "{}");
            String duration = awaitEvent(pageSide, "PLAYER_TOTAL_DURATION_EVENT");
            assertTrue(duration, duration.contains("30000"));
            // The audio track event must list the "hi" track from the manifest.
            assertTrue(awaitEvent(pageSide, "AUDIO_TRACK_LOAD_SUCCESS").contains("hi"));
        }

        // Leaving the app asks the page for picture-in-picture; the mode changes reach the page.
        fragment.onUserLeaveHint();
        // Each check reads only the last script the fragment sent to the page.
        assertTrue(last(pageSide).contains("REQUEST_PICTURE_IN_PICTURE_MODE"));
        fragment.onPictureInPictureModeChanged(true);
        assertTrue(last(pageSide).contains("\"mode\":\"OUT_OF_APP\""));
        fragment.onPictureInPictureModeChanged(false);
        assertTrue(last(pageSide).contains("\"mode\":\"NOT_ACTIVE\""));

        // Back on the page's first screen goes to the page.
        fragment.onBackPressed();
        assertTrue(last(pageSide).contains("LAST_PAGE_BACK_PRESS"));

        // The page's calls after the container has left its activity are dropped.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        device.dismissModal();
        device.setStatusBarColor("#FFFFFF", true);
    }

    /** Decrypts the token as the miniTV server does. */
    private String decrypt(JSONObject atData) throws Exception {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(serverKeys.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(
                Base64.decode(atData.getString("pk"), Base64.DEFAULT))), true);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
        String ivHex = atData.getString("iv");
        // "iv" is hex, two characters per byte; for example, "0a1b" gives the bytes 0x0a and 0x1b.
        byte[] iv = new byte[ivHex.length() / 2];
        for (int i = 0; i < iv.length; i++) {
            iv[i] = (byte) Integer.parseInt(ivHex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // GCM with a 128 bit tag; a wrong key or IV makes doFinal throw instead of returning
        // bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // "eat" is the Base64 ciphertext with its tag, decoded and decrypted to UTF-8 text.
        return new String(cipher.doFinal(Base64.decode(atData.getString("eat"), Base64.DEFAULT)),
                StandardCharsets.UTF_8);
    }

    /**
     * The last script evaluated on the page; an empty list throws IndexOutOfBoundsException.
     */
    private static String last(RecordingWebViewShadow pageSide) {
        List<String> scripts = pageSide.getScripts();
        return scripts.get(scripts.size() - 1);
    }

    /**
     * Returns false after 30 seconds rather than throwing, so the caller's assertTrue reports the
     * failure.
     */
    private boolean awaitKatal(String metric) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            // Searches the text of all logs, so the metric name may appear anywhere in them.
            if (katal.logs().toString().contains(metric)) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Returns the first evaluated script naming the event as a quoted JSON string, so a longer
     * event name with the same start does not match.
     */
    private static String awaitEvent(RecordingWebViewShadow pageSide, String name) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < deadline) {
            // The player's thread waits on the device clock, which moves as the main looper idles.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<String> scripts = pageSide.getScripts();
            for (String script : scripts) {
                if (script.contains("\"" + name + "\"")) {
                    return script;
                }
            }
            Thread.sleep(20);
        }
        // The message lists every script the page received, to show what did arrive.
        throw new AssertionError(name + " not sent; got " + pageSide.getScripts());
    }
}
