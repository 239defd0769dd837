/*
 * A Compose effect cleanup whose dispose does nothing when the effect ends.
 */
package com.prinodex.yooseecompose.features.iotvideo_test.impl

import androidx.compose.runtime.DisposableEffectResult

internal class IoTVideoTestScreenLambda20Dispose1 : DisposableEffectResult {
  override fun dispose() {
  }
}
