package com.landalia.app

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.room.MultiInstanceInvalidationService
import app.componentlocator.ServiceLocator
import app.netconfig.LocalNetSearchProcessor
import app.setup.ComposeRuntimeSetup
import app.url.DefaultServerUrls
import app.videosdk.VideoSdkManager
import backend.AccountServer
import backend.BackendServer
import backend.DeviceServer
import com.landalia.GSdkInitor
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.p2p.GwCameraStandIn
import command.DeviceCommander
import util.hash.Md5
import com.landalia.account.login.CMPLoginActivity
import com.landalia.account.private_policy.PrivacyPolicyDialog
import com.landalia.activity.LogoActivity
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_backstage_task.BackstageTaskManager
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.ui.MainActivity
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import util.pkg.PackageUtils
import web.url.HostUrls
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/* The program's own sign-in, as a user makes it (AppStartTest's steps, shared by the tests of the jobs that start from it). */

/** The login pages a test builds: a page left alive recomposes in a later test, after PrinodexDi has stopped. */
val loginPages = mutableListOf<ActivityController<CMPLoginActivity>>()

/** Waits up to 20 s of real time: the sign-in's background rounds wait on the real clock (coroutine delays on IO). */
fun waitFor(what: String, found: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        if (found()) return
        Thread.sleep(20)
    }
    throw AssertionError("not seen: $what")
}

fun nodes(activity: Activity): List<SemanticsNode> {
    val view = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
    return (view as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
}

fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

fun consentFromTheLauncher(): Activity {
    val logo = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
    ShadowLooper.idleMainLooper()
    (ShadowDialog.getLatestDialog() as? PrivacyPolicyDialog)?.confirmButton?.performClick() // asked once an install
    ShadowLooper.idleMainLooper()
    return logo
}

/** Points the account hosts (and the overseas one of third-party sign-ins), which the app takes from IDebugApi.getReleaseHostUrl, at the backend stand-in. */
fun accountHostAt(server: BackendServer): Application {
    val app = RuntimeEnvironment.getApplication()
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
    return app
}

/** A sign-in starts the background task (device refresh, LAN search): stop it, as a new install finds it. */
fun stopBackgroundTask() {
    BackstageTaskManager.finishTask()
    // A new install's task starts its status rounds 2 s apart again (the delay grows to 40 s and finishTask keeps it).
    BackstageTaskManager::class.java.getDeclaredField("retryDelay").apply { isAccessible = true }.setLong(BackstageTaskManager, 0L)
}

/** From the launcher: consent, then the e-mail sign-in of [email] with [password] on the login screen; the main screen's intent. */
fun signInWithEmail(server: BackendServer, email: String, password: String): Intent {
    // An earlier test that started the app's background task (AP mode, a main screen) and ran it past its first rounds leaves its
    // status rounds 40 s apart: this sign-in's task starts anew, so the list hears its cameras' status within its first rounds.
    stopBackgroundTask()
    // An earlier test's cameras in the device list's cache (the app drops it when it signs out): the list holds this account's only.
    DevListRepository.onCleared()
    LocalNetSearchProcessor.broadcastIp = InetAddress.getLoopbackAddress().hostAddress!! // the LAN search the sign-in starts searches this machine
    val app = accountHostAt(server)
    // The IoT account client's host, which the start takes from the debug host settings.
    ServiceLocator.getInstance().getService(AccountMgrApi::class.java)!!.getAccountMgr().setBaseUrl(server.baseUrl)
    val login = Robolectric.buildActivity(CMPLoginActivity::class.java, shadowOf(consentFromTheLauncher()).nextStartedActivity).setup()
        .also { loginPages += it }.get()
    fun node(text: String) = nodes(login).firstOrNull { text in texts(it) }
    waitFor("Sign In") { node("Sign In") != null }
    node("Sign In")!!.config[SemanticsActions.OnClick].action!!.invoke()
    waitFor("login page") { node("Email") != null }
    node("Email")!!.config[SemanticsActions.OnClick].action!!.invoke()
    waitFor("fields") { nodes(login).count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 }
    // In screen order: a page that switched from the phone tab holds its new e-mail field after the password's node.
    val (account, pwd) = nodes(login).filter { it.config.getOrNull(SemanticsActions.SetText) != null }.sortedBy { it.boundsInRoot.top }
    account.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(email))
    pwd.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(password))
    shadowOf(Looper.getMainLooper()).idle()
    node("Sign In")!!.config[SemanticsActions.OnClick].action!!.invoke()
    waitFor("terms") { node("Agree and Continue") != null }
    node("Agree and Continue")!!.config[SemanticsActions.OnClick].action!!.invoke()
    var main: Intent? = null
    waitFor("main screen") { main = main ?: shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }; main != null }
    return main!!
}

/** The main screens a test opens: its device list listens for the notices. */
val mainPages = mutableListOf<ActivityController<MainActivity>>()

/**
 * A user whose account holds the G camera [id] "Garden" (its password "123", the camera online on the G camera stand-in) signs in
 * from the launcher and comes to the main screen: the sign-in registers the G SDK, and the device list shows the camera online.
 */
fun signInWithGCamera(server: BackendServer, id: String): Pair<ActivityController<MainActivity>, GwCameraStandIn.Camera> {
    val user = AccountServer.User(21, "gil@example.com", null, Md5.hash("secret123"), "CN", "Gil").also { server.accounts.users += it }
    val commander = DeviceCommander.getInstance()
    // The camera's password comes in its record, under the account's user id as the app holds it ("0" and its P2P number).
    server.devices.devices += DeviceServer.Device(id, 0, null, null, "Garden").apply {
        raltara = mapOf("secretKey" to commander.encodePassword("0${user.userId and Int.MAX_VALUE}", "123", 128), "permission" to "3")
    }
    val camera = GwCameraStandIn.addCamera(id, commander.EntryPassword("123"))
    val main = Robolectric.buildActivity(MainActivity::class.java, signInWithEmail(server, "gil@example.com", "secret123")).setup().also { mainPages += it }
    waitFor("G SDK registered") { VideoSdkManager.isP2PLinkOk() }
    waitFor("camera online") { ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact(id)?.onLineState == 1 }
    return main to camera
}

/** After a test: the app as a new install finds it (no login page alive, signed out, no background task, no SDK registered). */
fun signOutAndStop() {
    mainPages.forEach { it.pause().stop().destroy() }
    mainPages.clear()
    loginPages.forEach { it.destroy() }
    loginPages.clear()
    // As the app's sign-out: the G SDK's next registration, even within a second, is not held back.
    GSdkInitor.getInstance().unRegisterGSdk()
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    stopBackgroundTask()
    LocalNetSearchProcessor.broadcastIp = "255.255.255.255"
    // The account database outlives a test: leave it signed out.
    runBlocking { PrinodexDi.container.get(AccountInfoDao::class).clear() }
    // A sign-in registers the T camera SDK: leave it signed out too.
    IoTVideoInitializer.unregister()
    VideoSdkManager.unregister()
    GwCameraStandIn.removeAll()
    // The main screen renews the token once a day: the next test's renews again.
    ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)?.saveRefreshTokenTime("")
    // A page left in front keeps the customer-service count listener: let it go.
    ServiceLocator.getInstance().getService(IDevListApi::class.java)?.unregisterCustomerMsgCountListener()
    PrinodexDi.stop()
    PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    // The installed apps, read once a run: the next test's start reads them again.
    PackageUtils.getInstalledPackages().clear()
}
