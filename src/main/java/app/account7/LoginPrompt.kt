/*
 * Picks the login prompt: either an account form, where each identifier type is enabled by
 * default, or a QR code.
 */
package app.account7

sealed interface LoginPrompt {
  data class Account(
      val phone: Boolean = true,
      val userId: Boolean = true,
      val email: Boolean = true,
      val inputPlaceholder: String? = null,
  ) : LoginPrompt

  data object QRCode : LoginPrompt
}
