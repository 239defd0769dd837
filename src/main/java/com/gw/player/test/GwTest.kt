/*
 * Singleton whose only member, nativeTest, is implemented in native code through JNI.
 */
package com.gw.player.test

import androidx.annotation.Keep

@Keep
object GwTest {
    external fun nativeTest()
}
