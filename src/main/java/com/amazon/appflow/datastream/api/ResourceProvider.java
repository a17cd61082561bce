package com.amazon.appflow.datastream.api;

/**
 * Executes the operations whose path starts with the prefix it is registered for.
 */
public interface ResourceProvider extends OperationHandler {
}
