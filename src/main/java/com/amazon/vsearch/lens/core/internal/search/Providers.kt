/*
 * Supplies the image storage, network client, callback and background executors and Android
 * context that search builders pass on to the searches they create.
 */
package com.amazon.vsearch.lens.core.internal.search

import android.content.Context

import com.amazon.vsearch.lens.api.internal.NetworkManager
import com.amazon.vsearch.lens.utils.SecureImageStorage

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** What the search builders share with the LensManager that made them. */
interface LensInternalsProvider {
    fun provideSecureStorage(): SecureImageStorage

    fun provideNetworkManager(): NetworkManager

    fun provideCallbackExecutor(): Executor

    fun provideBackgroundExecutor(): ExecutorService

    fun provideContext(): Context
}
