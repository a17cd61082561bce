package com.amazon.mShop.modal.api;

/**
 * A way of laying out a modal (full screen with a top bar, or an overlay).
 */
public interface ModalLayout {
}
