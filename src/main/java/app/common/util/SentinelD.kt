/*
 * Another single-instance SentinelBase subclass, distinct by identity from the others.
 */
package app.common.util

object SentinelD : SentinelBase()
