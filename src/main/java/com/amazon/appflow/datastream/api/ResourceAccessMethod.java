package com.amazon.appflow.datastream.api;

/**
 * The access method of an operation; names match the HTTP verbs.
 */
public enum ResourceAccessMethod {
    GET, POST, PUT, PATCH, DELETE
}
