package com.amazon.mShop.modal.api.layout;

import com.amazon.mShop.modal.api.ModalLayout;

/**
 * A modal covering the screen, with the modal top bar.
 */
public class FullScreenModalLayout implements ModalLayout {
}
