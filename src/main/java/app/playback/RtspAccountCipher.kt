/*
 * Packs a device account and password into a string, and unpacks such strings back into an
 * account/password pair. encodeDevicePassword builds two lowercase MD5 digests, then AES-CBC
 * encrypts "account%20pwd" under AES_KEY with a fresh random IV, and joins the digests, the IV and
 * the ciphertext. decryptAccountPwd reads only the "IV|ciphertext" form, decrypts it with the same
 * key and splits on "%20". Decode failures give "admin" with an empty password rather than
 * throwing.
 */
package app.playback

import com.fenrevo.iotvideo.http.utils.HttpUtils

import logging.Logger2

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object RtspAccountCipher {
    // AES密钥，用于密码加密/解密，16字节
    private const val AES_KEY = "YOUR_AES_KEY_16B"

    /** 将本方案中的特殊字符替换回标准 Base64 字符（- -> +, _ -> /） */
    fun toStandardBase64(base64: String): String {
        // Spaces, tabs and line breaks are stripped first so the decoder sees one unbroken string.
        var result = base64.replace("\n", "").replace("\r", "").replace(" ", "").replace("\t", "")
        result = result.replace("-", "+").replace("_", "/")
        return result
    }

    /** 加密设备密码，账号密码，pwd
     * 5>	原始加密账号密码	String2=account%20Password
     * 6>	AES加密	经过PKCS7填充，使用AES/CBC算法加密，获得加密后的数据Data
     * 7>	处理加密账号密码	使用Base64将加密后的数据转化为字符串，获得String
     */
    fun encodeDevicePassword(deviceId: String, account: String, pwd: String): String {
        // 1. 明文: md5(deviceId + ":HIipCamera:" + pwd) + "|" + md5(account + ":HIipCamera:" + pwd)
        val md5PwdStr1 = HttpUtils.md5("$deviceId:HIipCamera:$pwd")
        val md5PwdStr2 = HttpUtils.md5("$account:HIipCamera:$pwd")
        // Lowercasing keeps the digest part in one case whatever case HttpUtils.md5 returns.
        val md5PwdByte = "$md5PwdStr1|$md5PwdStr2".lowercase()//保持小写格式
        Logger2.info("RTSPUtils", "setNewDevicePwdArray md5PwdByte.length = ${md5PwdByte.length}")

        // "%20" is a literal three-character separator. decryptAccountPwd splits on it and keeps
        // only the first two pieces, so neither value should contain it.
        val str = "${account}%20${pwd}"
        // 2. 生成随机 16 字节 IV
        val iv = ByteArray(16)
        // A new random IV on each call means the same input encodes differently every time.
        SecureRandom().nextBytes(iv)
        // NO_WRAP keeps the Base64 free of line breaks, so the "-" and "|" joins stay intact.
        val base64Iv = android.util.Base64.encodeToString(iv, android.util.Base64.NO_WRAP)

        // 3. AES/CBC/PKCS5Padding 加密
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // AES needs 16, 24 or 32 key bytes. If the length is wrong, cipher.init throws, and this
        // method does not catch it.
        val key = SecretKeySpec(AES_KEY.toByteArray(Charsets.UTF_8), "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec)
        // PKCS5 padding rounds up to 16-byte blocks: "admin%20abc" is 11 bytes, so it gives 16
        // bytes of ciphertext and 24 Base64 characters.
        val encrypted = cipher.doFinal(str.toByteArray(Charsets.UTF_8))
        val base64Data = android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP)
        Logger2.info("RTSPUtils", "setNewDevicePwdArray encryptedAccountPwd.length ${base64Data.length}")

        // 4. 返回: md5(明文) + "-" + Base64(IV) + "|" + Base64(密文)
        return "$md5PwdByte-$base64Iv|$base64Data"
    }

    /** 对设备登录进行密码解密 */
    fun parseRtspAccountPwd(dataStr: String): Array<String> {
        // Empty input gives two empty strings, unlike the "admin" fallback used for malformed
        // input.
        if (dataStr.isEmpty()) {
            return arrayOf("", "")
        }
        return decryptAccountPwd(dataStr)
    }

    /**
     * 对加密数据进行算法解密 */
    fun decryptAccountPwd(loginInfo: String): Array<String> {
        try {
            // 拆出 Base64(IV) 和 Base64(密文)
            val parts = loginInfo.split("|")
            // A full encodeDevicePassword result has a "|" inside its digest prefix, so it splits
            // into three parts and is rejected. Only the "IV|ciphertext" tail passes.
            if (parts.size != 2) {
                Logger2.error("RTSPUtils", "getRTSPAccountPwd Invalid encrypted data format, parts: ${parts.size}")
                return arrayOf("admin", "")
            }
            val base64IvRaw = parts[0]
            val base64DataRaw = parts[1]
            Logger2.debug("RTSPUtils", "getRTSPAccountPwd ivBase64 length: ${base64IvRaw.length}")
            Logger2.debug("RTSPUtils", "getRTSPAccountPwd encryptedData length: ${base64DataRaw.length}")

            val iv = try {
                android.util.Base64.decode(base64IvRaw, android.util.Base64.NO_WRAP)
            } catch (e: IllegalArgumentException) {
                Logger2.error("RTSPUtils", "getRTSPAccountPwd: Invalid Base64 for IV: ${e.message}")
                return arrayOf("admin", "")
            }
            // If strict decoding fails, the data is retried with "-" and "_" mapped to "+" and
            // "/". If that also fails, the outer catch returns the fallback pair.
            val encryptedData = try {
                android.util.Base64.decode(base64DataRaw, android.util.Base64.NO_WRAP)
            } catch (e: IllegalArgumentException) {
                Logger2.error("RTSPUtils", "getRTSPAccountPwd: Invalid Base64 for encrypted data: ${e.message}")
                // 尝试处理标准 Base64（+ 和 / 字符）
                val standardBase64 = toStandardBase64(base64DataRaw)
                android.util.Base64.decode(standardBase64, android.util.Base64.NO_WRAP)
            }
            val decrypted = try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val key = SecretKeySpec(AES_KEY.toByteArray(Charsets.UTF_8), "AES")
                val ivSpec = IvParameterSpec(iv)
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
                // A wrong key or IV usually shows up here as a padding error, and it is caught.
                cipher.doFinal(encryptedData)
            } catch (e: Exception) {
                Logger2.error("RTSPUtils", "getRTSPAccountPwd: AES decryption failed: ${e.message}")
                return arrayOf("admin", "")
            }
            // trim drops any leading or trailing spaces that belonged to the account or password.
            val pwdStr = String(decrypted, Charsets.UTF_8).trim()
            Logger2.info("RTSPUtils", "getRTSPAccountPwd decrypted text length: ${pwdStr.length}")
            // 按 "%20" 拆出 account 和 password
            if (!pwdStr.contains("%20")) {
                Logger2.error("RTSPUtils", "getRTSPAccountPwd: Invalid decrypted format, missing '%20'")
                return arrayOf("admin", "")
            }
            // "admin%20abc" gives ["admin", "abc"], while "a%20b%20c" gives password "b" and drops
            // "c".
            val accountAndPwdArray = pwdStr.split("%20")
            if (accountAndPwdArray.size < 2) {
                Logger2.error("RTSPUtils", "getRTSPAccountPwd: Cannot split account and password")
                return arrayOf("admin", "")
            }
            val account = accountAndPwdArray[0]
            val password = accountAndPwdArray[1]
            Logger2.info("RTSPUtils", "getRTSPAccountPwd success - account: '$account'")
            // If either value is blank, the default pair is returned instead.
            return if (account.isNotBlank() && password.isNotBlank()) {
                arrayOf(account, password)
            } else {
                Logger2.error("RTSPUtils", "getRTSPAccountPwd: Account or password is empty")
                arrayOf("admin", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.error("RTSPUtils", "getRTSPAccountPwd Exception error ${e.message}")
            return arrayOf("admin", "")
        }
    }

}
