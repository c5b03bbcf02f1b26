/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidUnitsPurchasedException extends Exception {

    public InvalidUnitsPurchasedException(String message) {
        super(message);
    }

}
