package com.printer.sdk.easyconfig.exception;

/**
 * Thrown when a call is given an illegal argument.
 */
public class ParameterErrorException extends Exception {
    public ParameterErrorException(String message) {
        super(message);
    }
}
