/*
 * Single-instance SentinelBase subclass; compare against it by reference identity.
 */
package app.common.util

object SentinelE : SentinelBase()
