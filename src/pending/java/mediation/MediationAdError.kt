package mediation

/** MediationAdError represents a mediation error with a code, a message and a domain. */
internal data class MediationAdError(
  override val code: Int,
  override val message: String,
  val domain: String,
) : AutoMigrationStep5<Int>() {
  /**
   * Empty companion so extension functions can be declared on MediationAdError itself.
   */
  internal companion object
}
