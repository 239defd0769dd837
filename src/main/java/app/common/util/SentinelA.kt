/*
 * Singleton subclass of sealed SentinelBase; equality reduces to object identity.
 */
package app.common.util

object SentinelA : SentinelBase()
