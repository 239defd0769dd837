/*
 * Wraps the JCE "DES" cipher with the provider's default mode and padding. Both methods build the
 * key from key.getBytes() in the default charset, and DESKeySpec keeps only the first eight bytes,
 * so "abcdefgh1" and "abcdefgh2" give the same key. A key shorter than eight bytes throws
 * InvalidKeyException. decrypt decodes the plaintext with the default charset and lets exceptions
 * propagate, whereas encrypt wraps them.
 */
package app.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    public static String decrypt(byte[] data, String key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(key.getBytes());
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);


        // 真正开始解密操作
        return new String(cipher.doFinal(data));
    }

    /**
     * 数据加密，算法（DES）
     *
     * @param data 要进行加密的数据
     * @return 加密后的数据
     */
    public static byte[] encrypt(byte[] data, String key) {
        try {

            // DES算法要求有一个可信任的随机数源
            SecureRandom sr = new SecureRandom();
            // 从原始密匙数据创建DESKeySpec对象
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            //通过密匙工厂把DESKeySpec转换成一个SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(dks);
            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            // 真正开始加密操作
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any checked failure, such as a short key or unavailable algorithm, surfaces as an
            // unchecked IllegalStateException keeping the cause.
            throw new IllegalStateException("DES encryption failed", e);
        }
    }


}
