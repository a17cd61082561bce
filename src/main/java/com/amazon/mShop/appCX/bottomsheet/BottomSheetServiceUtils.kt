package com.amazon.mShop.appCX.bottomsheet

import android.os.Handler
import android.os.Looper

/**
 * Runs work against the bottom sheet controller on the main thread, where the controller's views
 * live. The controller is null while none has been created (no program frame yet).
 */
object BottomSheetServiceUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runWhenServiceIsReady(block: (AppCXBottomSheetController?) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block(AppCXBottomSheetController.getInstance())
        } else {
            mainHandler.post { block(AppCXBottomSheetController.getInstance()) }
        }
    }
}
