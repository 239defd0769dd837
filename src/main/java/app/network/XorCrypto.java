/*
 * Keeps a key string as bytes in the platform default charset, plus their length, in public
 * fields; an empty key is logged but still stored.
 */
package app.network;

import android.text.TextUtils;

import logging.Logger2;

public class XorCrypto {

    public byte[] keyBytes; // 密钥
    public int keyLength; // 密钥字节长度
    public final String logTag = "XORCrypto";
    /**
     * 设置密钥，密钥为空时只记录日志
     * @param keyString 密钥
     */
    public void setKey(String keyString) {

        if (TextUtils.isEmpty(keyString)) {
            Logger2.error(logTag, "setKey :" + logTag + " invalid key");
        }

        keyBytes = keyString.getBytes();
        keyLength = keyBytes.length;
    }

}
