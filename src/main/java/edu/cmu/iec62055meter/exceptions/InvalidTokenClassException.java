/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidTokenClassException extends Exception {

    public InvalidTokenClassException(String message) {
        super(message);
    }

}
