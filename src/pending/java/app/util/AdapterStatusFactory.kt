package app.util

import dramerex.y8
import com.google.android.libraries.ads.mobile.sdk.initialization.AdapterStatus

/** Factory for creating AdapterStatus instances. */
object AdapterStatusFactory {

  /**
   * Creates an AdapterStatus instance
   *
   * @return a new AdapterStatus instance
   */
  fun create(
    initializationState: AdapterStatus.InitializationState,
    description: String,
    i: Int,
  ): y8 {
    return y8(initializationState, description, i)
  }

  /** Like [create]; bit 1 of [i] selects NOT_STARTED and bit 2 an empty description. */
  fun createWithDefaults(
    state: AdapterStatus.InitializationState?,
    description: String?,
    i: Int,
  ): y8 {
    // A null state is allowed only when bit 1 is set, and a null description only when bit 2 is
    // set. Otherwise the !! throws. The mask passed on is always 0.
    return create(
      if ((i and 1) != 0) AdapterStatus.InitializationState.NOT_STARTED else state!!,
      if ((i and 2) != 0) "" else description!!,
      0,
    )
  }
}
