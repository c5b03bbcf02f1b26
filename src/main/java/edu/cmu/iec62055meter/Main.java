package edu.cmu.iec62055meter;

import edu.cmu.iec62055meter.domain.TokenParameters;
import edu.cmu.iec62055meter.domain.keys.dk.DecoderKey;
import edu.cmu.iec62055meter.pos.Meter;

import java.io.File;

import javax.crypto.SecretKey;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 ****************************************************************************************************************************
 *                IEC 62055-41 Basic Credit Transfer Utility Based Payment Management System
 *	                            Main Interface for Meter/Power Utility Vending System
 ***************************************************************************************************************************** 
 *
 * A DES decoder key is used to decode the tokens of the basic credit transfer authentication system.
 * 
 * 
 * 
 * Main Class of the Payment Management System
 * 
 * 1. Command line interface for direct interface to console.
 * 2. Generates a decoder key when none can be read from the supplied location.
 * 
 */


public class Main {

	public static final String VERSION_NO = "0.1a";
	public static final String VERSION_STRING = "iec 62055-41 meter version " + VERSION_NO + " PPM Main Interface";
	private static Logger logger = LogManager.getFormatterLogger("Main");
	private static String pathToDecoderKey = "des_key";
	private String _20DigitTokenString = "";
	private TokenParameters decodedTokenParameters;
	/**
	 * Shared by every instance; once set, obtainDecoderKey returns it without reading the key file
	 * again.
	 */
	private static DecoderKey decoderKey;
	
	public Main(){}
	public static void main(String[] args) {
		Main main = new Main();
		main.process(args);
	}
	public void process(String[] args){
		try{
			if(args.length >= 1 ){
				logger.info("Verifying key location" + args[0]);
				// This path is static, so it also applies to any Main created later in the same
				// process.
				pathToDecoderKey = args[0];
			}
			if(args.length >= 2){
				logger.info("Checking meter value to be decoded");
				_20DigitTokenString = args[1];
			}
			
			// The meter receives an empty token unless the supplied one is exactly 20 characters
			// after trimming.
			Meter meter = new Meter(obtainDecoderKey(),get20DigitTokenString());
			meter.initialize();
		
			// Start the meter
			if(_20DigitTokenString.isEmpty()){

				meter.processInput();
			}else{
				TokenParameters tokenParameters = meter.processDecodeTokenRequests(meter.get20DigitToken());
				setDecodedTokenParameters(tokenParameters);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public TokenParameters getDecodedTokenParameters() {
		return decodedTokenParameters;
	}
	private void setDecodedTokenParameters(TokenParameters tokenParameters) {
		this.decodedTokenParameters = tokenParameters;
	}
	/**
	 * Reads the key from pathToDecoderKey. If nothing can be read, it generates a DES key and
	 * writes it to decoder.key in the working directory, not to pathToDecoderKey, so a later run
	 * with the same path generates another key unless that path names that file.
	 */
	public static DecoderKey obtainDecoderKey() {
		if(null != decoderKey){
			return decoderKey;
		}else{
			decoderKey = new DecoderKey();
		}
		SecretKey sk = null;
		if(null == decoderKey.readFile(pathToDecoderKey)){
			sk = decoderKey.generateDESKey();
			String currFilePath = System.getProperty("user.dir")  +  File.separator + "decoder.key";
			decoderKey.writeToFile(sk, currFilePath);
		}else{
			sk = decoderKey.readFile(pathToDecoderKey);
		}
		decoderKey.setSecretKey(sk);
		return decoderKey;
	}

	private String get20DigitTokenString() {
		if(null == _20DigitTokenString || _20DigitTokenString.trim().length() != 20){
			return "";
		}
		return _20DigitTokenString;
	}
	/**
	 * Clearing the static key makes the next obtainDecoderKey load from the new path.
	 */
	public Main(String pathToDecoderKey, String _20DigitTokenString){
		Main.pathToDecoderKey = pathToDecoderKey;
		Main.decoderKey = null;
		this._20DigitTokenString = _20DigitTokenString;
	}
	
	public Main(DecoderKey decoderKey, String _20DigitTokenString){
		Main.decoderKey = decoderKey;
		this._20DigitTokenString = _20DigitTokenString;
	}
}
