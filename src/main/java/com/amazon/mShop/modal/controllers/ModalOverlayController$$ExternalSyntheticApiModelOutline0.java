/*
 * Declares an empty final class with no members in this package.
 */
package com.amazon.mShop.modal.controllers;

public final class ModalOverlayController$$ExternalSyntheticApiModelOutline0 {}
