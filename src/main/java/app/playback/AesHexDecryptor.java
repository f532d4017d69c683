/*
 * Turns a hex string into bytes, decrypts them with AES under the fixed KEY and returns the
 * plaintext as a String. Padding or block-size failures during decryption produce an empty byte
 * array, so callers get an empty string instead of an exception for bad ciphertext.
 */
package app.playback;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesHexDecryptor {
    /**
     * Sixteen bytes, which SecretKeySpec accepts as an AES-128 key.
     */
    public static final byte[] KEY = new byte[]{
            'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O',
            'L', 'D', 'E', 'R', '_',
    };

    public static String decryptHex(String hex) {
        String k = hex;
        // Two hex digits make one byte, so an odd trailing digit is dropped: "0aff1" gives 2
        // bytes.
        int len = k.length() / 2;
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            // Integer.valueOf yields 0..255 and byteValue wraps values above 127, so "ff" becomes
            // -1; a non-hex pair throws NumberFormatException.
            b[i] = Integer.valueOf(k.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        final SecretKeySpec key1 = new SecretKeySpec(KEY, "AES");
        Cipher c = null;
        try {
            // Plain "AES" leaves mode and padding to the provider's defaults, which must match how
            // the data was encrypted.
            c = Cipher.getInstance("AES");
            try {
                c.init(Cipher.DECRYPT_MODE, key1);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
            try {
                b = c.doFinal(b);
            } catch (BadPaddingException e) {
                e.printStackTrace();
                b = new byte[0];
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
                b = new byte[0];
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            try {
                c.init(Cipher.DECRYPT_MODE, key1);
            } catch (InvalidKeyException e1) {
                e1.printStackTrace();
            }
            try {
                b = c.doFinal(b);
            } catch (BadPaddingException e1) {
                e1.printStackTrace();
            } catch (IllegalBlockSizeException e1) {
                e1.printStackTrace();
            }
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            try {
                c.init(Cipher.DECRYPT_MODE, key1);
            } catch (InvalidKeyException e1) {
                e1.printStackTrace();
            }
            try {
                b = c.doFinal(b);
            } catch (BadPaddingException e1) {
                e1.printStackTrace();
            } catch (IllegalBlockSizeException e1) {
                e1.printStackTrace();
            }

        }
        // Decodes with the platform default charset.
        String value = new String(b);
        return value;
    }
}
