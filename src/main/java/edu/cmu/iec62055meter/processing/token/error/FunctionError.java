/*
 * Token error for a token whose function is not implemented; the name and message are fixed.
 */
package edu.cmu.iec62055meter.processing.token.error;

public class FunctionError extends TokenError {

    private static final String NAME = "FunctionError";
    private static final String MESSAGE = "The particular function to execute the token is not implemented";

    public FunctionError() {
        super(NAME, MESSAGE);
    }

}
