/*
 * Encodes an issue time as the count of minutes since a selected base date, held as a 24-bit
 * BitString, and decodes such a field back to a DateTime. Both constructors select the first base
 * date, so setReferenceBaseTime must be called before generateTID or getDateTimeOfIssue if another
 * base is wanted. Decoding only gives the right time when it uses the same base as encoding.
 */
package edu.cmu.iec62055meter.tokengenerator.attributes;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.exceptions.InvalidBaseDateException;
import edu.cmu.iec62055meter.exceptions.InvalidDateTimeBitsException;

import java.math.BigInteger;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class TID implements TokenAttribute {
    private final String NAME = "TID";
    private BitString bitString = new BitString("0");
    /**
     * Defaults to the moment the object is created, so calling generateTID without setTimeOfIssue
     * encodes the current time.
     */
    private DateTime timeOfIssue = new DateTime();
    private DateTime refDateTime;

    /**
     * Selectable reference points indexed 0 to 2; refDateTime points at one of them once either
     * constructor has run.
     */
    private DateTime baseDates[] = {new DateTime(1993, 1, 1, 0, 0, 0), new DateTime(2014, 1, 1, 0, 0, 0), new DateTime(2035, 1, 1, 0, 0, 0)};

    public TID() {
        try {
            setReferenceBaseTime(0);
        } catch (InvalidBaseDateException e) {
            e.printStackTrace();
        }
    }

    public TID(DateTime timeOfIssue) {
        try {
            setTimeOfIssue(timeOfIssue);
            setReferenceBaseTime(0);
        } catch (InvalidBaseDateException e) {

            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public BitString getBitString() {
        return bitString;
    }

    public DateTime getTimeOfIssue() {
        return timeOfIssue;
    }

    public void setTimeOfIssue(DateTime timeOfIssue) {
        this.timeOfIssue = timeOfIssue;
    }

    @Override
    public String toString() {
        return getBitString().toString();
    }

    public TID generateTID() {
        // One day after the base gives 1440 minutes, stored as 000000000000010110100000.
        int differenceMinutes = getDifferenceInMinutes();
        bitString = new BitString(pad(differenceMinutes));

        return this;
    }

    public int getDifferenceInMinutes() {
        // Joda counts whole minutes from refDateTime to timeOfIssue, so seconds are dropped; a
        // time before the base gives a negative count.
        Minutes difference = Minutes.minutesBetween(refDateTime, timeOfIssue);

        return difference.getMinutes();
    }

    /**
     * Left-pads the string to 24 characters. Past 2^24 - 1 = 16777215 minutes the count wraps
     * around, as the 24-bit field does.
     */
    private String pad(int minutes) {
        String unpadded = Integer.toBinaryString(minutes % (1 << 24));
        String NUMBER_ZEROS_24 = "000000000000000000000000";
        String dateTimeBitString24 = NUMBER_ZEROS_24.substring(unpadded.length()) + unpadded;

        return dateTimeBitString24;
    }


    public DateTime getRefBaseTime() {
        return refDateTime;
    }

    public void setReferenceBaseTime(int baseTimeIndex) throws InvalidBaseDateException {
        final String INVALID_BASE_DATE_EXCEPTION = "Invalid base date index selected. Enter value between 0-2";

        if (baseTimeIndex >= 0 && baseTimeIndex < baseDates.length) {
            this.refDateTime = baseDates[baseTimeIndex];
        } else
            throw new InvalidBaseDateException(INVALID_BASE_DATE_EXCEPTION);

    }

    public DateTime getDateTimeOfIssue(BitString checkBitString) throws InvalidDateTimeBitsException {
        final int NO_DATE_TIME_BITS = 24;
        final int BASE = 2;
        DateTime obtainedTime = new DateTime();
        final String INVALID_DATE_TIME_OF_ISSUE = "Invalid number of bits for date time";

        if (checkBitString.getBitString().length() == NO_DATE_TIME_BITS) {
            // Reads the 24 bits as an unsigned count of at most 16777215 and adds it to the
            // current base, not to the base that was used when encoding.
            int timeInMinutes = new BigInteger(checkBitString.getBitString(), BASE).intValue();
            obtainedTime = getRefBaseTime().plusMinutes(timeInMinutes);
            return obtainedTime;
        } else
            throw new InvalidDateTimeBitsException(INVALID_DATE_TIME_OF_ISSUE);
    }
}
