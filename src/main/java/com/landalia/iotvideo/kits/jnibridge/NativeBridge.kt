/*
 * Creates a native object by class name in the constructor and holds it as a Long pointer. The
 * object is freed by the shared Cleaner when the wrapper becomes unreachable, or earlier through
 * release or finalize. Creation that returns 0 throws IllegalStateException.
 */
package com.landalia.iotvideo.kits.jnibridge

import java.lang.ref.Cleaner

/**
 * native java类友好的构造函数
 */
open class NativeBridge constructor(
    private val nativeClassName: String
) {
    private var nativeObj: Long = 0L
    private val cleanable: Cleaner.Cleanable

    init {
        val nativeCreate = NativeAbility.nativeCreate(nativeClassName)
        if (nativeCreate == 0L) {
            throw IllegalStateException("Failed to create native object, Please check whether the current class($nativeClassName) name is correctly registered in the native layer")
        }
        nativeObj = nativeCreate
        // NativeCleaner holds only the pointer and not this, so the Cleaner can still run it once
        // the wrapper has been collected.
        cleanable = cleaner.register(this, NativeCleaner(nativeObj))
    }

    @Throws(Throwable::class)
    fun finalize() {
        release()
    }

    fun release() {
        cleanable.clean()
    }

    companion object {
        private val cleaner: Cleaner = Cleaner.create()
    }

    class NativeCleaner(var ptr: Long) : Runnable {
        override fun run() {
            // Setting ptr to 0 makes a second run a no-op instead of destroying the same pointer
            // twice.
            if (ptr != 0L) {
                NativeAbility.nativeDestroy(ptr)
                ptr = 0
            }
        }
    }

    object NativeAbility {
        @JvmStatic
        external fun nativeCreate(nativeClassName: String): Long

        @JvmStatic
        external fun nativeDestroy(ptr: Long)
    }
}
