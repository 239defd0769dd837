/*
 * Gives block ciphers a common internal base type that adds nothing to BlockCipher.
 */
package app.crypto2

internal abstract class AbstractBlockCipher : BlockCipher
