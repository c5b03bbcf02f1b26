/*
 * Wraps a DES Cipher for the vending key, either supplied directly or built in decryption mode
 * from raw key bytes read from a file. The path constructor prints any failure instead of throwing
 * it, so the cipher stays null when loading fails.
 */
package edu.cmu.iec62055meter.domain.keys.vk;

import edu.cmu.iec62055meter.domain.keys.Key;
import edu.cmu.iec62055meter.i10n.Identifier;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class VendingKey extends Key {

    private final Identifier VENDING_KEY = new Identifier("VK", "Vending Key");

    private Cipher vendingKeyCipher;

    public VendingKey(){
    }

    public VendingKey(Cipher vendingKeyCipher){
        setVendingKeyCipher(vendingKeyCipher);
    }

    public VendingKey(String pathToVendingKeyFile){
        try{
            loadFile(pathToVendingKeyFile);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return VENDING_KEY.getName();
    }

    @Override
    public String getAbbreviation() {
        return VENDING_KEY.getAbbreviation();
    }

    public Cipher getVendingKeyCipher() {
        return vendingKeyCipher;
    }

    public void setVendingKeyCipher(Cipher vendingKeyCipher) {
        this.vendingKeyCipher = vendingKeyCipher;
    }

    private void loadFile(String pathToVendingKeyFile)
            throws IOException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException{
        // A null or empty path does nothing, so the cipher stays null.
        if(pathToVendingKeyFile != null && !pathToVendingKeyFile.isEmpty()){
            File keyInputFile = new File(pathToVendingKeyFile);
            FileInputStream keyFileInputStream = new FileInputStream(keyInputFile);
            byte[] temp = new byte[(int) keyInputFile.length()];
            // A single read may return fewer bytes than the file length; only bytesRead bytes
            // become the key.
            int bytesRead = keyFileInputStream.read(temp);
            keyFileInputStream.close();


            // Build a DES decryption cipher from the raw key bytes read from the file
            byte[] encodedKeySpec = new byte[bytesRead];
            System.arraycopy(temp, 0, encodedKeySpec, 0, bytesRead);
            // An empty file gives an empty array, which SecretKeySpec rejects with
            // IllegalArgumentException; the path constructor catches that too.
            SecretKeySpec secretKeySpec = new SecretKeySpec(encodedKeySpec, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Fewer than 8 key bytes make init throw InvalidKeyException.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            setVendingKeyCipher(cipher);

        }
    }

}
