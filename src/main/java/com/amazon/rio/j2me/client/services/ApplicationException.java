package com.amazon.rio.j2me.client.services;

/**
 * An error answer of the service: its code and message.
 */
public class ApplicationException extends Exception {

    private final String code;

    public ApplicationException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
