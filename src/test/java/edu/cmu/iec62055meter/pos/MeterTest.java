/*
 * Feeds the console meter scripted input and checks that it decodes A1.
 */
package edu.cmu.iec62055meter.pos;

import static edu.cmu.iec62055meter.TestVectors.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class MeterTest {

    @Test
    public void consoleDecodesTokenAfterDeclinedExit() throws Exception {
        InputStream in = System.in;
        // The lines q and then n decline quitting, so the third line, A1, is read as a token.
        System.setIn(new ByteArrayInputStream(("q\nn\n" + A1 + "\n").getBytes()));
        try {
            Meter meter = new Meter(decoderKeyA(), "").initialize();
            assertA1(meter.processInput());
        } finally {
            System.setIn(in);
        }
    }
}
