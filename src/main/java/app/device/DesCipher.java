/*
 * Encrypts or decrypts raw byte arrays with single DES in ECB mode and no padding. crypt uses the
 * shared static key and picks the direction from a flag, while encrypt and decrypt take the key as
 * an argument. Each call builds and initialises a fresh Cipher, so no cipher state carries over
 * between calls.
 */
package app.device;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    /**
     * Shared key that crypt reads; it is public and mutable, so reassigning it or changing its
     * bytes affects every later crypt call.
     */
    public static byte[] desKey =
            {(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
                    (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

    public static byte[] crypt(byte[] arrB, int encrypt) throws Exception {
        // Zero selects encryption; any other value, such as 1 or -1, selects decryption.
        if (encrypt == 0) {
            return encrypt(arrB, desKey);
        } else {
            return decrypt(arrB, desKey);
        }
    }


    /**
     * With NoPadding, doFinal accepts only input whose length is a multiple of 8 bytes, so 16
     * bytes in gives 16 bytes out and 10 bytes in throws.
     */
    public static byte[] decrypt(byte[] src, byte[] keyByte)//解密
            throws GeneralSecurityException, UnsupportedEncodingException {
        // Cipher对象实际完成解密操作  DES/ECB/NoPadding
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        // 用密匙初始化Cipher对象
        SecretKeySpec deskey = new SecretKeySpec(keyByte, "DES");
        cipher.init(Cipher.DECRYPT_MODE, deskey);

        // 正式执行解密操作
        return cipher.doFinal(src);
    }

    public static byte[] encrypt(byte[] src, byte[] keyByte)//加密
            throws GeneralSecurityException, UnsupportedEncodingException {
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        // 用密匙初始化Cipher对象
        SecretKeySpec deskey = new SecretKeySpec(keyByte, "DES");
        cipher.init(Cipher.ENCRYPT_MODE, deskey);

        // 正式执行加密操作
        return cipher.doFinal(src);
    }
}
