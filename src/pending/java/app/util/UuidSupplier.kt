/*
 * Each get call returns a fresh random UUID string, passed through ProvidedValues.requireProvided.
 */
package app.util

import java.util.UUID

/** Supplies random UUID strings. */
class UuidSupplier : ValueSupplier {
  override fun get(): String {
    return ProvidedValues.requireProvided(UUID.randomUUID().toString())
  }
}
