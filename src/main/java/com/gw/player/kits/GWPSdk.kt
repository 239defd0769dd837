/*
 * Loads the player's native libraries and hands app paths to the native side: the application
 * context, a config file path, a CA bundle file and a working directory. loadLib must run before
 * any external function here is called, because those functions bind to the loaded libraries.
 * setApplication must come before loadDefaultCa, which returns false while no context is stored.
 * Each one-time step checks a volatile flag outside its own lock and again inside it, so only one
 * thread does the work and later calls return early.
 */
package com.gw.player.kits

import android.content.Context
import logging.Logger2
import java.io.File

object GWPSdk {
    private const val TAG = "GWPSdk"

    private const val CA_PEM_FILE_DIR = "ca"
    private const val CA_PEM_FILE_NAME = "cacert-2023-01-10.pem"
    private const val CA_PEM_FILE_TMP_NAME = "cacert-2023-01-10.pem.tmp"

    /**
     * Kotlin copy of the last path passed to setWorkDirectory; it is null until then.
     */
    private var mWorkDirectory: String? = null

    @Volatile
    private var sApplication: Context? = null

    /**
     * Set only after every library load succeeds, so a load that throws leaves it false and the
     * next call starts again from the first library.
     */
    @Volatile
    private var sHasLoadedLib = false

    @Volatile
    private var sHasLoadedCa = false

    private val sLibLoadLock = Object()
    private val sApplicationLock = Object()
    private val sLoadCaLock = Object()


    private external fun nSetWorkingDirectory(workDirectory: String)
    private external fun nSetWorkingDirLimitSize(limit: Long)
    private external fun nConfigureStoragePath(storagePath: String)
    private external fun setDefaultCAFile(CAFile: String)

    fun loadLib() {
        if (sHasLoadedLib) return

        synchronized(sLibLoadLock) {
            if (sHasLoadedLib) return

            System.loadLibrary("gwbase")

            loadLibraryCompat(listOf("crypto_gw", "crypto.1.1"))
            loadLibraryCompat(listOf("ssl_gw", "ssl.1.1"))
            System.loadLibrary("curl_gw")

            System.loadLibrary("xml2")

            System.loadLibrary("gwplayer")

            Logger2.info(TAG, "LibLoader load library finished")
            sHasLoadedLib = true
        }
    }

    // Loads the first library of the list that can be loaded.
    private fun loadLibraryCompat(libraryNames: List<String>) {
        var lastThrowable: Throwable? = null
        for (libName in libraryNames) {
            try {
                System.loadLibrary(libName)
                return
            } catch (e: Throwable) {
                lastThrowable = e
                Logger2.warn(TAG, "loadLibrary failed: $libName, err=${e.message}")
            }
        }
        // Every name failed. A RuntimeException is rethrown as is; any other throwable is replaced
        // by an UnsatisfiedLinkError with its message. For example, two failing
        // UnsatisfiedLinkErrors give a new one carrying the second message, and an empty list
        // gives "loadLibrary failed: []".
        if (lastThrowable is RuntimeException) {
            throw lastThrowable
        } else {
            throw UnsatisfiedLinkError(
                lastThrowable?.message ?: "loadLibrary failed: $libraryNames"
            )
        }
    }

    internal fun getApplication(): Context? {
        synchronized(sApplicationLock) {
            return sApplication
        }
    }

    internal fun loadDefaultCa(): Boolean {
        if (sHasLoadedCa) return true

        synchronized(sLoadCaLock) {
            if (sHasLoadedCa) return true

            // With no stored context nothing is copied and false is returned; a call made after
            // setApplication tries again.
            val context = getApplication() ?: return sHasLoadedCa
            val filesDir = context.filesDir
            val caDir = File(filesDir, CA_PEM_FILE_DIR)

            val caFile = File(caDir, CA_PEM_FILE_NAME)
            val caTmpFile = File(caDir, CA_PEM_FILE_TMP_NAME)
            var loaded = false

            try {
                // A regular file already at the target path is reused; a directory in its place is
                // deleted so the asset copy can use that name.
                if (caFile.exists()) {
                    if(caFile.isFile) {
                        loaded = true
                    }else{
                        caFile.deleteRecursively()
                    }
                }
            } catch (e: Exception) {
                Logger2.debug(TAG, "loadDefaultCa(), check caFile.exists() failed: ${e.message}")
                return sHasLoadedCa
            }

            if(!loaded) {
                // The bundled asset is copied under the temporary name first, using a 4096-byte
                // buffer, and is then renamed to the final name.
                loaded =
                    FileUtils.copyAssetsFile(context, CA_PEM_FILE_NAME, caTmpFile, 4096)
            }

            if (loaded) {
                try {
                    caTmpFile.renameTo(caFile)
                } catch (e: Exception) {
                    Logger2.debug(TAG, "loadDefaultCa(), caTmpFile.renameTo(caFile) failed: ${e.message}")
                    sHasLoadedCa = false
                    return sHasLoadedCa
                }

                val caPath = caFile.absolutePath
                // The native side gets the absolute path, and the flag is set only after that. A
                // failed copy leaves the flag false, so the next call tries again.
                setDefaultCAFile(caPath)
                sHasLoadedCa = true
            }

            return sHasLoadedCa
        }
    }


    internal fun setApplication(context: Context) {
        // The unlocked check makes repeat calls return at once. Only the first caller stores a
        // context, and what it stores is the application context, not the passed one.
        if (sApplication != null) return

        synchronized(sApplicationLock) {
            if (sApplication == null) {
                sApplication = context.applicationContext
            }

            // Makes sure files/gwplayer/config.json exists, creating the parent directories and an
            // empty file if needed, then passes its absolute path to the native storage setup.
            val filesPath = sApplication?.applicationContext?.filesDir?.absolutePath ?: return
            val configFile =  File("$filesPath/gwplayer/config.json");
            if(!configFile.exists()){
                configFile.parentFile?.mkdirs();
                configFile.createNewFile();
            }
            nConfigureStoragePath(configFile.absolutePath)
        }
    }

    fun setWorkDirectory(workDirectory: String) {
        Logger2.info(TAG, "setWorkDirectory(), workDirectory: $workDirectory")

        // Kept in Kotlin and also passed to native code; getWorkDirectory reads only the Kotlin
        // copy.
        GWPSdk.mWorkDirectory = workDirectory
        GWPSdk.nSetWorkingDirectory(workDirectory)
    }

    fun getWorkDirectory() = GWPSdk.mWorkDirectory

    fun setWorkDirLimitSize(limitSize: Long) {
        // Passed straight to native code; no Kotlin copy is kept.
        GWPSdk.nSetWorkingDirLimitSize(limitSize)
    }
}
