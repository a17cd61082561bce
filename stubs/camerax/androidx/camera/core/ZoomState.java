// Stand-in for CameraX (androidx.camera, not served): a zoom ratio within the range 1..8.
package androidx.camera.core;

public class ZoomState {
    /**
     * A fixed range, while CameraX reports each camera's own zoom limits.
     */
    static final float MIN = 1f;
    static final float MAX = 8f;
    private final float ratio;

    private ZoomState(float ratio) {
        this.ratio = ratio;
    }

    static ZoomState of(float ratio) {
        return new ZoomState(Math.max(MIN, Math.min(MAX, ratio)));
    }

    public float getZoomRatio() {
        return ratio;
    }

    public float getMinZoomRatio() {
        return MIN;
    }

    public float getMaxZoomRatio() {
        return MAX;
    }

    public float getLinearZoom() {
        return (ratio - MIN) / (MAX - MIN);
    }
}
