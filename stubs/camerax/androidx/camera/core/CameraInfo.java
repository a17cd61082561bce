// Stand-in for CameraX (androidx.camera, not served): the zoom state of the bound camera.
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class CameraInfo {
    final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(ZoomState.of(ZoomState.MIN));

    public LiveData<ZoomState> getZoomState() {
        return zoom;
    }
}
