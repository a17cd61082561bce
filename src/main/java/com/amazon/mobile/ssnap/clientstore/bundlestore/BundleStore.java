/*
 * Fetches a file by URI, first from the FileStore under the given cache policy and, on a miss,
 * over HTTP with OkHttp. Downloaded bytes are stored before the file is returned. The result
 * records whether it came from the cache or the network.
 */
package com.amazon.mobile.ssnap.clientstore.bundlestore;

import android.net.Uri;

import bolts.Task;

import com.amazon.mobile.ssnap.clientstore.featurestore.FetchResponse;
import com.amazon.mobile.ssnap.clientstore.filestore.FileStore;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives features' bundles and static assets as files: the kept copy when there is one, else a
 * download that is then kept.
 */
public class BundleStore {
    private final OkHttpClient mOkHttpClient;
    private final FileStore mFileStore;

    public BundleStore(OkHttpClient okHttpClient, FileStore fileStore) {
        mOkHttpClient = okHttpClient;
        mFileStore = fileStore;
    }

    public Task<FetchResponse<File>> getBundleAsync(final FileStore.CachePolicy cachePolicy, final Uri uri) {
        final String address = uri.toString();
        // The URI string is the cache key. This lookup runs on the caller's thread, and a hit
        // returns an already completed task.
        File kept = mFileStore.get(cachePolicy, address);
        if (kept != null) {
            return Task.forResult(new FetchResponse<>(kept, FetchResponse.FetchSource.CACHE));
        }
        return Task.callInBackground(() -> {
            Request request = new Request.Builder().url(address).build();
            try (Response response = mOkHttpClient.newCall(request).execute()) {
                // A non-2xx status faults the task with an IOException, for example "<address>:
                // HTTP 404", and nothing is stored. Try-with-resources closes the response either
                // way.
                if (!response.isSuccessful()) {
                    throw new IOException(address + ": HTTP " + response.code());
                }
                File file = mFileStore.put(cachePolicy, address, response.body().bytes());
                return new FetchResponse<>(file, FetchResponse.FetchSource.REMOTE);
            }
        });
    }
}
