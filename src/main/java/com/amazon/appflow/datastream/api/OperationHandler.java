package com.amazon.appflow.datastream.api;

import aapi.client.core.untyped.Entity;

import androidx.annotation.NonNull;

import java.util.concurrent.CompletableFuture;

/**
 * Executes an operation for a client; the entity arrives through the future.
 */
public interface OperationHandler {
    @NonNull
    CompletableFuture<Entity> execute(@NonNull Operation operation, @NonNull String attUserKey)
            throws UndeliverableException;
}
