/*
 * Singleton whose only method passes a key to a static XorCrypto. Because xorCrypto is static, a
 * key set through any instance applies across the whole process.
 */
package app.dh;

import app.network.XorCrypto;

import logging.Logger2;

public class SharedPrefsUtils {

    public static XorCrypto xorCrypto = new XorCrypto();

    public static class InstanceHolder {
        public final static SharedPrefsUtils INSTANCE = new SharedPrefsUtils();

        public static SharedPrefsUtils getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static SharedPrefsUtils getInstance() {
        return InstanceHolder.getInstance();

    }

    public void setCryptoKey(String key) {
        Logger2.info("DHSharedPrefreUtils", "setXorCryptoKey");
        xorCrypto.setKey(key);
    }
}
