/*
 * Holds the fields recovered from a decoded token: class, subclass, random number, issue
 * date-time, units purchased and CRC. The setters or the six-argument constructor can fill it
 * directly. The BitString constructor instead slices a data block at fixed positions counted from
 * the rightmost bit, passes each slice to the matching attribute factory, and stores the result.
 * When a factory throws its checked exception, the trace is printed and that field stays null, or
 * holds the current time for the date, so callers must expect partly filled objects.
 */
package edu.cmu.iec62055meter.domain;

import edu.cmu.iec62055meter.domain.bits.BitString;
import edu.cmu.iec62055meter.exceptions.InvalidCRCBitsException;
import edu.cmu.iec62055meter.exceptions.InvalidDateTimeBitsException;
import edu.cmu.iec62055meter.exceptions.InvalidRNDNoException;
import edu.cmu.iec62055meter.exceptions.InvalidTokenClassException;
import edu.cmu.iec62055meter.exceptions.InvalidTokenSubClassException;
import edu.cmu.iec62055meter.exceptions.InvalidUnitsPurchasedBitsException;
import edu.cmu.iec62055meter.tokengenerator.attributes.Amount;
import edu.cmu.iec62055meter.tokengenerator.attributes.CRC;
import edu.cmu.iec62055meter.tokengenerator.attributes.RND;
import edu.cmu.iec62055meter.tokengenerator.attributes.TID;
import edu.cmu.iec62055meter.tokengenerator.attributes.TokenClass;
import edu.cmu.iec62055meter.tokengenerator.attributes.TokenSubClass;

import java.util.Date;

import org.joda.time.DateTime;

public class TokenParameters {
	private DateTime dateOfIssue;
	private Amount amount;
	private TokenClass tokenClass;
	private TokenSubClass tokenSubClass;
	private CRC crc;
	private RND randomNo;
	
	public TokenParameters(){}
	public TokenParameters(TokenClass tokenClass, TokenSubClass tokenSubClass, RND randomNo, DateTime dateTimeOfIssue, Amount amount, CRC crc ){
		setDateOfIssue(dateTimeOfIssue);
		setAmount(amount);
		setTokenClass(tokenClass);
		setRandomNo(randomNo);
		setTokenSubClass(tokenSubClass);
		setCRC(crc);
	}
	/**
	 * Positions assume a block of at least 66 bits: class at 64–65, subclass 60–63, random number
	 * 56–59, issue time 32–55, units 16–31 and CRC 0–15, with bit 0 as the rightmost character. A
	 * shorter block makes substring throw StringIndexOutOfBoundsException, which none of the
	 * extract methods catch.
	 */
	public TokenParameters(BitString dataBlock){
		setTokenClass(extractClass(dataBlock));
		setTokenSubClass(extractSubClass(dataBlock));
		setRandomNo(extractRandomNo(dataBlock));
		setDateOfIssue(extractDateTimeOfIssue(dataBlock));
		setAmount(extractUnitsPurchased(dataBlock));
		setCRC(extractCRC(dataBlock));
	}
	public DateTime getDateOfIssue() {
		return dateOfIssue;
	}
	public void setDateOfIssue(DateTime dateTime) {
		this.dateOfIssue = dateTime;
	}
	public Amount getAmount() {
		return amount;
	}
	public void setAmount(Amount amount) {
		this.amount = amount;
	}
	public TokenClass getTokenClass() {
		return tokenClass;
	}
	public void setTokenClass(TokenClass tokenClass) {
		this.tokenClass = tokenClass;
	}
	public TokenSubClass getTokenSubClass() {
		return tokenSubClass;
	}
	public void setTokenSubClass(TokenSubClass tokenSubClass) {
		this.tokenSubClass = tokenSubClass;
	}
	public CRC getCRC() {
		return crc;
	}
	public void setCRC(CRC crc) {
		this.crc = crc;
	}
	public RND getRandomNo() {
		return randomNo;
	}
	public void setRandomNo(RND randomNo) {
		this.randomNo = randomNo;
	}
	
