/*
 * Base class for objects backed by native state. Construction loads the two native libraries once
 * per process and then, if a JNI class name is given, binds a native object for it. manualRelease
 * runs the subclass hook onBeforeUnbind before destroying the native side, and finalize calls
 * manualRelease as well.
 */
package com.landalia.iotvideo.kits

import android.text.TextUtils
import logging.Logger2

abstract class NativeBindAbility(private val jniClassName: String = "") {

    private var nativeObj = 0L
    private var jniClassTag = ""

    companion object {

        @Volatile
        private var nativeLibrariesLoaded = false
        private val nativeLibrariesLoadLock = Any()

        /**
         * Double-checked locking: the volatile flag is read once without the lock and checked
         * again inside it, so concurrent first constructions load the libraries only once. If
         * loadLibrary throws, the flag stays false and the next construction tries again.
         */
        private fun ensureNativeLibrariesLoaded() {
            if (nativeLibrariesLoaded) return
            synchronized(nativeLibrariesLoadLock) {
                if (nativeLibrariesLoaded) return
                Logger2.info("NativeBindAbility", "load native libraries")
                // mbedtls_gw is loaded before iotvideomulti.
                System.loadLibrary("mbedtls_gw")
                System.loadLibrary("iotvideomulti")
                nativeLibrariesLoaded = true
            }
        }
    }


    init {
        ensureNativeLibrariesLoaded()
        jniClassTag = jniClassName
        // With the default empty name, nBindJniObj is skipped.
        if (!TextUtils.isEmpty(jniClassName)) {
            nBindJniObj(jniClassName)
        }
    }

    @Suppress("unused")
    open fun onBeforeUnbind() {}

    private external fun nBindJniObj(jniClass: String)

    private external fun nOnDestroy()

    fun manualRelease() {
        onBeforeUnbind()
        nOnDestroy()
    }

    @Suppress("unused")
    fun finalize() {
        manualRelease()
    }
}
