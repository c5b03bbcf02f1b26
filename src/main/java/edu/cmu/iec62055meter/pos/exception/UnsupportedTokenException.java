/*
 * Checked exception, because its base class extends IOException, carrying only a message string.
 */
package edu.cmu.iec62055meter.pos.exception;

import javax.activation.UnsupportedDataTypeException;

public class UnsupportedTokenException extends UnsupportedDataTypeException {

    public UnsupportedTokenException(String s) {
        super(s);
    }

}
