/*
 * Exercises the Lens SDK under Robolectric with native graphics. A QR bitmap pushed through
 * CameraFeed.show reaches a camera search started from the preview-ready callback, and bitmaps are
 * handed straight to an image search. setUp clears CameraFeed's static bindings and frame, then
 * builds a fresh activity and LensManager, so no camera or frame carries over between tests. The
 * code helper turns ZXing matrices into bitmaps. Results arrive through listeners rather than as
 * return values, so waitFor keeps idling the main looper while it polls for them.
 */
package com.amazon.vsearch.lens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.camera.core.CameraFeed;
import androidx.fragment.app.FragmentActivity;

import com.amazon.vsearch.lens.api.LensManager;
import com.amazon.vsearch.lens.api.camera.CameraViewConfiguration;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearch;
import com.amazon.vsearch.lens.api.camerasearch.CameraSearchEventListener;
import com.amazon.vsearch.lens.api.config.ROI;
import com.amazon.vsearch.lens.api.error.LensError;
import com.amazon.vsearch.lens.api.imagesearch.ImageSearchInput;
import com.amazon.vsearch.lens.api.result.LensResult;
import com.amazon.vsearch.lens.api.search.SearchServiceType;
import com.amazon.vsearch.lens.core.LensManagerBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The Lens SDK the scanners run on: camera frames to decoded codes, pictures to decoded codes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LensCameraSearchTest {
    /**
     * Rebuilt in setUp for every test; the activity serves as both the Context and the lifecycle
     * owner of lensManager.
     */
    private FragmentActivity activity;
    private LensManager lensManager;

    /**
     * Encodes text with ZXing and returns an opaque ARGB bitmap, black where a module is set and
     * white elsewhere. ZXing can return a matrix larger than the size asked for when the format
     * needs more room, so the bitmap takes the matrix's own width and height.
     */
    static Bitmap code(BarcodeFormat format, String text, int width, int height) throws Exception {
        BitMatrix m = new MultiFormatWriter().encode(text, format, width, height);
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Row-major index y times width plus x matches createBitmap's layout with the
                // stride equal to the width; at width 400, module (3,2) lands at index 803.
                px[y * m.getWidth() + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(px, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Checks the condition before each of up to 250 rounds, each idling the main looper and then
     * sleeping 20 ms, so it gives up after about 5 seconds plus idle time; the final check lets a
     * condition met during the last round still count.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Before
    public void setUp() {
        // CameraFeed is static, so unbinding and clearing the shown frame first keeps a previous
        // test's camera or picture from feeding this one.
        CameraFeed.unbindAll();
        CameraFeed.show(null);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The manager is built against the activity that setup() has already taken through its
        // lifecycle.
        lensManager = new LensManagerBuilder().context(activity).bindToLifecycle(activity).build();
    }

    @Test
    public void cameraSearchReportsTheQrCodeInFront() throws Exception {
        // Collects every final result, though only the first one is checked.
        List<LensResult> results = new ArrayList<>();
        CameraSearch search = lensManager.obtainCameraSearchBuilder()
                .useSearchServices(SearchServiceType.QRCODE)
                .eventListener(new CameraSearchEventListener() {
                    @Override
                    public void onFinalResult(LensResult lensResult) {
                        results.add(lensResult);
                    }
                }).build();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The search starts only inside the callback given to showCameraPreviewOn, once the
        // preview is up; the lambda returns Unit.INSTANCE because the callback is a Kotlin
        // function type.
        lensManager.showCameraPreviewOn(container, new CameraViewConfiguration(), activity, () -> {
            search.start();
            return Unit.INSTANCE;
        });
        // The 400 by 400 QR is shown after the preview call and becomes what the camera reports.
        CameraFeed.show(code(BarcodeFormat.QR_CODE, "upi://pay?pa=shop@okbank", 400, 400));

        assertTrue(waitFor(() -> !results.isEmpty()));
        // The raw text comes back unchanged, and QRCODE, the only service enabled, is named as
        // responsible.
        assertEquals("upi://pay?pa=shop@okbank", results.get(0).getRawResult());
        assertEquals(SearchServiceType.QRCODE, results.get(0).getResponsibleSearchServiceType());
    }

    @Test
    public void darkFramesAreReported() throws Exception {
        List<String> events = new ArrayList<>();
        CameraSearch search = lensManager.obtainCameraSearchBuilder()
                .useSearchServices(SearchServiceType.QRCODE)
                .eventListener(new CameraSearchEventListener() {
                    @Override
                    public void onCameraSearchReceiveDarkScene() {
                        events.add("dark");
                    }
                }).build();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        lensManager.showCameraPreviewOn(container, new CameraViewConfiguration(), activity, () -> {
            search.start();
            return Unit.INSTANCE;
        });
        // A uniform near-black 320 by 240 frame with no code in it; the listener records only the
        // dark-scene event, so that event alone passes the test.
        Bitmap night = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        night.eraseColor(0xff0a0a0a);
        CameraFeed.show(night);

        assertTrue(waitFor(() -> !events.isEmpty()));
    }

    @Test
    public void imageSearchDecodesBarcodesAndReportsPicturesWithoutCodes() throws Exception {
        List<LensResult> results = new ArrayList<>();
        List<LensError> errors = new ArrayList<>();
        // The image search enables both the QR and barcode services and reports through two
        // Kotlin-function callbacks, one for results and one for errors.
        com.amazon.vsearch.lens.api.imagesearch.ImageSearch search = lensManager.obtainImageSearchBuilder()
                .useImageSearchServices(SearchServiceType.QRCODE, SearchServiceType.BARCODE)
                .resultCallback(r -> {
                    results.add(r);
                    return Unit.INSTANCE;
                })
                .errorCallback(e -> {
                    errors.add(e);
                    return Unit.INSTANCE;
                }).build();
        // An EAN-13 at 400 by 160; the ROI spans the whole bitmap, so the decoder is given every
        // pixel.
        Bitmap barcode = code(BarcodeFormat.EAN_13, "8901030865275", 400, 160);
        search.process(new ImageSearchInput.Bitmap(barcode, new ROI(0, 0, barcode.getWidth(), barcode.getHeight())));
        assertTrue(waitFor(() -> !results.isEmpty()));
        assertEquals("8901030865275", results.get(0).getRawResult());
        // Both services are enabled, but the one-dimensional code is credited to BARCODE.
        assertEquals(SearchServiceType.BARCODE, results.get(0).getResponsibleSearchServiceType());

        // An all-white picture with no code; the same search object handles this second call and
        // is expected to report NO_RESULT through the error callback.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        search.process(new ImageSearchInput.Bitmap(blank, new ROI(0, 0, 200, 200)));
        assertTrue(waitFor(() -> !errors.isEmpty()));
        assertEquals(LensError.NO_RESULT, errors.get(0).getCode());
    }
}
