/*
 * Token error for a data element whose value lies outside its defined range; two embedded newlines
 * make the message print over three lines.
 */
package edu.cmu.iec62055meter.processing.token.error;

public class RangeError extends TokenError {

    private static final String NAME = "RangeError";
    private static final String MESSAGE = "One or more data elements in the token have a value that is\n" +
            "outside of the defined range of values defined in the application\n" +
            "for that element";

    public RangeError() {
        super(NAME, MESSAGE);
    }

}
