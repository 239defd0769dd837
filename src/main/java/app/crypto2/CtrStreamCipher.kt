/*
 * Turns a block cipher into counter mode. The counter starts as a copy of the IV, each counter
 * value is encrypted into a keystream block, and data is XORed with that block, so the same call
 * both encrypts and decrypts. keystreamOffset records how much of the current keystream block is
 * already used, which lets byte-wise processBytes and whole-block encryptBlock be mixed.
 */
package app.crypto2

import kotlin.experimental.xor

internal class CtrStreamCipher(cipher: BlockCipher, iv: ByteArray) : StreamCipherBase(cipher) {
    private val iv: ByteArray
    private val counter: ByteArray
    private val keystream: ByteArray
    private var keystreamOffset: Int = 0

    init {
        require(iv.size == cipher.blockSize) { "IV length must equal block size" }
        this.iv = iv.copyOf()
        this.counter = ByteArray(cipher.blockSize)
        this.keystream = ByteArray(cipher.blockSize)
        reset()
    }

    override val blockSize: Int
        get() = cipher.blockSize

    override fun processBytes(source: ByteArray, destination: ByteArray, destinationOffset: Int, sourceOffset: Int, end: Int): Int {
        val len = end - sourceOffset
        repeat(len) { i ->
            destination[destinationOffset + i] = if (keystreamOffset == 0) {
                cipher.encryptBlock(counter, keystream)
                source[sourceOffset + i] xor keystream[keystreamOffset++]
            } else {
                (source[sourceOffset + i] xor keystream[keystreamOffset++]).also {
                    if (keystreamOffset == counter.size) {
                        keystreamOffset = 0
                        incrementCounter()
                    }
                }
            }
        }
        return len
    }

    override fun encryptBlock(source: ByteArray, destination: ByteArray, destinationOffset: Int, sourceOffset: Int): Int {
        // Leftover keystream from a partial block is used first, so the whole block goes through
        // the byte path and stays aligned.
        if (keystreamOffset != 0) {
            return processBytes(source, destination, destinationOffset, sourceOffset, sourceOffset + blockSize)
        }

        cipher.encryptBlock(counter, keystream)
        repeat(blockSize) { index ->
            destination[destinationOffset + index] = source[sourceOffset + index] xor keystream[index]
        }
        incrementCounter()
        return blockSize
    }

    private fun incrementCounter() {
        var i = counter.size
        while (--i >= 0) {
            // This is a big-endian increment with carry: ...00 FF becomes ...01 00, and all FF
            // bytes wrap to zero.
            if (++counter[i] != 0.toByte()) return
        }
    }

    override fun reset() {
        iv.copyInto(counter)
        cipher.reset()
        keystreamOffset = 0
    }
}
