package com.amazon.vsearch.lens.mshop.features.camerasearch.listeners;

/**
 * Gives the camera modes the camera's frames; the camera screen has none to give (it returns
 * null), the modes take frames from the Lens camera search.
 */
public interface CameraFrameProvider {
}
