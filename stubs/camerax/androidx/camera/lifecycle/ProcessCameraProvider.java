// Stand-in for CameraX (androidx.camera, not served): binds use cases to the one back camera,
// whose frames come from CameraFeed, until unbound or the owner is destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraFeed;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public boolean hasCamera(CameraSelector selector) {
        // Unlike CameraX, which checks the device's cameras, any back-facing selector gives true
        // here.
        return selector.getLensFacing() == CameraSelector.LENS_FACING_BACK;
    }

    /**
     * The selector is ignored and only the last Preview and ImageAnalysis count, unlike CameraX,
     * which picks the camera by selector and binds every use case.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        Preview preview = null;
        ImageAnalysis analysis = null;
        for (UseCase useCase : useCases) {
            if (useCase instanceof Preview) {
                preview = (Preview) useCase;
            } else if (useCase instanceof ImageAnalysis) {
                analysis = (ImageAnalysis) useCase;
            }
        }
        Camera camera = CameraFeed.bindFrom(preview, analysis);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbindAll();
            }
        });
        return camera;
    }

    public void unbindAll() {
        CameraFeed.unbindAll();
    }
}
