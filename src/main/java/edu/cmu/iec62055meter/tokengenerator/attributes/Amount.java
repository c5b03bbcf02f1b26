/*
 * Converts a purchased quantity to and from a 16-bit field. The quantity is scaled by ten, packed
 * by the nested Float214 into a 2-bit exponent and a 14-bit mantissa, and stored as a zero-padded
 * BitString. generateAmountBits must be called after the quantity is set, because getBitString
 * only returns what was last stored. The static getUnitsPurchasedFromBitString runs the reverse
 * path and builds a new Amount.
 */
package edu.cmu.iec62055meter.tokengenerator.attributes;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.exceptions.InvalidUnitsPurchasedBitsException;
import edu.cmu.iec62055meter.exceptions.InvalidUnitsPurchasedException;

import java.math.BigInteger;

public class Amount implements TokenAttribute {

    private final String NAME = "Amount";

    private double unitsPurchased;

    /**
     * Stays "0" until generateAmountBits succeeds; an out-of-range quantity leaves the previous
     * value in place because the exception is only printed.
     */
    private BitString bitString = new BitString("0");

    public Amount() {
    }

    public Amount(double unitsPurchased) {
        this.unitsPurchased = unitsPurchased;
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

    public double getAmountPurchased() {
        return unitsPurchased;
    }

    public void setAmountPurchased(double unitsPurchased) {
        this.unitsPurchased = unitsPurchased;
    }

    @Override
    public String toString() {
        return getBitString().toString();
    }

    public Amount generateAmountBits() {
        try {
            Float214 float214 = new Float214();
            // Keeps one decimal place by scaling: 12.34 becomes 123 after the cast truncates,
            // which decodes back as 12.3.
            int scaledUnits = (int) (unitsPurchased * 10);
            double amountBits = float214.convertToBitString(scaledUnits);
            setBitString(new BitString(padTo16Digits(Integer.toBinaryString((int) amountBits))));


        } catch (InvalidUnitsPurchasedException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * The 16-bit value is exponent << 14 plus mantissa. Each exponent step subtracts 2^14 and
     * divides by ten, so the largest input, 18201624, ends at exponent 3 and mantissa 16383, with
     * all sixteen bits set.
     */
    static class Float214 {
        public double convertToBitString(int unitsPurchased) throws InvalidUnitsPurchasedException {
            int UNITS_PURCHASED_MIN = 0;
            int UNITS_PURCHASED_MAX = 18201624;

            // Units purchased must be an integer between 0 and 18201624 for this method to be successfully executed
            if ((unitsPurchased < UNITS_PURCHASED_MIN) || (unitsPurchased > UNITS_PURCHASED_MAX)) {
                throw new InvalidUnitsPurchasedException("Invalid number of units purchased!");
            }

            int m = unitsPurchased;

            int exponent = 0;
            while (exponent <= 3) {

                if (m < Math.pow(2, 14)) {
                    break;
                } else {
                    // The division drops the last digit: 20000 becomes exponent 1, mantissa 361,
                    // which decodes to 361*10 + 16384 = 19994.
                    m = (int) (m - Math.pow(2, 14));
                    m = m / 10;
                    exponent++;
                }
            }

            return (exponent << 14) + m;
        }

        public double convertToUnitsPurchased(BitString bitString) {


            int BASE = 2;
            int unitsPurchased = new BigInteger(bitString.getBitString(), BASE).intValue();
            // The low 14 bits are the mantissa and the bits above them the exponent; a 16-bit
            // input cannot exceed exponent 3.
            double mantissa = unitsPurchased & 0x3FFF;


            int exponent = unitsPurchased >> 14;

            if (exponent > 3) {
                throw new IndexOutOfBoundsException("exponent value too large");
            }

            double amount = mantissa * Math.pow(10, exponent);

            // Adds back the 2^14 subtracted at each encoding step, scaled by the powers of ten
            // applied after it.
            for (int i = 1; i <= exponent; i++) {
                amount += Math.pow(BASE, 14) * Math.pow(10, i - 1);

            }

            return amount;

        }


    }

    /**
     * The input is at most 16 characters because the packed value never exceeds 0xFFFF; a longer
     * string would make substring throw.
     */
    private String padTo16Digits(String bitsString) {
        String NUMBER_ZEROS_16 = "0000000000000000";

        String amountBitString16 = NUMBER_ZEROS_16.substring(bitsString.length()) + bitsString;
        return amountBitString16;
    }

    public static Amount getUnitsPurchasedFromBitString(BitString checkBitString) throws InvalidUnitsPurchasedBitsException {
        double unitsPurchased = 0;
        final int AMOUNT_BITS_NUMBER = 16;
        final String INVALID_NO_UNITS_PURCHASED = "Invalid number of bits for amount";

        if (checkBitString.getBitString().length() == (AMOUNT_BITS_NUMBER)) {
            // Generate new instance of Float214 class
            Float214 f = new Float214();

            // The amount was multiplied by 10 when it was converted into the bitstring
            unitsPurchased = f.convertToUnitsPurchased(checkBitString) / 10;
        } else {
            throw new InvalidUnitsPurchasedBitsException(INVALID_NO_UNITS_PURCHASED);
        }
        return new Amount(unitsPurchased);
    }


}
