/*
 * Token error for a data element in the wrong format; its message has an embedded newline, so it
 * prints over two lines.
 */
package edu.cmu.iec62055meter.processing.token.error;

public class FormatError extends TokenError {

    private static String NAME = "FormatError";
    private static final String MESSAGE = "One or more data elements in the token does not comply with the\n" +
            "required format for that element";

    public FormatError() {
        super(NAME, MESSAGE);
    }

}
