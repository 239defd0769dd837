/*
 * A Compose effect cleanup that, when disposed, removes its held state listener from
 * IoTVideoInitializer once the effect leaves composition.
 */
package com.prinodex.yooseecompose.features.iotvideo_test.impl

import androidx.compose.runtime.DisposableEffectResult
import com.prinodex.kmpbase.iotvideo.init.IoTVideoInitializer

internal class IoTVideoTestScreenLambda19Dispose1(private val stateListener: IoTVideoTestStateListener) : DisposableEffectResult {
  override fun dispose() {
    IoTVideoInitializer.removeStateListener(stateListener)
  }
}
