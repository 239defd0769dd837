/*
 * Adds a KoinHolder extension that returns Uuid.f() as a string, under the experimental UUID
 * opt-in.
 */
package app.di

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
internal fun KoinHolder.generateUuid(): String {
    return Uuid.f().toString()
}
