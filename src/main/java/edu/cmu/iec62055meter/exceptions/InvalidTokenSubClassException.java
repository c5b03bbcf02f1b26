/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidTokenSubClassException extends Exception {

    public InvalidTokenSubClassException(String message) {
        super(message);
    }

}
