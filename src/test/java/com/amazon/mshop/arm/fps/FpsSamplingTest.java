/*
 * Drives FPS sampling under Robolectric with a paused Choreographer. The test finds the
 * AppStartupEventListener among the listeners of the registered start-up initializer, starts it
 * with a set-up activity, and fires a page load so samples carry an experience id. It then
 * advances the main looper's clock one frame at a time. Samples are read under the lock of the
 * SampleBuffer held by the FpsInstrumentation singleton, with polling because they are not there
 * as soon as the frames run.
 */
package com.amazon.mshop.arm.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.amazon.mShop.startup.AppStartupListener;
import com.amazon.mShop.startup.AppStartupListenerInitializer;
import com.amazon.platform.extension.RegistryFactory;
import com.amazon.platform.extension.internal.ExtensionRegistryImpl;
import com.amazon.platform.extension.web.PageLoadEventDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import metrics.FpsSample;
import metrics.SampleBuffer;

/**
 * FPS sampling started by the registered start-up listener: while an activity is in the
 * foreground each second of Choreographer frames gives one sample, stamped with the page the
 * registered page-load listener last saw.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FpsSamplingTest {

    @Test
    public void framesOfEachSecondInTheForegroundGiveOneSample() throws Exception {
        // A 60 Hz display: a frame each 16 ms as the clock advances.
        ShadowChoreographer.setPaused(true);
        // Because the Choreographer is paused, frames come only as the looper clock moves, so
        // frames() decides exactly how many are drawn.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The initializer is fetched by its extension-point id from the concrete registry. Only
        // AppStartupEventListener instances are started, so no other start-up listener runs in
        // this test.
        final AppStartupListenerInitializer initializer = (AppStartupListenerInitializer) ((ExtensionRegistryImpl) RegistryFactory
                .getRegistry()).getExtensionPointInitializer("com.amazon.shopkit2.AppStartupListenerInitializerImpl");
        final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        final Activity activity = controller.get();
        for (AppStartupListener listener : initializer.getAppStartupListeners()) {
            if (listener instanceof AppStartupEventListener) {
                listener.onAppStartup(activity);
            }
        }
        // Samples are expected to carry only the path of this URL, with the host and the ?ref=nav
        // query left out.
        new PageLoadEventDispatcher().fireOnPageLoaded(new WebView(RuntimeEnvironment.getApplication()),
                "http://127.0.0.1/gp/cart/view.html?ref=nav");
        assertTrue(AppLifecycleListener.isAppOnForeground());

        // 220 frames of 16 ms move the clock 3520 ms. That covers three whole one-second windows,
        // which is why exactly three samples are expected.
        frames(220);
        final List<FpsSample> samples = waitForSamples(3);
        assertEquals(3, samples.size());
        for (FpsSample sample : samples) {
            assertEquals("/gp/cart/view.html", sample.experienceId);
            // Each one-second window of 16 ms frames holds 1000 / 16 = 62.5 frames. The 1.0
            // tolerance allows for a frame more or less at the window edges.
            assertEquals(62.5, sample.fps, 1.0);
        }
        // Setting the list to null means any sample added from now on would make it non-null,
        // which the background check looks for.
        FpsInstrumentation.getInstance().getFrameLocalInfo().getSampleBuffer().samples = null;

        // In the background the frames are still counted, but no sample is kept.
        controller.pause().stop();
        assertFalse(AppLifecycleListener.isAppOnForeground());
        // 150 more frames move the clock 2400 ms past the pause. The real-time sleep lets any
        // asynchronous sampling finish before the buffer is checked.
        frames(150);
        Thread.sleep(300);
        assertNull(FpsInstrumentation.getInstance().getFrameLocalInfo().getSampleBuffer().samples);
    }

    /** Lets the clock run frame by frame: each step is one vsync. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, reading under buffer.lock and returning
     * a copy so later appends don't change the caller's list. On timeout it returns whatever is
     * there (empty for a null list), and the caller's size assertion reports the shortfall.
     */
    private static List<FpsSample> waitForSamples(int count) throws InterruptedException {
        final SampleBuffer buffer = FpsInstrumentation.getInstance().getFrameLocalInfo().getSampleBuffer();
        for (int i = 0; i < 100; i++) {
            synchronized (buffer.lock) {
                if (buffer.samples != null && buffer.samples.size() >= count) {
                    return new ArrayList<>(buffer.samples);
                }
            }
            Thread.sleep(50);
        }
        synchronized (buffer.lock) {
            return buffer.samples == null ? new ArrayList<>() : new ArrayList<>(buffer.samples);
        }
    }
}
