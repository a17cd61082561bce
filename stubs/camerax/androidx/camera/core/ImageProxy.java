// Stand-in for CameraX (androidx.camera, not served): one analysis frame.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    Image getImage();

    int getWidth();

    int getHeight();

    @Override
    void close();
}
