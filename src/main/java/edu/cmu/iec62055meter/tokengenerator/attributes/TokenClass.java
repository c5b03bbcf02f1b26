/*
 * Represents the 2-bit class field of a token. The constructor stores the code of the chosen Type
 * as a BitString, and the static getTokenClassType maps a received 2-bit string back to an
 * instance.
 */
package edu.cmu.iec62055meter.tokengenerator.attributes;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.exceptions.InvalidTokenClassException;

public class TokenClass implements TokenAttribute {
    private final String NAME = "Class";
    private BitString bitString = new BitString("0");

    /**
     * Each constant carries its two-bit code, and together they cover all four values from 00 to
     * 11.
     */
    public enum Type {
        CREDIT_TRANSFER("00"),
        NON_METER_SPECIFIC_MANAGEMENT_CLASS("01"),
        METER_SPECIFIC_MANAGEMENT_CLASS("10"),
        RESERVED_FOR_FUTURE_ASSIGNMENT_CLASS("11");

        public String bitSequence = "";

        Type(String bitSequence) {
            this.bitSequence = bitSequence;
        }


        public String getBitSequence() {
            return this.bitSequence;
        }
    }

    private Type type;

    /**
     * The bit string is fixed here from type; setBitString can later replace it without changing
     * type, after which getType and getBitString may disagree.
     */
    public TokenClass(Type type) {
        this.type = type;
        bitString = new BitString(type.getBitSequence(), type.toString());
    }

    @Override
    public String getName() {
        return this.NAME;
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

    public TokenClass.Type getType() {
        return type;
    }

    public static TokenClass getTokenClassType(BitString checkBitString) throws InvalidTokenClassException {
        TokenClass tokenClass = null;
        final int CLASS_TYPE_BITS = 2;
        final String INVALID_CLASS_SPECIFIED = "Invalid class specified";

        // Length is checked before the code: any length other than two throws, while a well-formed
        // but unrecognised code returns null, so callers need both an exception handler and a null
        // check.
        if (checkBitString.getBitString().length() == CLASS_TYPE_BITS) {
            String bitString = checkBitString.getBitString();

            // Only the credit transfer class is recognised; any other bit sequence yields null
            if (bitString.equals(Type.CREDIT_TRANSFER.getBitSequence())) {
                tokenClass = new TokenClass(Type.CREDIT_TRANSFER);
            }
            return tokenClass;
        } else
            throw new InvalidTokenClassException(INVALID_CLASS_SPECIFIED);
    }

}
