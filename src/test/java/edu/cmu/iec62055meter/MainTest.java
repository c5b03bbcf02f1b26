/*
 * Drives Main end to end on the key A test vectors. It covers the command-line path, where process
 * gets the key file path and token as arguments, and the API path, where the constructor takes
 * them and process gets an empty array. Results are read back with getDecodedTokenParameters, and
 * failures are checked through captured standard error.
 */
package edu.cmu.iec62055meter;

import static edu.cmu.iec62055meter.TestVectors.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.cmu.iec62055meter.domain.keys.dk.DecoderKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs before every test. The Main built here is discarded, so only what its constructor does
     * with a null key and an empty token matters.
     */
    @Before
    public void clearStoredKey() {
        new Main((DecoderKey) null, "");
    }

    @Test
    public void commandLineDecodesEveryFieldOfTheToken() throws Exception {
        Main main = new Main();
        main.process(new String[]{writeKeyA(folder.getRoot()), A1});
        assertA1(main.getDecodedTokenParameters());
    }

    @Test
    public void commandLineReportsBadCRCAndBadLength() throws Exception {
        String keyPath = writeKeyA(folder.getRoot());
        // Standard error is swapped for a buffer and restored in finally, so a failing assertion
        // cannot leave it redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            Main crcMain = new Main();
            crcMain.process(new String[]{keyPath, A2});
            Main lengthMain = new Main();
            // The same digits as A1 with the last one dropped, so only the length is wrong.
            lengthMain.process(new String[]{keyPath, "1191197039508905120"});
            assertNull(crcMain.getDecodedTokenParameters());
            assertNull(lengthMain.getDecodedTokenParameters());
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().contains("processing.authentication.error.CRCError"));
        assertTrue(captured.toString().contains("exceptions.InvalidTokenException: Invalid length of token"));
    }

    @Test
    public void unreadableKeyFileMakesAndWritesDecoderKey() throws Exception {
        String userDir = System.getProperty("user.dir");
        // The test expects decoder.key to appear under whatever user.dir names, so it points that
        // at the temporary folder and restores it afterwards.
        System.setProperty("user.dir", folder.getRoot().getPath());
        try {
            new Main(new File(folder.getRoot(), "missing").getPath(), "");
            DecoderKey decoderKey = Main.obtainDecoderKey();
            byte[] written = Files.readAllBytes(new File(folder.getRoot(), "decoder.key").toPath());
            assertArrayEquals(written, decoderKey.getSecretKey().getEncoded());
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }

    @Test
    public void apiDecodesTokenWithExponentAmount() throws Exception {
        Main main = new Main(writeKeyA(folder.getRoot()), A3);
        main.process(new String[0]);
        // Checks that the constructor's key path and token are used when process gets no
        // arguments.
        assertFields(main.getDecodedTokenParameters(), "1001", new DateTime(2023, 1, 1, 0, 0), 1999.4, "1001011111000100");
    }

    @Test
    public void apiDecodesTokensWithRandomNumberZero() {
        Main a5 = new Main(decoderKeyA(), A5);
        a5.process(new String[0]);
        assertFields(a5.getDecodedTokenParameters(), "0000", new DateTime(1993, 1, 2, 0, 0), 123.4, "1001100101110011");
        Main a6 = new Main(decoderKeyA(), A6);
        a6.process(new String[0]);
        assertFields(a6.getDecodedTokenParameters(), "0000", new DateTime(2023, 1, 1, 0, 0), 50.0, "0110011100110100");
    }
}
