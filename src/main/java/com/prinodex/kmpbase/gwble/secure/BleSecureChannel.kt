/*
 * Encrypts and decrypts BLE payloads under one of three modes held in a single mutable field, and
 * runs the ECDH key agreement that supplies the V2 key. Callers pick a mode with initPlaintext,
 * initV1AesSuspend or initV2Ecdh. V2 then needs initiateHandshake to create the local key pair and
 * outgoing frame, then handleDevicePublicKey with the device's reply to set the AES key, before
 * encrypt and decrypt succeed. Switching mode does not clear keys set earlier, and the fields
 * carry no synchronization.
 */
package com.prinodex.kmpbase.gwble.secure

import com.prinodex.kmpbase.gwble.internal.transport.kcp.TlvFrame
import com.prinodex.kmpbase.logger.GWLog
import dev.whyoleg.cryptography.BinarySize.Companion.bytes
import dev.whyoleg.cryptography.algorithms.AES
import dev.whyoleg.cryptography.algorithms.EC
import dev.whyoleg.cryptography.algorithms.ECDH
import dev.whyoleg.cryptography.algorithms.HKDF
import dev.whyoleg.cryptography.algorithms.SHA256
import dev.whyoleg.cryptography.CryptographyProvider
import dev.whyoleg.cryptography.DelicateCryptographyApi
import dev.whyoleg.cryptography.random.CryptographyRandom
import com.prinodex.kmpbase.gwble.internal.log.makeTag

/**
 * BLE secure channel manager.
 *
 * Three modes: PLAINTEXT, V1_AES (AES-128-CBC, fixed IV), V2_ECDH (AES-128-CBC + ECDH P-256).
 *
 * 实现说明：
 * - 公钥编码：使用 RAW 格式
 * - 共享密钥：HKDF 一次派生 + AES-128-CBC
 * - V2 加密使用随机 IV，IV 置于密文之前
 */
@OptIn(DelicateCryptographyApi::class)
class BleSecureChannel {

    enum class Mode { PLAINTEXT, V1_AES, V2_ECDH }

    private val provider = CryptographyProvider.Default

    /**
     * Starts as PLAINTEXT, so encrypt and decrypt pass data through unchanged until an init method
     * runs.
     */
    private var mode = Mode.PLAINTEXT

    // V1: fixed IV, "iotVideo" followed by zero bytes.
    private var v1AesKey: AES.CBC.Key? = null

    /**
     * Sixteen bytes: the eight character codes of the literal, then eight zeros; the same IV
     * serves every V1 message in both directions.
     */
    private val v1Iv: ByteArray = ByteArray(16) { i -> if (i < 8) "iotVideo"[i].code.toByte() else 0 }

    // V2: ECDH state
    private var localKeyPair: ECDH.KeyPair? = null
    /**
     * Stays null until handleDevicePublicKey finishes; isHandshakeComplete reports on this field
     * in V2 mode.
     */
    private var v2AesKey: AES.CBC.Key? = null

    // ── Encrypt / Decrypt ──

    suspend fun encrypt(data: ByteArray): ByteArray {
        // Each result is logged with its before and after sizes. In V1 padding is off, so the
        // cipher gets the data as is and block alignment rests with the caller. In V2 a fresh
        // 16-byte IV is prepended: 20 bytes of data pad to 32 bytes of ciphertext, giving 48 bytes
        // in total.
        return when (mode) {
            Mode.PLAINTEXT -> data
            Mode.V1_AES -> {
                val key = v1AesKey ?: throw IllegalStateException("V1 AES key not initialized")
                val encryptor = key.cipher(padding = false)
                encryptor.encryptWithIv(v1Iv, data)
            }
            Mode.V2_ECDH -> {
                val key = v2AesKey ?: throw IllegalStateException("V2 AES key not initialized")
                val iv = CryptographyRandom.nextBytes(16)
                val encryptor = key.cipher(padding = true)
                val ciphertext = encryptor.encryptWithIv(iv, data)
                iv + ciphertext
            }
        }.also { GWLog.d(TAG, "encrypted: before=${data.size}, after=${it.size}") }
    }

    suspend fun decrypt(data: ByteArray): ByteArray {
        // Mirrors encrypt: V2 splits off the first 16 bytes as the IV and decrypts the rest with
        // padding removed, so a 48-byte input yields at most 32 bytes of plaintext.
        return when (mode) {
            Mode.PLAINTEXT -> data
            Mode.V1_AES -> {
                val key = v1AesKey ?: throw IllegalStateException("V1 AES key not initialized")
                val decryptor = key.cipher(padding = false)
                decryptor.decryptWithIv(v1Iv, data)
            }
            Mode.V2_ECDH -> {
                val key = v2AesKey ?: throw IllegalStateException("V2 AES key not initialized")
                require(data.size >= 16) { "Ciphertext too short to contain IV" }
                val iv = data.copyOfRange(0, 16)
                val ciphertext = data.copyOfRange(16, data.size)
                val decryptor = key.cipher(padding = true)
                decryptor.decryptWithIv(iv, ciphertext)
            }
        }.also { GWLog.d(TAG, "decrypted: before=${data.size}, after=${it.size}") }
    }

