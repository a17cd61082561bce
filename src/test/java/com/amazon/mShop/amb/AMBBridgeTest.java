package com.amazon.mShop.amb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.amazon.mShop.amb.config.AMBConfigParser;
import com.amazon.platform.service.ShopKitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bridge from the registered provider: a page's message with the injected token is routed by
 * the plugin config to the plugin's method, whose result is evaluated as script in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AMBBridgeTest {

    private static final String CONFIG = "[{\"PluginName\":\"Echo\",\"PluginClass\":{\"Android\":\"com.amazon.mShop.amb.EchoPlugin\"},"
            + "\"APIs\":[{\"APIName\":\"echo\",\"RenderingPlatform\":[\"WebView\"]},"
            + "{\"APIName\":\"refuse\",\"RenderingPlatform\":[\"WebView\"]},"
            + "{\"APIName\":\"nativeOnly\",\"RenderingPlatform\":[\"SSNAP\"]}]}]";

    private static final String NO_REPLY = "/* no reply */";

    private WebView mWebView;
    private AMBBridge mBridge;
    private String mToken;

    @Before
    public void setUp() throws Exception {
        mWebView = new WebView(RuntimeEnvironment.getApplication());
        mBridge = ShopKitProvider.getService(AMBBridgeProvider.class).createWebBridge(new AMBExperience() { }, mWebView);
        // The shipped config lists no plugin (none is in the app); the test's plugin is configured here.
        final Field manager = AMBWebBridge.class.getDeclaredField("pluginManager");
        manager.setAccessible(true);
        final Field configs = AMBPluginManager.class.getDeclaredField("pluginConfigs");
        configs.setAccessible(true);
        configs.set(manager.get(mBridge), AMBConfigParser.INSTANCE.parse(CONFIG));

        mBridge.injectBridge();
        final String bundle = shadowOf(mWebView).getLastEvaluatedJavascript();
        final Matcher token = Pattern.compile("authToken: \"([^\"]+)\"").matcher(bundle);
        assertTrue(token.find());
        mToken = token.group(1);
    }

    private String send(String token, String api, String args) {
        mWebView.evaluateJavascript(NO_REPLY, null);
        mBridge.handleMessage("{\"callerIdentifier\":\"page\",\"authToken\":\"" + token + "\",\"pluginName\":\"Echo\","
                + "\"apiName\":\"" + api + "\",\"callbackId\":\"cb\\\"1\",\"args\":" + args + "}");
        return shadowOf(mWebView).getLastEvaluatedJavascript();
    }

    @Test
    public void authenticatedMessageIsRoutedToThePluginAndAnsweredInScript() {
        assertEquals("window.amb.executeCallback(\"cb\\\"1\",\"success\",{\"echo\":\"hello\"},false)",
                send(mToken, "echo", "{\"text\":\"hello\"}"));
    }

    @Test
    public void failuresComeBackAsFailCallbacks() {
        assertEquals("window.amb.executeCallback(\"cb\\\"1\",\"fail\",{\"message\":\"no\",\"error\":\"PERMISSION_DENIED\"},false)",
                send(mToken, "refuse", "{}"));
    }

    @Test
    public void wrongTokenUnknownApiOtherPlatformAndBadJsonGetNoReply() {
        assertEquals(NO_REPLY, send("forged", "echo", "{\"text\":\"hello\"}"));
        assertEquals(NO_REPLY, send(mToken, "missing", "{}"));
        assertEquals(NO_REPLY, send(mToken, "nativeOnly", "{}"));
        // Arguments the plugin's validator refuses: the plugin throws and nothing is sent.
        assertEquals(NO_REPLY, send(mToken, "echo", "{\"other\":1}"));
        mWebView.evaluateJavascript(NO_REPLY, null);
        mBridge.handleMessage("not json");
        assertEquals(NO_REPLY, shadowOf(mWebView).getLastEvaluatedJavascript());
    }
}
