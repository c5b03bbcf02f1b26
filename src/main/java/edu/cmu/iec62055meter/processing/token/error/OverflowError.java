/*
 * Token error for a token that would overflow the credit register, so it is not accepted; the
 * message prints over two lines.
 */
package edu.cmu.iec62055meter.processing.token.error;

public class OverflowError extends TokenError {

    private static String NAME = "OverflowError";
    private static final String MESSAGE = "The credit register in the payment meter would overflow if the\n" +
            "token were to be accepted; the token is not accepted";

    public OverflowError() {
        super(NAME, MESSAGE);
    }

}
