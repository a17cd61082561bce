package com.amazon.mShop.packard.service;

import retrofit2.Response;

/**
 * Hears how a condo call ended: its HTTP response, or the failure that kept it from getting one.
 */
public interface CondoServiceListener<T> {
    void onResponse(Response<T> response);

    void onFailure(Throwable throwable);
}
