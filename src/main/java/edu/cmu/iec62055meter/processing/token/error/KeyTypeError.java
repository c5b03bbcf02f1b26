/*
 * Token error for a key change the key change rules forbid; its message holds a newline and prints
 * over two lines.
 */
package edu.cmu.iec62055meter.processing.token.error;

public class KeyTypeError extends TokenError {

    private static String NAME = "KeyTypeError";
    private static final String MESSAGE = "The key may not be changed to this type in accordance with the\n" +
            "key change rules given in 6.5.2.4.";

    public KeyTypeError() {
        super(NAME, MESSAGE);
    }

}
