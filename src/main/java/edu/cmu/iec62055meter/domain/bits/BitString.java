/*
 * Keeps a string of bit characters and supplies the bit-level operations used to read tokens:
 * converting a 20-digit decimal token to binary, slicing fields, reading or replacing single bits
 * and 4-bit nibbles, rotating and joining. Position-based methods count from the right end, so bit
 * 0 is the last character, while getBits lists characters left to right. rotate and replaceBit
 * change this object in place; extractBits, substituteNibble and concat return new objects and
 * leave their inputs as they were.
 */
package edu.cmu.iec62055meter.domain.bits;

import edu.cmu.iec62055meter.exceptions.InvalidBitException;
import edu.cmu.iec62055meter.exceptions.InvalidNibbleBitStringException;

import java.math.BigInteger;
import java.util.ArrayList;

public class BitString implements Comparable<BitString> {
	private String bitString = "";
	private String bitStringName = "";
	private int length = 64;
	public enum Direction {LEFT, RIGHT};
	public BitString(){}
	public BitString(int length){
		String bitString = initializeZeroBitString(length);
		setBitString(bitString);
		setLength(length);
	}
	public BitString(String bitString){
		setBitString(bitString);
		setLength(bitString.length());
	}
	public BitString(String bitString, String bitStringName){
		setBitString(bitString);
		setBitStringName(bitStringName);
		setLength(bitString.length());
	}
	public String getBitString() {
		return bitString;
		
	}
	/**
	 * Rejects null, empty, and pattern-breaking strings with IllegalArgumentException; every
	 * constructor except the no-argument one goes through here.
	 */
	public void setBitString(String bitString) throws IllegalArgumentException{
		final String BIT_STRING_CONTENT_ERROR = "Bit string error should not be null and contain 1 and 0's only";
		if(null == bitString || !bitString.matches("^[0 1]{1,}$")){
			throw new IllegalArgumentException(BIT_STRING_CONTENT_ERROR);
		}
		this.bitString = bitString;
	}
	public int getLength(){
		 return bitString.length();
	}
	public void setLength(int length){
		this.length = length;
	}
	public String getBitStringName() {
		return bitStringName;
	}
	public void setBitStringName(String bitStringName) {
		this.bitStringName = bitStringName;
	}
	/**
	 * Returns 0 only when both the bits and the name match, and 1 otherwise, so it tests equality
	 * rather than giving an order.
	 */
	@Override
	public int compareTo(BitString bitString) {
		if(bitString.getBitString().equals(this.bitString) && bitString.getBitStringName().equals(this.bitStringName)){
			return 0;
		}else{
			return 1;
		}
	}
	public void convertTokenToBitString(String tokenString) {
		final int DIGITS_IN_TOKEN = 20;
		
		// Requires exactly 20 ASCII digits. Leading zeros are dropped by BigInteger and restored
		// by the padding. Values of 2^66 or more produce 67 characters, because %66s pads but
		// never cuts.
		if(null == tokenString || !tokenString.matches("^[0-9]*") || tokenString.length() != DIGITS_IN_TOKEN){
			throw new IllegalArgumentException("Invalid token string entered");
		}
		// a 20 digit token does not fit into an int; its 66 bits keep their leading zeros
		this.setBitString(String.format("%66s", new BigInteger(tokenString).toString(2)).replace(' ', '0'));
		
		
	}
	/**
	 * Joins the inputs left to right; with no arguments it builds from an empty string and throws
	 * IllegalArgumentException.
	 */
	public static BitString concat(BitString... bitStrings) {
		String concatString = "";
		for(BitString string:bitStrings){
			concatString += string.getBitString();
		}
		BitString outString = new BitString(concatString);
		return outString;
	}
	public String toString() {
		return bitString;
	
	}
	/**
	 * Nibble positions count from the right. With an 8-bit string NO_OF_NIBBLES is 1, so position
	 * 0 gives endNibbleIndex 4 and startNibbleIndex 8, replacing characters 4 to 7. A position
	 * above NO_OF_NIBBLES returns an empty Nibble.
	 */
	public BitString substituteNibble(int nibblePosition, Nibble substituteNibble){
		final int SIZE_OF_NIBBLE = 4;
		final int NO_OF_NIBBLES = bitString.length() / SIZE_OF_NIBBLE -1;
		BitString newBitString = new BitString("0");
		if(nibblePosition > NO_OF_NIBBLES){
			return new Nibble();
		}else{
			int endNibbleIndex = ((NO_OF_NIBBLES - nibblePosition ) * SIZE_OF_NIBBLE );
			int startNibbleIndex = endNibbleIndex + SIZE_OF_NIBBLE;
			String newBitStringVal = bitString.substring(0, endNibbleIndex) + substituteNibble.toString() +
					                 bitString.substring(startNibbleIndex,bitString.length());
		    newBitString = new BitString(newBitStringVal);

		}
		return newBitString;
	}
	/**
	 * Uses the same right-based numbering, but nibbles are aligned from the left: for 66 bits
	 * NO_OF_NIBBLES is 15, index 0 covers characters 60 to 63, and the last two characters belong
	 * to no nibble. Out-of-range or failed reads return an empty Nibble.
	 */
	public Nibble getNibble(int nibbleIndex) {
		final int SIZE_OF_NIBBLE = 4;
		final int NO_OF_NIBBLES = bitString.length() / SIZE_OF_NIBBLE -1;
		try{
			if(nibbleIndex > NO_OF_NIBBLES)
			{	
				return new Nibble();
			}else{
					int startNibbleIndex = ((NO_OF_NIBBLES - nibbleIndex ) * SIZE_OF_NIBBLE );
					int endNibbleIndex = startNibbleIndex + SIZE_OF_NIBBLE;
					BitString nibbleBitString = new BitString(bitString.substring(startNibbleIndex,endNibbleIndex));
					return new Nibble(nibbleBitString);

			}
		}catch(InvalidNibbleBitStringException e){
			e.printStackTrace();
			return new Nibble();
		}
	}
	
