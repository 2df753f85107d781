package com.smartfoxserver.v2.exceptions;

/** Replacement for the SmartFoxServer 2X exception that event listeners may throw. */
public class SFSException extends Exception {
    public SFSException(String message) {
        super(message);
    }
}
