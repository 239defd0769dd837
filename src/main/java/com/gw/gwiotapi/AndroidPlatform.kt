/*
 * Android singleton implementing Platform: it holds an Application that must be assigned from
 * outside, and both getDatabase and downloadProductConfigFile depend on it. When application is
 * null, getDatabase throws and downloadProductConfigFile returns a Failure. The download copies
 * the HTTP body into a temporary file, reads it back as text and then deletes the file. loginUser,
 * sendDeepLink and updatePlatformConfig return Success without any other action.
 */
package com.gw.gwiotapi

import android.app.Application
import android.os.Build
import android.os.Environment
import androidx.room.Room
import com.gw.gwiotapi.database.GwDatabase
import com.gw.gwiotapi.entities.AlbumShareOptions
import com.gw.gwiotapi.entities.PlatformConfig
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object AndroidPlatform : Platform {
    @JvmField
    var application: Application? = null
    override val type: Platform.Type
        get() = PLATFORM_TYPE

    fun getApplication(): Application? {
        return application
    }

    override suspend fun loginUser(user: User?): Result2<Unit> {
        return Result2.Success()
    }

    override suspend fun sendDeepLink(options: AlbumShareOptions): Result2<Unit> {
        return Result2.Success()
    }

    override fun updatePlatformConfig(cfg: PlatformConfig): Result2<Unit> {
        return Result2.Success()
    }

    override fun getDatabase(): GwDatabase {
        val appContext = application
            ?: throw IllegalStateException("application is null, please call GWIoT.initialize() first")
        // Each call builds a new database instance. allowMainThreadQueries lets callers query it
        // from the main thread.
        return Room.databaseBuilder(appContext, GwDatabase::class.java, "gwiot.db")
            .allowMainThreadQueries()
            .build()
    }

    override suspend fun downloadProductConfigFile(url: String): Result2<String> = withContext(Dispatchers.IO) {
        val context = application ?: return@withContext Result2.Failure("application is null, please call GWIoT.initialize() first")
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Both limits are 15000 ms (15 seconds). A timeout raises an IOException, which the
            // first catch below handles.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000

            // Any status other than 200 fails, including other 2xx codes. For example, 204 gives
            // "HTTP error: 204".
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return@withContext Result2.Failure("HTTP error: ${connection.responseCode}")
            }

            // The body is staged in the app's external Downloads directory. If getExternalFilesDir
            // returns null, createTempFile falls back to the JVM default temp directory.
            val file = File.createTempFile(
                "product_config",
                ".tmp",
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            )

            val content = try {
                connection.inputStream.use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }

                file.readText()
            } finally {
                // This runs whether the copy or the read succeeds or fails, so no temporary file
                // remains after the call.
                file.delete()
            }

            Result2.Success(content)
        } catch (e: IOException) {
            Result2.Failure("IO error: ${e.message}")
        } catch (e: Exception) {
            // For example, a non-HTTP URL makes the HttpURLConnection cast throw
            // ClassCastException, which ends up here as "Unexpected error".
            Result2.Failure("Unexpected error: ${e.message}")
        }
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Built from the SDK level when the object initializes, for example "Android 34".
     */
    @JvmField
    val PLATFORM_NAME = "Android ${Build.VERSION.SDK_INT}"

    @JvmField
    val PLATFORM_TYPE = Platform.Type.Android
}
