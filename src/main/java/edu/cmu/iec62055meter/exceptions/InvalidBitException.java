/*
 * Checked exception whose message joins the given lines with newlines.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidBitException extends Exception {

    public InvalidBitException(String[] messages) {
        super(String.join("\n", messages));
    }

}
