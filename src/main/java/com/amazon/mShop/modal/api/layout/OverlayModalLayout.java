package com.amazon.mShop.modal.api.layout;

import com.amazon.mShop.modal.api.ModalLayout;

/**
 * A modal shown over the page.
 */
public class OverlayModalLayout implements ModalLayout {
}
