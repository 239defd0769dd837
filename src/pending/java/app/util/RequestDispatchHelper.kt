package app.util

import dramerex.ng0
import dramerex.su_2
import dramerex.wu_2

object RequestDispatchHelper {
  /**
   * Hands [config] to [parser] and returns the result of [source].
   *
   * @return [ng0] produced by [source].
   */
  fun dispatchRequest(
    target: su_2,
    testString: String,
    parser: ConfigHandler,
    config: su_2,
    source: wu_2,
  ): ng0 {
    // The config goes to parser before source.b() is called. Keep this order.
    parser.handle(config)

    return source.b()
  }
}
