/*
 * Encrypts strings into a Base64 blob of IV, ciphertext and HMAC tag, using two keys split from
 * one PBKDF2 output. The PBKDF2 password is built from device properties and the package name. The
 * salt is generated once and kept in the named SharedPreferences file, so later derivations in the
 * same install reuse it. Keys are derived lazily on first use and cached. encrypt and ensureKeys
 * share one lock because the Cipher and Mac instances are reused across calls.
 */
package app.crypto3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.linecorp.android.security.encryption.EncryptionException;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts strings with AES-CBC and appends an HMAC-SHA256; keys are derived from device data and a stored salt.
 */
@WorkerThread
public final class CryptoHelper {
  @NonNull private final String prefsName;
  private final int iterations;
  @NonNull private final SecureRandom random;
  @NonNull private final SecretKeyFactory keyFactory;
  @NonNull private final Cipher cipher;
  @NonNull private final Mac mac;
  /**
   * Null until ensureKeys runs; encrypt reads it only after ensureKeys, under the same lock.
   */
  @Nullable private Keys keys;
  /**
   * When true, Build.SERIAL is mixed into the password; nothing in this class changes it after
   * construction.
   */
  private boolean useDeviceSerial;
  @NonNull private final Object lock = new Object();

  /**
   * Unavailable algorithms are rethrown unchecked, so construction either yields all primitives or
   * fails.
   */
  public CryptoHelper(@NonNull String prefsName) {
    this.prefsName = prefsName;
    iterations = 5000;
    useDeviceSerial = true;
    try {
      random = new SecureRandom();
      keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
      cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      mac = Mac.getInstance("HmacSHA256");
    } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
      throw new RuntimeException(e);
    }
  }

  @NonNull
  public String encrypt(@NonNull Context context, @NonNull String data) {
    synchronized (lock) {
      ensureKeys(context);
      try {
        // Create ciphertext.
        int blockSize = cipher.getBlockSize();
        // A fresh random IV of one block (16 bytes for AES) per call, so equal inputs give
        // different outputs.
        byte[] iv = new byte[blockSize];
        random.nextBytes(iv);
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, keys.encryptionKey, ivParams);
        byte[] plaintext = data.getBytes("UTF-8");
        byte[] ciphertext = cipher.doFinal(plaintext);

        // Create authenticated data.
        byte[] iciphertext = new byte[iv.length + ciphertext.length + 32];
        System.arraycopy(iv, 0, iciphertext, 0, blockSize);
        System.arraycopy(ciphertext, 0, iciphertext, blockSize, ciphertext.length);
        mac.init(keys.macKey);

        // Add to authenticated data.
        mac.update(iciphertext, 0, blockSize + ciphertext.length);
        byte[] bytes = mac.doFinal();
        System.arraycopy(bytes, 0, iciphertext, blockSize + ciphertext.length, bytes.length);
        return Base64.encodeToString(iciphertext, Base64.DEFAULT);
      } catch (BadPaddingException e) {
        throw new EncryptionException(e);
      } catch (UnsupportedEncodingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
        throw new RuntimeException(e);
      }
    }
  }

  @NonNull
  public Keys deriveKeys(@NonNull Context context) {
    String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
    String serial = useDeviceSerial ? Build.SERIAL : "";
    String secret = Build.MODEL + Build.MANUFACTURER + serial + androidId + context.getPackageName();
    SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    String saltString = prefs.getString("salt", null); // 混淆串
    byte[] salt;
    // A stored salt is reused; with none, 16 random bytes are generated and saved with apply(),
    // which writes asynchronously.
    if (!TextUtils.isEmpty(saltString)) {
      salt = Base64.decode(saltString, Base64.DEFAULT);
    } else {
      salt = new byte[16];
      random.nextBytes(salt);
      prefs.edit().putString("salt", Base64.encodeToString(salt, Base64.DEFAULT)).apply();
    }

    // Requests 512 bits (64 bytes): the first 32 become the AES-256 key and the rest the HMAC key.
    PBEKeySpec keySpec = new PBEKeySpec(secret.toCharArray(), salt, iterations, 64 * 8);

    byte[] keyBytes;
    try {
      keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
    } catch (InvalidKeySpecException e) {
      throw new RuntimeException(e);
    }
    SecretKeySpec encryptionKey = new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, 32), "AES");
    SecretKeySpec macKey = new SecretKeySpec(Arrays.copyOfRange(keyBytes, 32, keyBytes.length), "HmacSHA256");
    return new Keys(encryptionKey, macKey);
  }

  public void ensureKeys(@NonNull Context context) {
    synchronized (lock) {
      // Derives at most once per instance; later calls ignore the context passed in.
      if (keys == null) {
        keys = deriveKeys(context);
      }
    }
  }

  /**
   * Pairs the AES and HMAC keys; the package-private fields are read by encrypt.
   */
  public static final class Keys {
    @NonNull final SecretKey encryptionKey;
    @NonNull final SecretKey macKey;

    public Keys(@NonNull SecretKey encryptionKey, @NonNull SecretKey macKey) {
      this.encryptionKey = encryptionKey;
      this.macKey = macKey;
    }
  }
}
