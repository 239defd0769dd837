package com.landalia.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.componentlocator.ServiceLocator
import app.netconfig.LocalNetSearchProcessor
import app.setup.ComposeRuntimeSetup
import app.videosdk.VideoSdkManager
import app.url.DefaultServerUrls
import backend.AccountServer
import backend.BackendServer
import backend.DeviceServer
import com.landalia.account.login.CMPLoginActivity
import com.landalia.account.private_policy.PrivacyPolicyDialog
import com.landalia.activity.LogoActivity
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_backstage_task.BackstageTaskManager
import com.landalia.impl_dev_list.R
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.ui.MainActivity
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import util.hash.Md5
import util.pkg.PackageUtils
import web.url.HostUrls
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/** The device list from the program's start: a user signs in on the login screen with cameras bound to the account on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class DevListFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackendServer().start()
    private val user = AccountServer.User(21, "kim@example.com", null, Md5.hash("secret123"), "CN", "Kim")

    @Before
    fun searchThisMachine() {
        LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!!
    }

    /** As AppStartTest leaves a test. */
    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        BackstageTaskManager.finishTask()
        LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
        runBlocking { PrinodexDi.container.get(AccountInfoDao::class).clear() }
        IoTVideoInitializer.unregister()
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.saveRefreshTokenTime("")
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.unregisterCustomerMsgCountListener()
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
        PackageUtils.getInstalledPackages().clear()
        // The device list outlives a test: the next sign-in loads its own.
        DevListRepository.onCleared()
        DevListCacheManager.clearAllCaches()
        // A sign-in registers the G SDK too.
        VideoSdkManager.unregister()
        server.close()
    }

    /** A T camera's picture opens its live view. */
    @Test
    fun aTCamerasPictureOpensItsLiveView() {
        val main = signedInWith(DeviceServer.Device(T_CAMERA, 0, null, null, "Porch"))
        rowView(main, "Porch", R.id.y0).performClick()
        val started = started(MainMonitorPortraitActivity::class.java.name)
        assertEquals(T_CAMERA, (started.getSerializableExtra("launch_config") as MonitorLaunchConfig).deviceId)
    }

    /** A newly bound T camera reports itself online: its row shows no offline notice. */
    @Test
    fun aNewlyBoundTCameraShowsOnline() {
        val main = signedInWith(DeviceServer.Device(T_CAMERA, 0, null, null, "Porch"))
        waitFor("online") { rowView(main, "Porch", R.id.R).visibility == View.GONE }
    }

    /** The login screen the launcher opens, the account's e-mail and password, the terms: the main screen with [cameras] bound to the account. */
    private fun signedInWith(vararg cameras: DeviceServer.Device): Activity {
        server.accounts.users += user
        server.devices.devices += cameras
        cameras.forEach { server.devices.owners[it.devId] = user.accessId.toString() }
        accountHostAtServer()
        val logo = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as PrivacyPolicyDialog).confirmButton.performClick()
        ShadowLooper.idleMainLooper()
        val login = Robolectric.buildActivity(CMPLoginActivity::class.java, shadowOf(logo).nextStartedActivity).setup().get()
        fun node(text: String) = nodes(login).firstOrNull { text in texts(it) }
        waitFor("Sign In") { node("Sign In") != null }
        node("Sign In")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("login page") { node("Email") != null }
        node("Email")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("fields") { nodes(login).count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 }
        val (account, password) = nodes(login).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        account.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(user.email!!))
        password.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("secret123"))
        shadowOf(Looper.getMainLooper()).idle()
        node("Sign In")!!.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("terms") { node("Agree and Continue") != null }
        node("Agree and Continue")!!.config[SemanticsActions.OnClick].action!!.invoke()
        val main = started(MainActivity::class.java.name)
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    }

    /** Points the account hosts, which the app takes from IDebugApi.getReleaseHostUrl, at the backend stand-in (as AppStartTest does). */
    private fun accountHostAtServer() {
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        val debugApi = ServiceLocator.getInstance().getService(IDebugApi::class.java)
        val hosts = object : HostUrls by DefaultServerUrls {
            override fun getOpenApiUrl() = server.baseUrl
            override fun getAbroadUrl() = server.baseUrl
        }
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
        ComposeRuntimeSetup.createRuntime(app, object : IDebugApi by debugApi {
            override fun getReleaseHostUrl() = hosts
        }, ServiceLocator.getInstance().getService(AccountSPApi::class.java),
            ServiceLocator.getInstance().getService(PrivatePolicyApi::class.java))
        // The IoT account client's host, which the start takes from the debug hosts (MainProcessApp).
        ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().setBaseUrl(server.baseUrl)
    }

    /** The view [id] of the device list's row named [name], once the row shows. */
    private fun rowView(main: Activity, name: String, id: Int): View {
        var found: View? = null
        waitFor("row $name") {
            val list = main.findViewById<RecyclerView>(R.id.rcv_dev_list) ?: return@waitFor false
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            found = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.n0)?.text?.toString() == name }?.findViewById(id)
            found != null
        }
        return found!!
    }

    /** The next page started of [className], past the others. */
    private fun started(className: String): Intent {
        var intent: Intent? = null
        waitFor(className) { intent = intent ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == className }; intent != null }
        return intent!!
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val view = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
        return (view as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun waitFor(what: String, found: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (found()) return
            Thread.sleep(20)
        }
        throw AssertionError("not seen: $what")
    }

    private companion object {
        const val T_CAMERA = "8589934593"
    }
}
