// Stand-in for CameraX (androidx.camera, not served): records torch, zoom and focus requests; the
// torch going on or off is printed, as a user would see it.
package androidx.camera.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CameraControl {
    private final CameraInfo info;
    private volatile boolean torch;
    private volatile FocusMeteringAction focus;

    CameraControl(CameraInfo info) {
        this.info = info;
    }

    public ListenableFuture<Void> enableTorch(boolean on) {
        if (torch != on) {
            System.out.println("CAMERA torch " + (on ? "on" : "off"));
        }
        torch = on;
        return Futures.immediateFuture(null);
    }

    public boolean isTorchOn() {
        return torch;
    }

    /** Clamped to the camera's range, as CameraX does. */
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        info.zoom.postValue(ZoomState.of(ratio));
        return Futures.immediateFuture(null);
    }

    /** 0..1 across the zoom range. */
    public ListenableFuture<Void> setLinearZoom(float linear) {
        float l = Math.max(0f, Math.min(1f, linear));
        info.zoom.postValue(ZoomState.of(ZoomState.MIN + l * (ZoomState.MAX - ZoomState.MIN)));
        return Futures.immediateFuture(null);
    }

    public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
        focus = action;
        return Futures.immediateFuture(null);
    }

    public ListenableFuture<Void> cancelFocusAndMetering() {
        focus = null;
        return Futures.immediateFuture(null);
    }

    public FocusMeteringAction getFocus() {
        return focus;
    }
}
