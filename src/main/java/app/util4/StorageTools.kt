package app.util4

import android.content.Context
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.sp.AccountSPApi
import java.io.File

/**
 * Where a device's alarm voices lie (downloaded .amr/.pcm files and new recordings):
 * `<base>/<userId>/<deviceId>/`. [init] sets the base before any path is built.
 */
object StorageTools {
    private lateinit var baseDir: String

    fun init(context: Context) {
        baseDir = File(context.getExternalFilesDir(null) ?: context.filesDir, "audio").absolutePath
    }

    fun getBaseDir(): String = baseDir

    /** The device's folder, made when missing, ending in a separator. */
    fun getDeviceDir(deviceId: String): String {
        val userId = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId
        val dir = File(baseDir + File.separator + userId, deviceId)
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
