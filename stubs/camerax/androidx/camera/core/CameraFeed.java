// Stand-in for CameraX (androidx.camera, not served): the scene in front of the lens. A test shows
// a picture with show(bitmap); a run names it with -Dcamera.scene=<image file> or
// -Dcamera.scene=qr:<text> (a QR code of the text, drawn with ZXing). While a camera is bound, its
// frames (YUV_420_888, built from the picture's pixels) go to the bound ImageAnalysis and the
// picture to the Preview. A scene that can't be read is said so on the console and the camera
// shows nothing.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class CameraFeed {
    private static final long FRAME_INTERVAL_MS = 40;
    private static volatile Bitmap scene;
    private static volatile byte[] luma;
    private static volatile Bound bound;

    private CameraFeed() {
    }

    /** Points the camera at a picture; null shows nothing (no frames). */
    public static synchronized void show(Bitmap picture) {
        scene = picture;
        luma = picture == null ? null : toLuma(picture);
    }

    /** The camera bound now, or null. */
    public static Camera camera() {
        Bound b = bound;
        return b == null ? null : b.camera;
    }

    static Bitmap load(String scene) {
        if (!scene.startsWith("qr:")) {
            // Read with java.nio: the framework's file reading goes through a descriptor the host can't open.
            try {
                byte[] bytes = Files.readAllBytes(Paths.get(scene));
                Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (picture == null) {
                    System.out.println("CAMERA scene " + scene + " is no picture");
                }
                return picture;
            } catch (IOException e) {
                System.out.println("CAMERA scene " + scene + " can't be read: " + e);
                return null;
            }
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(scene.substring(3), BarcodeFormat.QR_CODE, 600, 600);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    static byte[] toLuma(Bitmap bitmap) {
        int w = bitmap.getWidth() & ~1;
        int h = bitmap.getHeight() & ~1;
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] y = new byte[w * h];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            y[i] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
        }
        return y;
    }

    /** Used by ProcessCameraProvider. */
    public static Camera bindFrom(Preview preview, ImageAnalysis analysis) {
        unbindAll();
        String configured = System.getProperty("camera.scene");
        if (scene == null && configured != null) {
            show(load(configured));
        }
        Bound b = new Bound(preview, analysis);
        bound = b;
        b.start();
        return b.camera;
    }

    /** Used by ProcessCameraProvider. */
    public static void unbindAll() {
        Bound b = bound;
        bound = null;
        if (b != null) {
            b.running = false;
        }
    }

    private static final class Bound extends Thread {
        final CameraInfo info = new CameraInfo();
        final CameraControl control = new CameraControl(info);
        final Camera camera = new Camera() {
            @Override
            public CameraControl getCameraControl() {
                return control;
            }

            @Override
            public CameraInfo getCameraInfo() {
                return info;
            }
        };
        final Preview preview;
        final ImageAnalysis analysis;
        final Handler main = new Handler(Looper.getMainLooper());
        volatile boolean running = true;
        Bitmap shown;

        Bound(Preview preview, ImageAnalysis analysis) {
            super("camera-feed");
            setDaemon(true);
            this.preview = preview;
            this.analysis = analysis;
        }

        @Override
        public void run() {
            while (running) {
                Bitmap picture;
                byte[] y;
                synchronized (CameraFeed.class) {
                    picture = scene;
                    y = luma;
                }
                if (picture != null && picture != shown && preview != null
                        && preview.getSurfaceProvider() != null) {
                    shown = picture;
                    Preview.SurfaceProvider provider = preview.getSurfaceProvider();
                    main.post(() -> provider.onFrame(picture));
                }
                if (y != null && analysis != null) {
                    analysis.offer(new Frame(y, picture.getWidth() & ~1, picture.getHeight() & ~1));
                }
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** A YUV_420_888 frame: the luma plane, and neutral chroma planes at half size. */
    private static final class Frame implements ImageProxy {
        private final YuvImage image;

        Frame(byte[] y, int width, int height) {
            image = new YuvImage(y, width, height);
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public int getWidth() {
            return image.getWidth();
        }

        @Override
        public int getHeight() {
            return image.getHeight();
        }

        @Override
        public void close() {
            image.close();
        }
    }

    private static final class YuvImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        YuvImage(byte[] y, int width, int height) {
            mIsImageValid = true;
            this.width = width;
            this.height = height;
            byte[] chroma = new byte[(width / 2) * (height / 2)];
            // The chroma planes hold the neutral value 128, so every frame is gray scale, while a
            // real camera's YUV_420_888 frames carry the scene's color.
            java.util.Arrays.fill(chroma, (byte) 128);
            planes = new Plane[]{
                    new YuvPlane(y, width), new YuvPlane(chroma, width / 2), new YuvPlane(chroma.clone(), width / 2)};
            setCropRect(new Rect(0, 0, width, height));
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            // Every frame has timestamp 0, while android.media.Image gives each camera frame its
            // capture time in nanoseconds.
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }

    private static final class YuvPlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        YuvPlane(byte[] data, int rowStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
