/*
 * Concrete base for token errors, forwarding name and description to Error; subclasses fix both
 * values.
 */
package edu.cmu.iec62055meter.processing.token.error;

public class TokenError extends edu.cmu.iec62055meter.processing.Error {

    public TokenError(String name, String errorCodeValue) {
        super(name, errorCodeValue);
    }

}
