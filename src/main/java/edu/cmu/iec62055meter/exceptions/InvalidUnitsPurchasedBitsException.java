/*
 * Checked exception that carries only the caller's message text.
 */
package edu.cmu.iec62055meter.exceptions;

public class InvalidUnitsPurchasedBitsException extends Exception {

    public InvalidUnitsPurchasedBitsException(String message) {
        super(message);
    }

}
