/*
 * Abstract base for authentication errors; each subclass passes a fixed name and description up to
 * Error.
 */
package edu.cmu.iec62055meter.processing.authentication.error;

public abstract class AuthenticationError extends edu.cmu.iec62055meter.processing.Error {

    public AuthenticationError(String name, String errorCodeValue) {
        super(name, errorCodeValue);
    }

}
