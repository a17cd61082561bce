// Stand-in for CameraX (androidx.camera, not served): a focus request on one point.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    private final MeteringPoint point;
    private final long autoCancelMillis;

    FocusMeteringAction(MeteringPoint point, long autoCancelMillis) {
        this.point = point;
        this.autoCancelMillis = autoCancelMillis;
    }

    public MeteringPoint getPoint() {
        return point;
    }

    /** 0 when auto-cancel is disabled. */
    public long getAutoCancelDurationInMillis() {
        return autoCancelMillis;
    }

    public static class Builder {
        private final MeteringPoint point;
        private long autoCancelMillis = 5000;

        public Builder(MeteringPoint point, int flags) {
            // The flags are ignored, while CameraX meters the point only for the modes the flags
            // name.
            this.point = point;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            autoCancelMillis = unit.toMillis(duration);
            return this;
        }

        public Builder disableAutoCancel() {
            autoCancelMillis = 0;
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, autoCancelMillis);
        }
    }
}
