package com.amazon.mShop.web;

/**
 * An activity that can show its content as a modal.
 */
public interface ModalContext {
    boolean isModalEnabled();
}
