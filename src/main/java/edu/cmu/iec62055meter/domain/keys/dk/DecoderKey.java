/*
 * Holds a DES secret key and works on it: Base64 text encryption and decryption under a given key,
 * building a key from fixed bytes, bitwise complement and rotation, saving and loading raw key
 * bytes, and reading single bits. Rotation and bit access share one numbering, kept by the private
 * getBit and setBit: bit n is bit n%8, counted from the least significant end, of byte n/8. The
 * instance rotations and getBit(int) read the secretKey field, so setSecretKey must be called
 * first.
 */
package edu.cmu.iec62055meter.domain.keys.dk;

import edu.cmu.iec62055meter.domain.keys.Key;
import edu.cmu.iec62055meter.i10n.Identifier;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DecoderKey extends Key {

    private final Identifier DECODER_KEY = new Identifier("DK", "Decoder Key");

    /**
     * Only stored and returned through the constructor and accessors; encrypt, decrypt and
     * generateDESKey each build their own Cipher.
     */
    private Cipher decoderCipher;

    private SecretKey secretKey;

    // Logger
    private Logger logger = LogManager.getFormatterLogger(DecoderKey.class.getSimpleName());


    public DecoderKey(){
    }

    public DecoderKey(Cipher decoderCipher){
        setDecoderCipher(decoderCipher);
    }

    @Override
    public String getName() {
        return DECODER_KEY.getName();
    }

    @Override
    public String getAbbreviation() {
        return DECODER_KEY.getAbbreviation();
    }

    public Cipher getDecoderCipher() {
        return decoderCipher;
    }

    public void setDecoderCipher(Cipher decoderCipher) {
        this.decoderCipher = decoderCipher;
    }


    /**
     * Text is encoded as UTF-8, encrypted with the provider's default DES mode and padding, and
     * returned as Base64; decrypt reverses each step. With PKCS5 padding, as the standard JDK
     * provider uses, 5 bytes of text fill one 8-byte block, giving 12 Base64 characters.
     */
    public String encrypt(SecretKey secretKey, String text) throws Exception {
        byte[] utf8 = (text).getBytes("UTF8");

        // Encrypt
        Cipher ecipher = Cipher.getInstance("DES");
        ecipher.init(Cipher.ENCRYPT_MODE, secretKey);

        byte[] enc = ecipher.doFinal(utf8);

        return Base64.getEncoder().encodeToString(enc);
    }

    public String decrypt(SecretKey secretKey, String text) throws Exception {
        // Decrypt
        byte[] dec = Base64.getDecoder().decode(text);

        Cipher dcipher = Cipher.getInstance("DES");
        dcipher.init(Cipher.DECRYPT_MODE, secretKey);

        byte[] utf8 = (dcipher.doFinal(dec));
        return new String(utf8, "UTF8");
    }

    public SecretKey generateDESKey(){
        SecretKey key = null;

        try{
            Cipher decoderCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // Don't hardcode keys
            byte[] k = "DECODER_KEY_MATERIAL_PLACEHOLDER".getBytes("UTF-8");

            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            // DESKeySpec takes the first 8 bytes of k and throws InvalidKeyException if fewer are
            // given; any caught exception is printed and null is returned.
            key = factory.generateSecret(new DESKeySpec(k));
            logger.info("created decoder key");
            decoderCipher.init(Cipher.ENCRYPT_MODE, key);

        }catch (UnsupportedEncodingException | InvalidKeyException | InvalidKeySpecException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return key;
    }

    // Complements a decoder key
    public byte[] compliment(byte[] input){
        // Only the first 8 bytes are complemented, so input must be at least 8 long; any bytes
        // past the eighth stay zero.
        byte[] complemented = new byte[input.length];

        for(int b = 0; b<8; b++){
            complemented[b] = (byte)~input[b];
        }

        logger.info("complemented decoder key: " + complemented.toString());
        return complemented;
    }

    // for first complemented key
    public byte[] rotate(byte[] complemented){
        int complementedLength = complemented.length * 8;
        int bitsToRotate = 12;

        // For an 8-byte key this is a 64-bit rotation in which output bit 0 takes input bit 12.
        return rotateRight(complemented, complementedLength, bitsToRotate);
    }

    /**
     * Output bit i takes input bit (i + steps) % len, so steps must be non-negative to keep the
     * index in range. With len 16 and steps 4, input bit 4 lands at 0 and bit 0 wraps to 12; as
     * displayBitString prints it, this is a right rotation.
     */
    public byte[] rotateRight(byte[] in, int len, int steps) {
        int numOfBytes = ((len - 1) / 8) + 1;
        byte[] out = new byte[numOfBytes];
        for (int i = 0; i < len; i++) {
            int newPos = (i + steps) % len;
            int val = getBit(in, newPos);
            setBit(out, i, val);
        }
        return out;
    }

    /**
     * Same rotation over the whole encoded key; a new DecoderKey holds the rotated bytes as a DES
     * key and this one is left unchanged.
     */
    public DecoderKey rotateRight(int steps) {
        int len = secretKey.getEncoded().length * 8;
        byte[] in = secretKey.getEncoded();

        int numOfBytes = ((len - 1) / 8) + 1;
        byte[] out = new byte[numOfBytes];
        for (int i = 0; i < len; i++) {
            int newPos = (i + steps) % len;
            int val = getBit(in, newPos);
            setBit(out, i, val);
        }

        DecoderKey newDecoderKey = new DecoderKey();
        newDecoderKey.setSecretKey(new SecretKeySpec(out, "DES"));

        return newDecoderKey;
    }

    /**
     * Moves input bit i to (i + steps) % len, the inverse of rotateRight, so rotateLeft(n) undoes
     * rotateRight(n).
     */
    public DecoderKey rotateLeft(int steps) {
        int len = secretKey.getEncoded().length * 8;
        byte[] in = secretKey.getEncoded();

        int numOfBytes = ((len - 1) / 8) + 1;
        byte[] out = new byte[numOfBytes];
        for (int i = 0; i < len; i++) {
            int newPos = (i + steps) % len;
            int val = getBit(in, i);
            setBit(out, newPos, val);
        }

        DecoderKey newDecoderKey = new DecoderKey();
        newDecoderKey.setSecretKey(new SecretKeySpec(out, "DES"));

        return newDecoderKey;
    }

    // Write A Secret Key To A File
    public void writeToFile(SecretKey secretKey, String filename){
        // Writes only the raw encoded bytes, which readFile turns back into a DES SecretKeySpec;
        // an IOException is printed, not thrown.
        try {
            FileOutputStream f = new FileOutputStream(filename);
            f.write(secretKey.getEncoded());
            f.close();

        }catch (IOException f){
            f.printStackTrace();
        }
    }

    public SecretKey readFile(String filePath){
        SecretKey secretKey = null;

        try {
            Path path = Paths.get(filePath);
            byte[] data = Files.readAllBytes(path);

            secretKey = new SecretKeySpec(data, "DES");

        }catch (IOException e){
            e.printStackTrace();
        }

        // Null when reading failed.
        return secretKey;
    }

    // Utility methods

    private int getBit(byte[] data, int pos) {
        // posBit and the later shift cancel, so bit n is bit n%8 from the least significant end of
        // byte n/8; n = 10 reads bit 2 of byte 1.
        int posByte = pos/8;
        int posBit = 7 - pos%8;
        byte valByte = data[posByte];
        int valInt = valByte>>(8-(posBit+1)) & 0x0001;
        return valInt;
    }

    private void setBit(byte[] data, int pos, int val) {
        int posByte = pos/8;
        int posBit = 7 - pos%8;
        byte oldByte = data[posByte];
        // Clears only the target bit: for n%8 = 0, 0xFF7F >> 7 is 0x1FE, whose low eight bits 0xFE
        // keep every bit but bit 0.
        oldByte = (byte) (((0xFF7F>>posBit) & oldByte) & 0x00FF);
        byte newByte = (byte) ((val<<(8-(posBit+1))) | oldByte);
        data[posByte] = newByte;
    }

    // indicates if a bit is a 1 or a 0 at the given position
    public int getBit(int position){
        // Position 0 is the least significant bit of the first encoded byte.
        return getBit(secretKey.getEncoded(), position);
    }


    public void setSecretKey(SecretKey secretKey){
        this.secretKey = secretKey;
    }

    public SecretKey getSecretKey(){
        return this.secretKey;
    }

    // Utility method for DecoderKey class

    public static String displayBitString(byte[] val) {
        // Bytes print from last to first, each as eight zero-padded digits with the most
        // significant bit first; {0x01, (byte)0x80} gives 1000000000000001.
        int len = val.length;
        String r = "";
        for (int i = len-1; i >= 0; i--) {
            byte b = val[i];
            r += String.format("%8s", Integer.toBinaryString(b & 0xFF)).replace(' ', '0');
        }
        return r;
    }
}
