package com.amazon.appunique.splashscreen

/**
 * Tells whether the launch screen (StartupActivity) is done, so chrome may show over the app.
 */
interface SplashScreenService {
    val isSplashscreenComplete: Boolean
}
