package mediation

/**
 * Stores a preloading request and the buffer size.
 *
 * @property request The request to use for preloading.
 * @property bufferSize The buffer size when preloading ads, or null when not set.
 */
data class PreloadConfiguration @JvmOverloads constructor(
  val request: AutoMigrationStep1,
  val bufferSize: Int? = null,
)
