package com.landalia.impl_dev_list

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.account.Account
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.prinodex.kmpbase.platform.initializePlatformContext
import backend.DeviceServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_dev_list.api.ISyncDevTaskApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.NpcDataBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import command.DeviceCommander
import contact.callback.TaskCallback
import java.lang.reflect.Proxy

/** The device sync that a sign-in starts (ISyncDevTaskApi, as LoginSucceededUtils calls it). */
@RunWith(RobolectricTestRunner::class)
class SyncDevListTest {
    @After
    fun tearDown() {
        NpcDataBase.getDatabase().openHelper.writableDatabase.delete("contact", "activeUser=?", arrayOf("s-user"))
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    /** The cameras bound to the account on the server come into the phone's device store, by the names given them there. */
    @Test
    fun theAccountsCamerasAreStoredOnThePhone() = signedIn { server ->
        server.devices.devices += DeviceServer.Device("8589934593", 0, null, null, "Porch")
        sync()
        assertEquals("Porch", ContactDao.findContact("s-user", "8589934593")?.contactName)
    }

    /**
     * A G camera's password comes decoded from its record (IRandomPwdUtilsApi, the account's key; GCameraBindTest takes it
     * through a bind); a later record whose key the account cannot decode leaves the password the phone holds.
     */
    @Test
    fun anUndecodableKeyLeavesTheStoredPassword() = signedIn { server ->
        val commander = DeviceCommander.getInstance()
        val camera = DeviceServer.Device("7654321", 0, null, null, "Garden").apply { raltara = mapOf("secretKey" to commander.encodePassword("s-user", "cam-pass", 128)) }
        server.devices.devices += camera
        sync()
        assertEquals(commander.EntryPassword("cam-pass"), ContactDao.findContact("s-user", "7654321")?.contactPassword)

        camera.remarkName = "Gate"
        camera.raltara = mapOf("secretKey" to commander.encodePassword("another-user", "other-pass", 128))
        sync()
        val stored = ContactDao.findContact("s-user", "7654321")!!
        assertEquals("Gate" to commander.EntryPassword("cam-pass"), stored.contactName to stored.contactPassword)
    }

    /** Signed in as account s-user of the backend stand-in. */
    private fun signedIn(steps: (BackendServer) -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "s-user" else if (method.name == "getActiveAccountInfo") Account().apply { threeNumber = "s-user" } else when (method.returnType) { java.lang.Boolean.TYPE -> false; Integer.TYPE -> 0; else -> null }
            } as AccountSPApi)
        BackendServer().start().use { server ->
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            steps(server)
        }
    }

    /** The device sync that a sign-in starts, run to its end. */
    private fun sync() {
        var result = ""
        ServiceLocator.getInstance().getService(ISyncDevTaskApi::class.java)!!.syncAllDevise(object : TaskCallback {
            override fun onStart() {}
            override fun onCompleted() { result = "completed" }
            override fun onError(msg: String, e: Throwable?) { result = "error $msg" }
        })
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.isNotEmpty()) break
            Thread.sleep(20)
        }
        assertEquals("completed", result)
    }
}
