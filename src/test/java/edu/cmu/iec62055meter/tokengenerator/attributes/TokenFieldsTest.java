/*
 * Unit checks for single token fields: the TID computed from a date, the 66-bit form of token
 * digits, the 16-bit amount code and its reverse, the CRC over token bits, and the digits stored
 * in a Token.
 */
package edu.cmu.iec62055meter.tokengenerator.attributes;

import static org.junit.Assert.assertEquals;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.token.Token;

import java.math.BigInteger;

import org.joda.time.DateTime;
import org.junit.Test;

public class TokenFieldsTest {

    @Test
    public void tidCountsMinutesFromBaseDate() {
        TID tid = new TID(new DateTime(1993, 1, 2, 0, 0)).generateTID();
        // The expected bits are 1440, the number of minutes in one day.
        assertEquals("000000000000010110100000", tid.getBitString().toString());
        // 17356320 minutes to 2026-01-01 wrap past the 24 bits to 579104
        TID late = new TID(new DateTime(2026, 1, 1, 0, 0)).generateTID();
        assertEquals("000010001101011000100000", late.getBitString().toString());
    }

    @Test
    public void tokenDigitsKeepTheirLeadingZeroBits() {
        BitString bits = new BitString();
        bits.convertTokenToBitString("03017027649305416020");
        assertEquals(66, bits.getLength());
        // Comparing as numbers shows that the leading zero digit only adds zero bits at the front.
        assertEquals(new BigInteger("03017027649305416020"), new BigInteger(bits.toString(), 2));
    }

    @Test
    public void amountEncodesAndReadsBack() throws Exception {
        // 0000010011010010 is 1234, ten times 123.4; all sixteen bits set is the code expected for
        // 1820162.4.
        assertAmount(123.4, "0000010011010010");
        assertAmount(1820162.4, "1111111111111111");
    }

    private static void assertAmount(double units, String bits) throws Exception {
        assertEquals(bits, new Amount(units).generateAmountBits().getBitString().toString());
        assertEquals(units, Amount.getUnitsPurchasedFromBitString(new BitString(bits)).getAmountPurchased(), 1e-6);
    }

    @Test
    public void amountOutOfRangeKeepsBitString() {
        // Values below zero or above 1820162.4 leave the bit string at 0.
        assertEquals("0", new Amount(-5).generateAmountBits().getBitString().toString());
        assertEquals("0", new Amount(1820162.5).generateAmountBits().getBitString().toString());
    }

    @Test
    public void crcOfTokenBitsMatchesTokenCRC() {
        // The expected CRC is the one assertA1 gives for A1.
        CRC crc = new CRC(new BitString("000000" + "00000001010000000000000101101000000000010011010010"));
        assertEquals("1001100100100110", crc.generateCRC().toString());
    }

    @Test
    public void tokenGivesItsNumberBack() {
        assertEquals(1191197039508905120L, new Token(1191197039508905120L).getTokenDigits());
    }
}
