package edu.cmu.iec62055meter.tokengenerator.attributes;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.exceptions.InvalidCRCBitsException;

import java.math.BigInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CRC implements TokenAttribute {

    private final String NAME = "CRC";
    private BitString initialBitString = new BitString("0");
    private BitString bitString = new BitString("0");
    private Logger logger = LogManager.getFormatterLogger("CRC");

    public CRC() {
    }

    public CRC(BitString initialBitString) {
        this.initialBitString = initialBitString;
    }

    @Override
    public String getName() {
        return NAME;
    }

    public void setBitsString(BitString bitString) {
        this.bitString = bitString;
    }

    /**
     * Returns the input bits that the CRC is computed over, not the value set through
     * setBitsString.
     */
    @Override
    public BitString getBitString() {
        return initialBitString;
    }

    @Override
    public String toString() {
        return getBitString().toString();
    }

    /**
     * Prefixes six zero bits to the input and converts it to 14 hex digits, zero-padded, so that
     * the 7 bytes go into the CRC. The 16-bit result is byte-swapped and left-padded to 16
     * binary digits.
     */
    public BitString generateCRC() {
        String crcBitString = "0";

        if (null != initialBitString) {
            BitString bitStringAndPaddingBits = BitString.concat(new BitString("000000"), initialBitString);
            BigInteger decimal = new BigInteger(bitStringAndPaddingBits.getBitString(), 2);
            String hexStr = String.format("%014x", decimal);
            String crc = Integer.toHexString(getCRC(fromHexString(hexStr), 7));
            crcBitString = String.format("%16s", new BigInteger(crc, 16).toString(2)).replace(" ", "0");
            logger.info("Generated CRC " + crcBitString);
        }


        return new BitString(crcBitString);
    }


    /**
     * Reflected CRC-16 using polynomial 0xA001, starting from 0xFFFF. buf must hold at least len
     * bytes, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public int getCRC(byte[] buf, int len) {
        int crc = 0xffff;
        int val=0;
        for (int pos = 0; pos < len; pos++) {
            crc ^=  buf[pos] & 0xff;  /* XOR byte into least sig. byte of crc */
            for (int i = 8; i != 0; i--) {    /* Loop over each bit */
                if ((crc & 0x0001) != 0) {      /* If the LSB is set */
                    crc >>= 1;    /* Shift right and XOR 0xA001 */
                    crc ^= 0xA001;
                } else            /* Else LSB is not set */
                    crc >>= 1;    /* Just shift right */
            }
        }
            // The returned value has the low and high bytes of the CRC swapped

                    val=(crc & 0xFF) << 8;
                    val+=(crc >> 8) & 0xFF;
        logger.info("Calculated a CRC of 0x%x, swapped: 0x%x\n", crc, val);
        return val;
    }

    /**
     * Turns each pair of hex characters into one byte. Input with an odd length is rejected.
     */
    private static byte[] fromHexString(final String encoded) {
        if ((encoded.length() % 2) != 0)
            throw new IllegalArgumentException("CRC generation error. Input string "+encoded+" must contain an even number of characters");

        final byte result[] = new byte[encoded.length()/2];
        final char enc[] = encoded.toCharArray();
        for (int i = 0; i < enc.length; i += 2) {
            StringBuilder curr = new StringBuilder(2);
            curr.append(enc[i]).append(enc[i + 1]);
            result[i / 2] = (byte) Integer.parseInt(curr.toString(), 16);
        }
        return result;
    }

    /**
     * Requires exactly 16 bits, or InvalidCRCBitsException is thrown. The bits are stored as the
     * initial bit string of the new CRC.
     */
    public static CRC getCRCFromDataBlock(BitString checkBitString) throws InvalidCRCBitsException {
        String crcBits = "";

        final int CRC_BITS_NUMBER = 16;
        final String INVALID_NO_CRC_BITS = "Invalid number of bits for amount";

        if (checkBitString.getBitString().length() == (CRC_BITS_NUMBER)) {
            crcBits = checkBitString.getBitString();

        } else {
            throw new InvalidCRCBitsException(INVALID_NO_CRC_BITS);
        }
        return new CRC(new BitString(crcBits));

    }
}
