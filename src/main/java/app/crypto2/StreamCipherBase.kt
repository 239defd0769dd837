/*
 * Joins a wrapped BlockCipher with the StreamCipher contract for stream modes to extend.
 */
package app.crypto2

internal abstract class StreamCipherBase(protected val cipher: BlockCipher) : AbstractBlockCipher(), StreamCipher
