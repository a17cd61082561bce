// Stand-in for CameraX (androidx.camera, not served): the preview use case feeding a PreviewView.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public interface SurfaceProvider {
        /**
         * CameraX hands a SurfaceRequest to onSurfaceRequested instead of passing bitmaps.
         */
        void onFrame(android.graphics.Bitmap frame);
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static class Builder {
        public Builder setResolutionSelector(ResolutionSelector selector) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
