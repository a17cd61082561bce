/*
 * Logs debug and warning messages under one shared tag, and saves Lens pictures as JPEG files with
 * random UUID names in a lens_images folder of the app's files directory. There is one storage
 * object per process, created on the first getInstance call with double-checked locking; later
 * calls ignore their context.
 */
package com.amazon.vsearch.lens.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

private const val TAG = "LensSDK"

fun logDebug(message: String) {
    Log.d(TAG, message)
}

fun logWarning(message: String, throwable: Throwable? = null) {
    Log.w(TAG, message, throwable)
}

/**
 * Keeps the pictures the Lens screens search in the app's private files, under random names.
 */
class SecureImageStorage private constructor(private val dir: File) {

    fun store(bitmap: Bitmap): Uri {
        dir.mkdirs()
        val file = File(dir, UUID.randomUUID().toString() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    fun clear() {
        // Deletes each file in the folder but keeps the folder itself; nothing happens if the
        // folder does not exist yet.
        dir.listFiles()?.forEach { it.delete() }
    }

    companion object {
        @Volatile
        private var instance: SecureImageStorage? = null

        @JvmStatic
        fun getInstance(context: Context): SecureImageStorage =
            instance ?: synchronized(this) {
                instance ?: SecureImageStorage(File(context.filesDir, "lens_images")).also { instance = it }
            }
    }
}
