/*
 * Hashes a string's UTF-8 bytes with the platform SHA-256 implementation and writes each digest
 * byte as two hex digits.
 */
package app.util2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Hex {

    /**
     * 返回十六进制小写字符串，长度64
     *
     * @param input String
     * @return String
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    public static String sha256Hex(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(input.getBytes("UTF-8"));
        byte[] bs = digest.digest();
        StringBuilder result = new StringBuilder();
        for (byte b : bs) {
            String tmp = Integer.toHexString(b & 0xff);
            // Integer.toHexString drops leading zeros, so byte 0x0a gives "a"; the added 0 keeps
            // every byte at two digits.
            if (tmp.length() < 2) {
                result.append(0);
            }
            result.append(tmp);
        }
        return result.toString();
    }
}
