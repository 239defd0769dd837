package app.util

import dramerex.p01

object WrapperFactory {
  /** Creates a wrapper with the specified properties */
  fun create(
    target: ComponentProvider,
    desc: String,
    user: ComponentProvider,
    isActive: Boolean,
  ): p01 {
    // Builds a new p01 on each call, from user and isActive.
    return p01(user, isActive)
  }
}
