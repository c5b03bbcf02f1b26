/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidTokenException extends Exception {

    public InvalidTokenException(String message) {
        super(message);
    }

}
