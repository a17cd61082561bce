/*
 * Wraps a condo REST API in four asynchronous calls, each taking request headers, a request and a
 * listener. The constructor builds one Retrofit proxy with a Gson converter, a TLS-configured
 * OkHttp client and a callback executor that posts to the main looper. Each public method enqueues
 * the matching API call and adapts the listener through one shared callback factory. Data goes
 * from the caller's headers and models through an HTTP call on a background thread, then back to
 * the listener's onResponse or onFailure on the main thread.
 */
package com.amazon.mShop.packard.service;

import com.amazon.mShop.packard.model.GlowToasterChangeAddressRequestModel;
import com.amazon.mShop.packard.model.GlowToasterDismissRequestModel;
import com.amazon.mShop.packard.model.GlowToasterRequestModel;
import com.amazon.mShop.packard.model.GlowToasterResponseModel;
import com.amazon.mShop.packard.model.GlowViewModel;

import android.os.Handler;
import android.os.Looper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Client of the condo (customer delivery location) service: the location label of a page, the
 * toaster to show under it, and the toaster's dismiss and change-address calls. Calls run in the
 * background; the listener hears the answer on the main thread. The service's address is the
 * system property {@value #ENDPOINT_PROPERTY}, by default on this machine.
 */
public class CondoService {
    /**
     * Read in the constructor, so changing the property later affects only services built after
     * the change.
     */
    public static final String ENDPOINT_PROPERTY = "packard.condo.endpoint";
    static final String DEFAULT_ENDPOINT = "http://127.0.0.1:18470/";

    /**
     * Retrofit turns these annotated methods into HTTP calls relative to the base URL; the paths
     * have no leading slash, so they resolve under any path the endpoint carries instead of
     * replacing it.
     */
    interface Api {
        @GET("glow/label")
        Call<GlowViewModel> getLabel(@HeaderMap Map<String, String> headers, @Query("pageType") String pageType,
                                     @Query("storeContext") String storeContext, @Query("pageURL") String pageUrl);

        @POST("glow/toaster")
        Call<GlowToasterResponseModel> getToaster(@HeaderMap Map<String, String> headers,
                                                  @Body GlowToasterRequestModel request);

        @POST("glow/toaster/dismiss")
        Call<ResponseBody> dismissToaster(@HeaderMap Map<String, String> headers,
                                          @Body GlowToasterDismissRequestModel request);

        @POST("glow/address/change")
        Call<ResponseBody> changeAddress(@HeaderMap Map<String, String> headers,
                                         @Body GlowToasterChangeAddressRequestModel request);
    }

    private final Api api;

    public CondoService() {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY, DEFAULT_ENDPOINT);
        api = new Retrofit.Builder()
                .baseUrl(endpoint.endsWith("/") ? endpoint : endpoint + "/")
                .client(client())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(Api.class);
    }

    /**
     * The HTTP client, on the trust store of the security provider in use: OkHttp's own lookup
     * keeps the TLS platform of the first client made in the process, which need not be the
     * provider in use now.
     */
    private static OkHttpClient client() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null key store makes the factory use the platform's default trusted
            // certificates.
            factory.init((KeyStore) null);
            // The first trust manager of the default algorithm is used as the X509 manager;
            // OkHttp's sslSocketFactory overload needs this same manager alongside the factory
            // built from it.
            X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[] {trustManager}, null);
            return new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), trustManager).build();
        } catch (GeneralSecurityException e) {
            // A missing TLS algorithm or provider makes the constructor throw an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Retrofit leaves null query parameters out of the URL and encodes the page URL as a query
     * value.
     */
    public void getLabel(Map<String, String> headers, String pageType, String storeContext, String pageUrl,
                         CondoServiceListener<GlowViewModel> listener) {
        api.getLabel(headers, pageType, storeContext, pageUrl).enqueue(callback(listener));
    }

    public void getToaster(Map<String, String> headers, GlowToasterRequestModel request,
                           CondoServiceListener<GlowToasterResponseModel> listener) {
        api.getToaster(headers, request).enqueue(callback(listener));
    }

    public void dismissToaster(Map<String, String> headers, GlowToasterDismissRequestModel request,
                               CondoServiceListener<ResponseBody> listener) {
        api.dismissToaster(headers, request).enqueue(callback(listener));
    }

    public void changeAddress(Map<String, String> headers, GlowToasterChangeAddressRequestModel request,
                              CondoServiceListener<ResponseBody> listener) {
        api.changeAddress(headers, request).enqueue(callback(listener));
    }

    /**
     * All four calls share this adapter. A response is passed on whatever its HTTP status, so a
     * listener must check isSuccessful itself. onFailure receives only errors that produced no
     * response, such as network or conversion failures.
     */
    private static <T> Callback<T> callback(final CondoServiceListener<T> listener) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                listener.onResponse(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.onFailure(t);
            }
        };
    }
}
