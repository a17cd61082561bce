// Stand-in for CameraX (androidx.camera, not served): a bound size and a fallback rule.
package androidx.camera.core.resolutionselector;

import android.util.Size;

public class ResolutionStrategy {
    public static final int FALLBACK_RULE_CLOSEST_LOWER = 3;

    public ResolutionStrategy(Size boundSize, int fallbackRule) {
    }
}