	/**
	 * Position 0 is the rightmost character; a position not less than the length yields a
	 * valueless Bit whose toString throws NullPointerException.
	 */
	public Bit getBit(int position) {
		int bitPosition = bitString.length() - position -1;
		int bitNextPosition = bitString.length() - position;
		try{
			if(bitString.length() > position){
				Bit extractedBit = new Bit(new BitString(bitString.substring(bitPosition,bitNextPosition)));
				return extractedBit;
			}
		}catch(InvalidBitException e){
			e.printStackTrace();
		}
			return new Bit();	
	}
	/**
	 * Same numbering as getBit. An out-of-range position leaves the string unchanged without any
	 * signal. For example, on 1000, replacing position 0 with 1 gives 1001.
	 */
	public void replaceBit(int replacedBitPosition, Bit replacementBit) {
		int bitPosition = bitString.length() - replacedBitPosition -1;
		if(bitString.length() > replacedBitPosition){
			bitString = bitString.substring(0,bitPosition) +
					  replacementBit.toString() +
					  bitString.substring(bitPosition+1,bitString.length());

		}
	}
	
	/**
	 * Index 0 of the array is the leftmost character, the highest getBit position; if a Bit cannot
	 * be built, the bits gathered so far are returned.
	 */
	public Bit[] getBits(){
		ArrayList<Bit> explodedBitString = new ArrayList<Bit>();
		try{
			for(int i=0;i<bitString.length();i++){
				explodedBitString.add(new Bit(bitString.charAt(i)));
				}
			}catch(InvalidBitException e){
					e.printStackTrace();
		}
		return explodedBitString.toArray(new Bit[explodedBitString.size()]);
	}
	/**
	 * Steps of 0, or at least the length, change nothing. For example, 1011 rotated LEFT by 1
	 * becomes 0111 and RIGHT by 1 becomes 1101.
	 */
	public BitString rotate(Direction direction, int steps) {

		if(steps > 0 && steps < bitString.length()){
			if(direction == Direction.LEFT){
				bitString = bitString.substring(steps, bitString.length()) + bitString.substring(0,steps);
			}else if(direction == Direction.RIGHT){
				bitString = bitString.substring(bitString.length() - steps, bitString.length()) + bitString.substring(0,bitString.length() - steps);
			}
		}
		
		return new BitString(bitString);
	}
	/**
	 * Formats 0 with zero padding to the given width, so 4 gives 0000.
	 */
	private String initializeZeroBitString(int length) {
		return String.format("%0" + length + "d",0);
	}
	/**
	 * Takes numberOfBits characters ending startIndex characters from the right. Indices beyond
	 * the string make substring throw StringIndexOutOfBoundsException.
	 */
	public BitString extractBits(int startIndex, int numberOfBits) {
	    int fStartIndex = bitString.length() - startIndex;
		int fEndIndex = bitString.length() - startIndex - numberOfBits;
		return new BitString(bitString.substring(fEndIndex,fStartIndex));
	}
	
	
}
