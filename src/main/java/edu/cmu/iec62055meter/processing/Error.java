package edu.cmu.iec62055meter.processing;

/**
 * Base of the authentication, token and validation errors: a checked exception whose message
 * carries the error's name and text.
 */
public class Error extends Exception {

    public Error(String name, String errorCodeValue) {
        super(name + ": " + errorCodeValue);
    }

}
