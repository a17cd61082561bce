package com.amazon.mShop.util;

/**
 * Marks an activity that shows nothing of its own and does not stay in the back stack.
 */
public interface NonDisplayed {
}
