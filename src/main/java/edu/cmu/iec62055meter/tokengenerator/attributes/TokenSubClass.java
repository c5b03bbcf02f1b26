/*
 * Represents the 4-bit sub class field of a token and maps each Type to its code and back.
 * getBitString builds a fresh BitString from the stored type on every call, so there is no
 * separate bit state to keep in step.
 */
package edu.cmu.iec62055meter.tokengenerator.attributes;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.exceptions.InvalidTokenSubClassException;

public class TokenSubClass implements TokenAttribute {

    private Type type;
    private final String NAME = "SubClass";

    /**
     * Five codes are defined, 0000 to 0100; the other eleven four-bit values have no constant.
     */
    public enum Type {
        ELECTRICITY("0000"),
        WATER("0001"),
        GAS("0010"),
        TIME("0011"),
        CURRENCY("0100");

        private String bitSequence = "";

        Type(String bitSequence) {
            this.bitSequence = bitSequence;
        }

        public String getBitSequence() {
            return this.bitSequence;
        }
    }

    public TokenSubClass(Type type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public BitString getBitString() {
        return new BitString(this.type.getBitSequence());
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        // Returns the constant's name, such as ELECTRICITY, not the bits that the other attributes
        // print.
        return type.toString();
    }

    public static TokenSubClass getTokenSubClassType(BitString checkBitString) throws InvalidTokenSubClassException {
        TokenSubClass tokenSubClass = null;
        final int SUB_CLASS_TYPE_BITS = 4;
        final String INVALID_SUB_CLASS_SPECIFIED = "Invalid sub class specified";

        // Any length other than four throws, before the code is compared.
        if (checkBitString.getBitString().length() == SUB_CLASS_TYPE_BITS) {
            String bitString = checkBitString.getBitString();

            // Only the electricity sub class is recognised; any other bit sequence yields null
            if (bitString.equals(Type.ELECTRICITY.getBitSequence())) {
                tokenSubClass = new TokenSubClass(Type.ELECTRICITY);
            }
            return tokenSubClass;
        } else
            throw new InvalidTokenSubClassException(INVALID_SUB_CLASS_SPECIFIED);
    }
}