    // ── Handshake (V2 only) ──

    suspend fun handleDevicePublicKey(data: ByteArray) {
        // Needs a prior initiateHandshake in V2 mode; otherwise it throws before changing any
        // state.
        require(mode == Mode.V2_ECDH) { "Only V2_ECDH supports handshake" }
        GWLog.d(TAG, "handleDevicePublicKey: deriving shared secret")

        val localKp = localKeyPair ?: throw IllegalStateException("Handshake not initiated")

        // Device sends: TLV(cmdType=0xE1, body=pubKey)
        require(data.size >= 4) { "Device packet too short for TLV header" }
        // The frame must carry command 0xE1, and its payload is read as a RAW-format P-256 public
        // key.
        val frame = TlvFrame.decode(data)
        require(frame.cmdType == 0xE1) { "Expected PUBKEY message, got cmd=${frame.cmdType}" }
        val payload = frame.payload

        val ecdh = provider.get(ECDH)
        val devicePublicKey = ecdh.publicKeyDecoder(EC.Curve.P256)
            .decodeFromByteArray(EC.PublicKey.Format.RAW, payload)
        // ECDH of the local private key with the device key gives the same secret on both sides,
        // so the derivation below must match the device's exactly.
        val sharedSecret = localKp.privateKey.sharedSecretGenerator().generateSharedSecret(devicePublicKey)

        // HKDF-SHA256 一次派生 16 字节密钥
        val hkdf = provider.get(HKDF)
        // HKDF with SHA-256, no salt and no info yields 16 bytes, the size of an AES-128 key.
        val hkdfDerivation = hkdf.secretDerivation(
            digest = SHA256,
            outputSize = 16.bytes,
            salt = null as ByteArray?,
        )
        val aesKeyBytes = hkdfDerivation.deriveSecret(sharedSecret).toByteArray()

        val aesCipher = provider.get(AES.CBC)
        val key = aesCipher.keyDecoder().decodeFromByteArray(
            format = AES.Key.Format.RAW,
            bytes = aesKeyBytes,
        )
        // Only after this assignment do V2 encrypt and decrypt stop throwing.
        v2AesKey = key
        GWLog.i(TAG, "handleDevicePublicKey: AES key derived, handshake complete")
        GWLog.d(TAG, "AesKey: size=${aesKeyBytes.size}")
    }

    // ── Mode init ──

    fun initPlaintext() {
        GWLog.d(TAG, "initPlaintext")
        mode = Mode.PLAINTEXT
    }

    suspend fun initV1AesSuspend(keyBytes: ByteArray) {
        GWLog.d(TAG, "initV1AesSuspend")
        // The mode changes before the length check, so a bad key leaves V1 mode with a null key
        // and later encrypt or decrypt calls throw IllegalStateException.
        mode = Mode.V1_AES

        if (keyBytes.size != AES.Key.Size.B128.inBytes) {
            GWLog.e(TAG, "initV1AesSuspend: keyBytes size is not 16 bytes")
            v1AesKey = null
            throw IllegalArgumentException("V1 AES key must be 16 bytes, got ${keyBytes.size}")
        }

        val aesCbc = provider.get(AES.CBC)
        v1AesKey = aesCbc.keyDecoder().decodeFromByteArray(
            format = AES.Key.Format.RAW,
            bytes = keyBytes,
        )
    }

    /**
     * Only selects the mode; the key comes from the handshake, and a V2 key from an earlier
     * handshake stays in place.
     */
    fun initV2Ecdh() {
        GWLog.d(TAG, "initV2Ecdh")
        mode = Mode.V2_ECDH
    }

    // ── Handshake (V2) ──

    /**
     * 生成本地 P-256 密钥对并返回握手帧（TLV 封装）。
     * 公钥使用 RAW 格式编码。
     */
    suspend fun initiateHandshake(): ByteArray {
        require(mode == Mode.V2_ECDH) { "Only V2_ECDH supports handshake" }
        GWLog.d(TAG, "initiateHandshake: generating P256 keypair")

        // Each call replaces the stored key pair, so the device reply must answer the most recent
        // frame.
        val kp = provider.get(ECDH).keyPairGenerator(EC.Curve.P256).generateKey()
        localKeyPair = kp

        val pubKeyBytes = kp.publicKey.encodeToByteArray(EC.PublicKey.Format.RAW)
        // Command 0xE0 marks the outgoing public key frame; handleDevicePublicKey expects 0xE1 in
        // reply.
        val packet = TlvFrame.create(0xE0, pubKeyBytes).encode()

        GWLog.i(TAG, "initiateHandshake: pubKey len=${pubKeyBytes.size}")
        return packet
    }

    /**
     * Plaintext and V1 count as complete at once, even when V1 has no key; V2 is complete once a
     * key has been derived.
     */
    fun isHandshakeComplete(): Boolean {
        return when (mode) {
            Mode.V2_ECDH -> v2AesKey != null
            else -> true
        }
    }
}

/**
 * Log tag shared by the code in this file.
 */
private val TAG = makeTag("BleSecureChannel")
