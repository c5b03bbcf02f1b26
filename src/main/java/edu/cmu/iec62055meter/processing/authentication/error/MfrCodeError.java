/*
 * Authentication error for a class 1 token whose MfrCode differs from the decoder's; every
 * instance has identical name and text.
 */
package edu.cmu.iec62055meter.processing.authentication.error;

public class MfrCodeError extends AuthenticationError {

    private static final String NAME = "MfrCodeError";
    private static final String VALUE = "The MfrCode value in the Class 1 token does not match the MfrCode value for the Decoder";

    public MfrCodeError() {
        super(NAME, VALUE);
    }

}
