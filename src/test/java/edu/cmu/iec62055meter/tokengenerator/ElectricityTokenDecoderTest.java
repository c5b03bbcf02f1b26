/*
 * Checks that once a decoder has accepted A1, decoding A1 again throws UsedError and decoding A4
 * throws OldError. Whether a token is accepted therefore depends on the tokens the same decoder
 * saw before.
 */
package edu.cmu.iec62055meter.tokengenerator;

import static edu.cmu.iec62055meter.TestVectors.*;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.processing.validation.error.OldError;
import edu.cmu.iec62055meter.processing.validation.error.UsedError;

import java.math.BigInteger;

import org.junit.Test;

public class ElectricityTokenDecoderTest {

    /**
     * Pads the token's binary value with leading zeros to 66 bits. A value wider than 66 bits
     * gives repeat a negative count, which throws.
     */
    private static BitString bits(String token) {
        String binary = new BigInteger(token).toString(2);
        return new BitString("0".repeat(66 - binary.length()) + binary);
    }

    /**
     * Decodes A1 once on the decoder that later receives the second token.
     */
    private static ElectricityTokenDecoder decoderAfterA1() throws Exception {
        ElectricityTokenDecoder decoder = new ElectricityTokenDecoder(bits(A1), decoderKeyA());
        decoder.decodeToken();
        return decoder;
    }

    @Test(expected = UsedError.class)
    public void sameTokenTwiceIsUsed() throws Exception {
        ElectricityTokenDecoder decoder = decoderAfterA1();
        decoder.set66BitTokenString(bits(A1));
        decoder.decodeToken();
    }

    @Test(expected = OldError.class)
    public void tokenOlderThanStoredIsOld() throws Exception {
        ElectricityTokenDecoder decoder = decoderAfterA1();
        decoder.set66BitTokenString(bits(A4));
        decoder.decodeToken();
    }
}
