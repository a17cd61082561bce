// Stand-in for CameraX (androidx.camera, not served): shows the latest preview picture, scaled to fill.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private volatile Bitmap frame;
    private final Preview.SurfaceProvider surfaceProvider = picture -> {
        frame = picture;
        invalidate();
    };

    public PreviewView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public Bitmap getBitmap() {
        Bitmap f = frame;
        return f == null ? null : f.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap f = frame;
        if (f != null) {
            // Stretches the frame to the whole view, where CameraX's default FILL_CENTER keeps the
            // aspect ratio and crops.
            canvas.drawBitmap(f, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
