/*
 * Turns a 20-digit decimal prepaid token into its decoded parameters and prints them, either for a
 * token passed in or for one typed at the console. Each token goes through
 * processDecodeTokenRequests, which checks its length, then through decodeElectricityToken, which
 * makes a 66-bit string and hands it with the decoder key to ElectricityTokenDecoder. The
 * parameters are then printed. initialize logs a banner and fills a result-code map that is static
 * and so shared by every Meter. Typing "q" at the prompt starts an exit check that can end the
 * JVM.
 */
package edu.cmu.iec62055meter.pos;

import edu.cmu.iec62055meter.Main;
import edu.cmu.iec62055meter.domain.TokenParameters;
import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.domain.keys.dk.DecoderKey;
import edu.cmu.iec62055meter.exceptions.InvalidTokenException;
import edu.cmu.iec62055meter.tokengenerator.ElectricityTokenDecoder;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Scanner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Meter {

    private DecoderKey decoderKey;
    /**
     * Static, so codes put here by any instance's initialize are seen by all instances; calling
     * initialize again only rewrites the same two entries.
     */
    public static HashMap<Integer, String> processCodes = new HashMap<Integer, String>();

    private Logger logger = LogManager.getFormatterLogger("Meter");

    private static final String VERSION_NO = "0.1a";
    private static final String VERSION_STRING = "iec 62055-41 meter version " + VERSION_NO + " PPM Meter interface";
    private static final String AUTHOR = "Alex Sample <asample@mail.example>";

    // 20 digit token supplied when the meter was constructed
    private String _20DigitToken = "";

    /**
     * The path is only written to the log; the key itself comes from Main.obtainDecoderKey().
     */
    public Meter(String pathToDecoderKey) {

        logger.info("Initialized with path to decoder key " + pathToDecoderKey);

        this.setDecoderKey(Main.obtainDecoderKey());

    }

    public Meter(DecoderKey decoderKey) {
        logger.info("initialized Meter with decoder key " + decoderKey.toString());
        this.setDecoderKey(decoderKey);
    }

    public Meter(DecoderKey decoderKey, String _20DigitToken) {
        logger.info("initialized Meter with decoder key %s and 20 digit token", decoderKey.toString(), _20DigitToken);
        this.setDecoderKey(decoderKey);
        this.set20DigitToken(_20DigitToken);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public Meter initialize() {

        displayMeterInitializationMessage();
        initializeResultsProcessingCodes(processCodes);

        return this;

    }

    // takes the 20 digit token and decoder key and returns token parameters (or throws an exception)
    public TokenParameters decodeElectricityToken(String _20DigitToken, DecoderKey decoderKey) throws Exception {
        logger.info("Decode electricity token() called");

        BitString _66BitTokenString = convertTo66BitString(_20DigitToken);

        // Decodes with the key given as a parameter, not the meter's decoderKey field; decoder
        // exceptions propagate to the caller unchanged.
        ElectricityTokenDecoder electricityTokenDecoder = new ElectricityTokenDecoder(_66BitTokenString, decoderKey);
        return electricityTokenDecoder.decodeToken();

    }

    // prompts for a token and returns its decoded parameters; "q" asks to exit
    public TokenParameters processInput() throws Exception {

        // Reads System.in one whitespace-separated word at a time, so a token must be typed
        // without spaces.
        Scanner in = new Scanner(System.in);

        System.out.print("Enter valid 20 digit token (e.g. 51043465443420856213): ");

        // If the exit is not confirmed the loop reads the next word without printing the prompt
        // again.
        while (in.hasNext()) {
            String enteredText = in.next();
            if (!enteredText.equalsIgnoreCase("q")) {
                // Any word other than "q" is treated as a token; a wrong length throws
                // InvalidTokenException out of this method.
                return processDecodeTokenRequests(enteredText);
            } else {
                processExit(in);
            }
        }
        // Reached only when standard input ends, so callers must handle a null result.
        return null;
    }

    /**
     * Unlike processInput it never returns null; invalid tokens and decode failures are thrown.
     */
    public TokenParameters processToken(String _20DigitToken) throws Exception {

        TokenParameters tokenParameters = null;

        tokenParameters = processDecodeTokenRequests(_20DigitToken);
        return tokenParameters;

    }

    public DecoderKey getDecoderKey() {
        return decoderKey;
    }

    public void setDecoderKey(DecoderKey decoderKey) {
        this.decoderKey = decoderKey;
    }

    public String get20DigitToken() {
        return _20DigitToken;
    }

    public void set20DigitToken(String _20DigitToken) {
        this._20DigitToken = _20DigitToken;
    }

    public TokenParameters processDecodeTokenRequests(String _20DigitToken) throws Exception {

        String INVALID_TOKEN_EXCEPTION = "Invalid length of token";

        // Only the length is checked here; a 20-character string with non-digits passes and later
        // fails in BigInteger parsing with NumberFormatException.
        if (_20DigitToken.length() != 20) {
            throw new InvalidTokenException(INVALID_TOKEN_EXCEPTION);
        }

        // The meter's current decoder key is read at call time, so setDecoderKey affects later
        // decodes.
        TokenParameters tokenParameters = decodeElectricityToken(_20DigitToken, getDecoderKey());
        displayDecodedTokenParameters(tokenParameters);

        return tokenParameters;

    }

    private void displayDecodedTokenParameters(TokenParameters parameters) {

        // Each %t conversion uses its own argument, so the same Date is passed six times to fill
        // weekday, month, day, time, zone and year.
        Date dateOfIssue = parameters.getDateOfIssue().toDate();

        System.out.println(String.format("Recovered Token parameters: \n" +
                        "Token class: %s \n" +
                        "Token subclass: %s\n" +
                        "random value: %s\n" +
                        "Date Of Issue: %ta %tb %td %tT %tZ %tY \n" +
                        "Units Purchased: %f\n" +
                        "CRC: %s",
                parameters.getTokenClass().getType().getBitSequence(),
                parameters.getTokenSubClass().getType().getBitSequence(),
                parameters.getRandomNo().getBitString(),
                dateOfIssue, dateOfIssue, dateOfIssue, dateOfIssue, dateOfIssue, dateOfIssue,
                parameters.getAmount().getAmountPurchased(),
                parameters.getCRC().getBitString()
        ));

    }

    private boolean exitConfirmed(Scanner in) {

        System.out.printf("Are you sure you wish to exit simulator? ");

        // On end of input this returns false, so the exit is not taken.
        if (in.hasNext()) {

            // The answer is trimmed and lowercased, so "Y" and " y " also confirm; any other word
            // cancels.
            String enteredValue = in.next().trim().toLowerCase();
            if (enteredValue.equals("y")) {
                return true;
            }

        }

        return false;

    }

    // left-pads the binary form of the decimal token to 66 bits
    private BitString convertTo66BitString(String token) {

        // Parsed in base 10 and written in base 2; for a token whose value is 5 the binary text is
        // "101".
        BigInteger tokenValue = new BigInteger(token, 10);
        String convertedTokenValue = tokenValue.toString(2);

        // The 66-zero string is cut by the binary length and prefixed, so "101" gets 63 zeros for
        // 66 bits in all; a value of 2^66 or more has 67 digits and substring throws
        // StringIndexOutOfBoundsException.
        String paddedString = "000000000000000000000000000000000000000000000000000000000000000000".substring(convertedTokenValue.length()) + convertedTokenValue;
        return new BitString(paddedString);

    }

    private void initializeResultsProcessingCodes(HashMap<Integer, String> strings) {

        strings.put(1, "Invalid token entered");
        strings.put(2, "TokenGenerator validated");

    }

    private void displayMeterInitializationMessage() {
        logger.info(VERSION_STRING);
        logger.info(AUTHOR);
    }

    private void processExit(Scanner in) {

        boolean exitConfirmed = exitConfirmed(in);
        if (exitConfirmed) {
            // Ends the whole JVM with status 0, so nothing after this call runs.
            System.exit(0);
        }

    }


}
