package com.amazon.mShop.router;

/**
 * Routes requests between the app's screens; the type a screen's scope hands it out under.
 */
public interface Router {
}
