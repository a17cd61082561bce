// Stand-in for CameraX (androidx.camera, not served): what can be bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
}
