/*
 * Shared fixtures: key A, its tokens, two ways to supply the key, and assertions on decoded
 * fields. The key can reach the code either as a DecoderKey built in memory or as a file of its
 * raw bytes whose path is passed on.
 */
package edu.cmu.iec62055meter;

import static org.junit.Assert.assertEquals;

import edu.cmu.iec62055meter.domain.TokenParameters;
import edu.cmu.iec62055meter.domain.keys.dk.DecoderKey;

import java.io.File;
import java.nio.file.Files;

import javax.crypto.spec.SecretKeySpec;

import org.joda.time.DateTime;

/**
 * Key A and its tokens from the shared test vectors.
 */
public final class TestVectors {

    /**
     * Eight raw bytes used as a DES key.
     */
    public static final byte[] KEY_A = {0x42, (byte) 0x9b, 0x10, (byte) 0xea, (byte) 0xa4, 0x17, 0x45, (byte) 0xC0};
    public static final String A1 = "11911970395089051207";
    public static final String A2 = "30933358670074225881";
    public static final String A3 = "21807511318493457328";
    public static final String A4 = "63806397854313443079";
    public static final String A5 = "52178147607524556533";
    public static final String A6 = "03017027649305416020";

    private TestVectors() {
    }

    public static DecoderKey decoderKeyA() {
        DecoderKey decoderKey = new DecoderKey();
        decoderKey.setSecretKey(new SecretKeySpec(KEY_A, "DES"));
        return decoderKey;
    }

    /**
     * Writes the bytes unencoded to keyA in the given folder and returns that path, which is the
     * form Main and readFile take.
     */
    public static String writeKeyA(File folder) throws Exception {
        File keyFile = new File(folder, "keyA");
        Files.write(keyFile.toPath(), KEY_A);
        return keyFile.getPath();
    }

    /**
     * Every decoded token here is expected to be of class 00 and subclass 0000. The amount is
     * compared within 1e-9 because it is a double.
     */
    public static void assertFields(TokenParameters parameters, String random, DateTime dateOfIssue, double units, String crc) {
        assertEquals("00", parameters.getTokenClass().getType().getBitSequence());
        assertEquals("0000", parameters.getTokenSubClass().getType().getBitSequence());
        assertEquals(random, parameters.getRandomNo().getBitString().toString());
        assertEquals(dateOfIssue, parameters.getDateOfIssue());
        assertEquals(units, parameters.getAmount().getAmountPurchased(), 1e-9);
        assertEquals(crc, parameters.getCRC().getBitString().toString());
    }

    public static void assertA1(TokenParameters parameters) {
        assertFields(parameters, "0101", new DateTime(1993, 1, 2, 0, 0), 123.4, "1001100100100110");
    }
}
