/*
 * Exercises the web bridge that AMBBridgeProvider creates on a Robolectric WebView. setUp injects
 * the bridge script and pulls the auth token out of the last evaluated JavaScript, and later
 * messages carry that token. Because setUp swaps in a one-plugin config by reflection, the plugin
 * manager holds an Echo entry that routing could reach. The tests see outcomes only through the
 * WebView's last evaluated script and EchoPlugin's creation counter.
 */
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
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bridge from the registered provider: the injected script carries the bridge's token; a
 * page's message with it reaches the plugin manager, whose experience check (as shipped) lets no
 * experience call a plugin. Results of a request come back to the page as script.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AMBBridgeTest {

    /**
     * One plugin, Echo, backed by EchoPlugin and exposing an echo API for the WebView platform.
     */
    private static final String CONFIG = "[{\"PluginName\":\"Echo\",\"PluginClass\":{\"Android\":\"com.amazon.mShop.amb.EchoPlugin\"},"
            + "\"APIs\":[{\"APIName\":\"echo\",\"RenderingPlatform\":[\"WebView\"]}]}]";

    /**
     * Evaluated before each message, so an unchanged last script shows that the bridge sent no
     * reply.
     */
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

        // Injection evaluates the bridge bundle in the WebView, and the token is read back from it
        // by a regex on the authToken field.
        mBridge.injectBridge();
        final String bundle = shadowOf(mWebView).getLastEvaluatedJavascript();
        final Matcher token = Pattern.compile("authToken: \"([^\"]+)\"").matcher(bundle);
        assertTrue(token.find());
        mToken = token.group(1);
    }

    private String message(String token) {
        // The callbackId holds an escaped quote, cb"1, so the reply script must escape it again;
        // args carry the text hello.
        return "{\"callerIdentifier\":\"page\",\"authToken\":\"" + token + "\",\"pluginName\":\"Echo\","
                + "\"apiName\":\"echo\",\"callbackId\":\"cb\\\"1\",\"args\":{\"text\":\"hello\"}}";
    }

    @Test
    public void authenticatedMessageReachesTheExperienceCheckWhichRefusesIt() {
        // Reset because the counter is static and any earlier creation of the plugin would remain
        // in it.
        EchoPlugin.sCreated = 0;
        // The real token and a forged one both end with no reply, and no plugin is created in
        // either case.
        for (String token : new String[] {mToken, "forged"}) {
            mWebView.evaluateJavascript(NO_REPLY, null);
            mBridge.handleMessage(message(token));
            assertEquals(NO_REPLY, shadowOf(mWebView).getLastEvaluatedJavascript());
        }
        // Input that is not JSON is also dropped, with no reply and no exception.
        mBridge.handleMessage("not json");
        assertEquals(NO_REPLY, shadowOf(mWebView).getLastEvaluatedJavascript());
        assertEquals(0, EchoPlugin.sCreated);
    }

    @Test
    public void requestResultsComeBackAsCallbackScript() {
        // Builds a request straight from the message, bypassing handleMessage, to test how results
        // are rendered back.
        final AMBRequest request = AMBRequestImpl.Companion.fromJsMessage(new AMBExperience() { }, mBridge, message(mToken));
        assertTrue(request.isAuthenticated(mToken));
        request.succeed(Collections.singletonMap("echo", "hello"));
        // Success renders as executeCallback with the callback id, the word success, the result
        // object and false.
        assertEquals("window.amb.executeCallback(\"cb\\\"1\",\"success\",{\"echo\":\"hello\"},false)",
                shadowOf(mWebView).getLastEvaluatedJavascript());
        // Failure renders the same call with fail and a payload holding the message and the error
        // name.
        request.fail(AMBCommonError.PERMISSION_DENIED, "no");
        assertEquals("window.amb.executeCallback(\"cb\\\"1\",\"fail\",{\"message\":\"no\",\"error\":\"PERMISSION_DENIED\"},false)",
                shadowOf(mWebView).getLastEvaluatedJavascript());
    }
}
