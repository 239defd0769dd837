/*
 * Passes "ExampleUseCase" to NativeBridge to create its native object, then forwards doSomething
 * to native code.
 */
package com.landalia.iotvideo.kits.jnibridge

class ExampleUseCase : NativeBridge("ExampleUseCase") {

    private companion object {
        private const val TAG = "ExampleUseCase"
    }

    fun doSomething() {
        nativeDoSomething()
    }

    private external fun nativeDoSomething()
}
