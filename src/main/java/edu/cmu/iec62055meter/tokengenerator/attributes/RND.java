/*
 * Holds a 4-bit token field, either filled from the low four bits of the current epoch time in
 * milliseconds or rebuilt from a received 4-bit string.
 */
package edu.cmu.iec62055meter.tokengenerator.attributes;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.exceptions.InvalidRNDNoException;

import java.util.Calendar;

public class RND implements TokenAttribute {
    private final String NAME = "RND";
    private BitString bitString;

    public RND() {
    }

    public RND(BitString randomNo) {
        this.setBitString(randomNo);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public BitString getBitString() {
        return bitString;
    }

    public void setBitString(BitString bitString) {
        this.bitString = bitString;
    }

    @Override
    public String toString() {
        return getBitString().toString();
    }

    public RND generateBits() {
        long currentMillisTime = Calendar.getInstance().getTimeInMillis();
        String millisInBinary = Long.toBinaryString(currentMillisTime);
        // Keeps the last four binary digits, so the value ranges from 0 to 15 and changes every
        // millisecond; an epoch time ending in 1011 in binary gives "1011".
        setBitString(new BitString(millisInBinary.substring(millisInBinary.length() - 4, millisInBinary.length())));
        return this;
    }

    public static RND getRandomNo(BitString bitString) throws InvalidRNDNoException {
        final String BITSTRING_LENGTH_ERROR_MESSAGE = "Error with the provided length of the bitstring";
        RND rnd = new RND();
        // Any length other than four throws, so a decoded field always has exactly four bits.
        if (bitString.getBitString().length() == 4) {
            rnd.setBitString(bitString);
            return rnd;
        } else
            throw new InvalidRNDNoException(BITSTRING_LENGTH_ERROR_MESSAGE);
    }

}
