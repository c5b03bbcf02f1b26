/*
 * Authentication error for a token whose carried CRC disagrees with the one computed from its
 * data; every instance has the same name and text.
 */
package edu.cmu.iec62055meter.processing.authentication.error;

public class CRCError extends AuthenticationError {

    private static String NAME = "CRCError";
    private static String ERROR_VALUE = "The CRC value in the token is different to the CRC value as calculated from the data in the token";

    public CRCError() {
        super(NAME, ERROR_VALUE);
    }

}
