/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidCRCBitsException extends Exception {

    public InvalidCRCBitsException(String message) {
        super(message);
    }

}
