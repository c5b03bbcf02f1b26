/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidRNDNoException extends Exception {

    public InvalidRNDNoException(String message) {
        super(message);
    }

}
