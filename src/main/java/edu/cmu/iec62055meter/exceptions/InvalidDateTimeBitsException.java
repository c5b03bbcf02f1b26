/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidDateTimeBitsException extends Exception {

    public InvalidDateTimeBitsException(String message) {
        super(message);
    }

}
