/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidBaseDateException extends Exception {

    public InvalidBaseDateException(String message) {
        super(message);
    }

}
