// Stand-in for CameraX (androidx.camera, not served): the requested output resolution.
package androidx.camera.core.resolutionselector;

public class ResolutionSelector {
    public static class Builder {
        public Builder setResolutionStrategy(ResolutionStrategy strategy) {
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector();
        }
    }
}
