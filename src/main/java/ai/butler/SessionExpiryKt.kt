/*
 * Uses sessionExpireAt in seconds when it is positive; otherwise a record expires 72 hours after
 * creation, or at once if its creation time is missing or in the future.
 */
package ai.butler

import ai.butler.chat.SessionRecord

fun SessionRecord.isSessionExpired(nowMillis: Long): Boolean {
    if (sessionExpireAt > 0L) return (nowMillis / 1000) >= sessionExpireAt
    if (createdAtMillis <= 0L || nowMillis < createdAtMillis) return true
    return (nowMillis - createdAtMillis) >= 72L * 60L * 60L * 1000L
}