	/**
	 * A null field reached inside this block, the date included, throws NullPointerException, and
	 * the whole result becomes the string INVALID.
	 */
	public String toString(){
		try{
			Date dateOfIssue = getDateOfIssue().toDate();
			// The same Date is passed six times because each %t conversion consumes its own
			// argument, in order: weekday, month, day, time, zone and year.
			return String.format("Recovered Token parameters: \n" +
					"Token class: %s \n" +
					"Token subclass: %s\n" +
					"random value: %s\n" +
					"Date Of Issue: %ta %tb %td %tT %tZ %tY \n" +
					"Units Purchased: %f\n" +
					"CRC: %s", 
					(null != getTokenClass().getType().getBitSequence() ? getTokenClass().getType().getBitSequence() : ""),
					(null != getTokenSubClass().getType().getBitSequence() ? getTokenSubClass().getType().getBitSequence() : ""),
					(null != getRandomNo().getBitString() ? getRandomNo().getBitString() : ""),
					(null == dateOfIssue ? new DateTime() : dateOfIssue),
					(null == dateOfIssue ? new DateTime() : dateOfIssue),
					(null == dateOfIssue ? new DateTime() : dateOfIssue),
					(null == dateOfIssue ? new DateTime() : dateOfIssue),
					(null == dateOfIssue ? new DateTime() : dateOfIssue),
					(null == dateOfIssue ? new DateTime() : dateOfIssue),
					(null != new Double(getAmount().getAmountPurchased()) ? getAmount().getAmountPurchased() : 0.0 ),
					(null != getCRC().getBitString() ? getCRC().getBitString(): ""));

		}catch(NullPointerException e){
			return "INVALID";
		}
	}
	private TokenClass extractClass(BitString dataBlock) {
		TokenClass tokenClass = null;
		try {
			// On a 66-bit block fStartIndex is 2 and fEndIndex is 0, so the class is the two
			// leftmost characters.
			BitString classBitString = dataBlock.extractBits(64,2);
					tokenClass = TokenClass.getTokenClassType(classBitString);
		} catch (InvalidTokenClassException e) {
			e.printStackTrace();

		}
		return tokenClass;
	}
	private TokenSubClass extractSubClass(BitString dataBlock) {
		TokenSubClass tokenSubClass = null;
		try{
			BitString subclassBitString = dataBlock.extractBits(60,4);
			tokenSubClass = TokenSubClass.getTokenSubClassType(subclassBitString);
		}catch(InvalidTokenSubClassException e){
			e.printStackTrace();
		}
		return tokenSubClass;
	}
	private RND extractRandomNo(BitString dataBlock) {
		RND randomNo = null;
		try{
		BitString randomNoBitString = dataBlock.extractBits(56,4);
		randomNo = RND.getRandomNo(randomNoBitString);
		}catch(InvalidRNDNoException e){
			e.printStackTrace();
		}
		return randomNo;
	}
	private DateTime extractDateTimeOfIssue(BitString dataBlock) {
		// Starts as the current time, so a rejected time field still leaves a non-null date; the
		// catch keeps this default.
		DateTime dateTimeOfIssue = new DateTime();
		try{
			BitString dateTimeOfIssueBitString = dataBlock.extractBits(32,24);
			TID tid = new TID();
			dateTimeOfIssue = tid.getDateTimeOfIssue(dateTimeOfIssueBitString);
		}catch(InvalidDateTimeBitsException e){
			e.printStackTrace();
		}
		return dateTimeOfIssue;
	}
	private Amount extractUnitsPurchased(BitString dataBlock) {
		Amount amount = null;

		try{
			// On a 66-bit block this reads substring(34, 50).
			BitString unitsPurchasedBitString = dataBlock.extractBits(16, 16);
			amount = Amount.getUnitsPurchasedFromBitString(unitsPurchasedBitString);
		}catch(InvalidUnitsPurchasedBitsException e){
			e.printStackTrace();

		}
		return amount;
	}
	private CRC extractCRC(BitString dataBlock) {
		CRC crc = null;
		try{
			// The lowest 16 bits: on a 66-bit block this is substring(50, 66), the last 16
			// characters.
			BitString crcBitsString  = dataBlock.extractBits(0, 16);
			crc= CRC.getCRCFromDataBlock(crcBitsString);
		}catch(InvalidCRCBitsException e){
			e.printStackTrace();

		}
		return crc;
	}
}
