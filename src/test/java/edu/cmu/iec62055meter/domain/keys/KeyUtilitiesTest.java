/*
 * Checks that the key A file round-trips text through DecoderKey's encrypt and decrypt, and that
 * bit rotation of a key is reversible.
 */
package edu.cmu.iec62055meter.domain.keys;

import static edu.cmu.iec62055meter.TestVectors.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import edu.cmu.iec62055meter.domain.keys.dk.DecoderKey;
import edu.cmu.iec62055meter.domain.keys.vk.VendingKey;

import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KeyUtilitiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encryptedTextComesBackFromDecoderAndVendingKey() throws Exception {
        String keyPath = writeKeyA(folder.getRoot());
        DecoderKey decoderKey = new DecoderKey();
        String encrypted = decoderKey.encrypt(decoderKey.readFile(keyPath), "units 123.4");

        assertEquals("units 123.4", decoderKey.decrypt(decoderKey.readFile(keyPath), encrypted));
        // Decrypting the Base64-decoded output with VendingKey's cipher shows that encrypt returns
        // Base64 and that both classes build matching ciphers from the same key file.
        byte[] plain = new VendingKey(keyPath).getVendingKeyCipher().doFinal(Base64.getDecoder().decode(encrypted));
        assertEquals("units 123.4", new String(plain, "UTF8"));
    }

    @Test
    public void rotatingLeftThenRightGivesKeyBack() {
        // Rotating by 5 each way must restore all eight bytes.
        DecoderKey rotated = decoderKeyA().rotateLeft(5).rotateRight(5);
        assertArrayEquals(KEY_A, rotated.getSecretKey().getEncoded());
    }
}
