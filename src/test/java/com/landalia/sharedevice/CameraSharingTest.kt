package com.landalia.sharedevice

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DeviceStatusDialog
import com.landalia.common.CommonDialog
import app.componentlocator.ServiceLocator
import app.clipboardutil.ClipboardHelper
import app.clipboard.ClipboardShareChecker
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.database_shared.WritableDatabaseProvider
import androidx.databinding.DataBindingUtil
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.impl_operation.ai.CalriNixAgentActivity
import com.prinodex.impl_main.databinding.FragmentSettingBinding
import backend.AccountServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.cydara.http.ServicePath
import backend.BackendServer
import backend.DeviceServer
import backend.LegacyServer
import backend.MsgCenterServer
import com.fenrano.impl_msg_center.MessageCenterActivity
import com.fenrano.impl_msg_center.msg_info.MsgInfoActivity
import com.google.android.material.tabs.TabLayout
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.app.PrinodexApplication
import com.landalia.app.mainPages
import com.landalia.app.signInWithEmail
import com.landalia.app.signOutAndStop
import com.landalia.p2p.GwCameraStandIn
import command.DeviceCommander
import com.landalia.compo_impl_confignet.ui.device_share.invite_info.DevShareInviteInfoActivity
import com.landalia.device_setting.tdevice.IotVideoControlActivity
import com.landalia.sharedevice.guest_list.ShareDeviceActivity
import com.landalia.sharedevice.permission_config.dialog.PermissionConfigDialog
import com.landalia.sharedevice.share_to_guest.ShareToGuestActivity
import com.landalia.sharedevice.share_to_guest.account.ShareByAccountConfirmActivity
import com.landalia.ui.MainActivity
import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.impl_monitor.ui.fragment.MonitorFragment
import com.landalia.user_center.message.SysMsgActivity
import app.message2.MessageCenter
import ui.loading.LoadingDialog
import zb.ToastCallbackManager
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import util.hash.Md5
import java.util.concurrent.TimeUnit
import com.landalia.impl_dev_list.R as DevR
import com.landalia.compo_impl_config_net.R as ConfigR
import com.landalia.res_shared.R as SharedR
import com.prinodex.impl_main.R as MainR

/**
 * Sharing a T camera from the program's start (sign-in on the login screen, as AppStartTest does): its owner Ann holds it as her
 * own and shares it by account; her guest Bob accepts the share from his message center and holds it with the permission given.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class CameraSharingTest {
    private val server = BackendServer().start()
    private val ann = AccountServer.User(21, "ann@example.com", null, Md5.hash("secret123"), "CN", "Ann")
    private val bob = AccountServer.User(22, "bob@example.com", null, Md5.hash("secret123"), "CN", "Bob")
    private val camera = "8589934593"
    private val gCamera = "7001234"
    private val pages = mutableListOf<ActivityController<*>>()

    /** ServicePath's hosts before the test (as ModifyAccountPasswordTest keeps them): the G camera's test points the legacy API's host at the server. */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    /** Ann's camera "Hall", bound to her account. */
    @Before
    fun start() {
        server.accounts.users += listOf(ann, bob)
        server.devices.owners[camera] = ann.accessId.toString()
        server.devices.devices += DeviceServer.Device(camera, 0, null, null, "Hall", ann.accessId.toString())
    }

    /** As AppStartTest leaves the program: signed out, its background work stopped. */
    @After
    fun stop() {
        pages.forEach { runCatching { it.pause().stop().destroy() } }
        signOutAndStop()
        server.close()
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
        // The device list outlives a test (Bob's held camera, his assistant's entry): the next sign-in loads its own.
        DevListRepository.onCleared()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId in (?, ?)", arrayOf(camera, gCamera))
        MessageCenter.messages.clear() // the system messages Bob was sent
    }

    /** Ann's own camera: its settings page is the owner's (permission master), and the cloud service the server holds for it shows. */
    @Test
    fun theOwnersCameraShowsTheOwnersSettings() {
        server.devices.vss[camera] = mapOf("support" to 1, "vssExpireTime" to 1_900_000_000L)
        val main = signIn(ann)
        rowView(main, DevR.id.x).performClick()
        val settings = open<IotVideoControlActivity>()
        // The whole list laid out: an online camera's page runs past the screen.
        assertTrue(waitFor("owner's mark") { settings.getString(SharedR.string.L7) in shownTexts(laidOut(settings.findViewById(MainR.id.rv_setting)!!)) })
        assertTrue(ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact(camera)!!.isSupportVas)
    }

    /** The camera's guest list answered without data: the page's spinner closes at once, not after the 30 s timeout. */
    @Test
    fun aGuestListWithoutDataClosesTheSpinner() {
        server.route("/openapi/app/user/device/listGuest") { mapOf("code" to 0) }
        val main = signIn(ann)
        waitFor("owner's share button") { rowView(main, DevR.id.y).visibility == View.VISIBLE }
        rowView(main, DevR.id.y).performClick()
        val list = open<ShareDeviceActivity>()
        waitFor("guest list asked") { server.requests("/openapi/app/user/device/listGuest") > 0 }
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<LoadingDialog>().none { (it.context as ContextWrapper).baseContext === list && it.isShowing })
    }

    /** Ann shares her camera with Bob's account: the account is found, the share sent, and Bob is listed among its guests. */
    @Test
    fun theOwnerSharesByAccountAndSeesTheGuestListed() {
        shareWith("bob@example.com")
        val list = pages.first { it.get() is ShareDeviceActivity }
        val confirm = open<ShareByAccountConfirmActivity>()
        confirm.findViewById<View>(MainR.id.share_confirm_ll)!!.performClick()
        waitFor("shared") { confirm.findViewById<View>(MainR.id.ll_show_share)!!.visibility == View.VISIBLE }
        confirm.findViewById<View>(MainR.id.tv_show_share)!!.performClick()
        val page = list.pause().resume().get() as Activity // back on the guest list
        waitFor("guest listed") { page.findViewById<TextView>(MainR.id.ol)!!.text.toString() == "1" }
        assertTrue("Bob" in shownTexts(page.findViewById<View>(MainR.id.Kh)!!))
    }

    /** An account the server does not hold is refused on the share page. */
    @Test
    fun anUnknownAccountIsRefused() {
        val form = shareWith("nobody@example.com")
        val toast = { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)?.text?.toString() }
        waitFor("refused") { toast() == form.getString(SharedR.string.invalid_account) }
        assertTrue(!form.isFinishing)
    }

    /** Bob, signed in, opens Ann's share from his message center and accepts it: he holds the camera with the permission she gave, and
     *  the AI assistant's entry his account has on shows on his Me tab and opens the assistant. */
    @Test
    fun theGuestAcceptsTheShareAndHoldsTheCameraWithItsPermission() {
        // Ann's share with Bob's account as the server keeps it: the invitation and its message to Bob.
        server.devices.invites["inv-1"] = DeviceServer.Invite(camera, "Ann", "20", "0", "Hall", bob.accessId.toString())
        server.msgCenter.msgs += MsgCenterServer.Msg("MsgCenter_ShareGuest", camera.toLong(), 0, "Ann", "Hall", 1, isHeap = true)
        server.msgCenter.items += MsgCenterServer.Item(1, "MsgCenter_ShareGuest", camera.toLong(), 14, "Ann", "Hall", 0,
            "AppNativeUrl?Type=2&InviteCode=inv-1&DeviceID=$camera&Permission=20&SharerName=Ann&ExpireTime=0")
        bob.calriNixEnabled = true
        val main = signIn(bob)
        main.findViewById<TabLayout>(MainR.id.tab_main)!!.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(MainR.id.setting_title_back_home_page)!!.performClick()
        val center = open<MessageCenterActivity>()
        firstRow(center.findViewById<RecyclerView>(com.fenrano.impl_msg_center.R.id.recycle_view)!!, "Ann").performClick()
        val messages = open<MsgInfoActivity>()
        firstRow(messages.findViewById<RecyclerView>(com.fenrano.impl_msg_center.R.id.rv_msg_info)!!, "Ann").performClick()
        val invitation = open<DevShareInviteInfoActivity>()
        val accept = com.landalia.compo_impl_config_net.R.id.tv_accept
        waitFor("invitation") { invitation.findViewById<View>(accept)?.isShown == true }
        invitation.findViewById<View>(accept)!!.performClick()
        val devices = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
        waitFor("camera held") { devices.findContact(camera)?.permission == 20L }
        assertEquals(2, devices.findContact(camera)!!.addType) // shared with him
        // The list's refresh after the accept carries the assistant's entry the server keeps on for Bob: back on the Me tab, it shows and opens the assistant.
        waitFor("entry on") { ServiceLocator.getInstance().getService(IDevListApi::class.java)!!.getCalriNixEntryEnable() }
        mainPages.last().pause().resume()
        val me = DataBindingUtil.findBinding<FragmentSettingBinding>(main.findViewById(MainR.id.iv_manage_indicator)!!)!!
        waitFor("assistant's entry") { me.ivAiRebot.visibility == View.VISIBLE }
        me.ivAiRebot.performClick()
        waitFor("assistant") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className == CalriNixAgentActivity::class.java.name }
    }

    /** Ann shares her camera by its QR code's link, and Bob, signed in with the link copied, accepts it when the app checks the clipboard. */
    @Test
    fun theGuestOpensTheOwnersLinkAndAcceptsTheCamera() {
        acceptAsBob(shareByQrCode())
        val devices = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
        waitFor("camera held") { devices.findContact(camera)?.addType == 2 } // shared with him
    }

    /** The same with Ann's G camera (alone on her list): its link (type 1) comes from the legacy cloud, and Bob holds the camera as her guest. */
    @Test
    fun theGuestOpensTheOwnersGCameraLinkAndAcceptsIt() {
        holdGCamera()
        val link = shareByQrCode(online = gCamera)
        assertTrue(link, "Type=1&DeviceID=$gCamera&" in link)
        acceptAsBob(link)
        val devices = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
        waitFor("camera held") { devices.findContact(gCamera)?.addType == 2 } // shared with him
    }

    /**
     * Ann shares her G camera with Bob's account (an account the cloud does not know refused first), and her share page lists him invited.
     * Bob signs in and is shown the invitation; its OK opens the naming page, whose accept puts the camera on his list, online, with the
     * permission she gave, and its picture plays it. The invitation is among his system messages, read; her next one shows as well; and
     * her guest list then shows him as her guest with the time he joined.
     */
    @Test
    fun theGuestOfAnAccountShareIsShownTheInvitationAndHoldsTheGCamera() {
        holdGCamera()
        val toasts = CopyOnWriteArrayList<String>() // the app's one toast takes the next message's text: its messages as sent
        val toast = ToastCallbackManager.ToastCallback { toasts += it }.also { ToastCallbackManager.registerCallback(it) }
        val form = shareWith("nobody@example.com", online = gCamera)
        waitFor("refused") { form.getString(SharedR.string.invalid_account) in toasts }
        ToastCallbackManager.callbacks.remove(toast)
        form.findViewById<EditText>(MainR.id.shar_user_et)!!.setText(bob.email)
        form.findViewById<View>(MainR.id.confirm_btn)!!.performClick()
        val confirm = open<ShareByAccountConfirmActivity>()
        val permission = confirm.intent.getBundleExtra("bundle")!!.getLong("permission")
        confirm.findViewById<View>(MainR.id.share_confirm_ll)!!.performClick()
        waitFor("shared") { confirm.findViewById<View>(MainR.id.ll_show_share)!!.visibility == View.VISIBLE }
        confirm.findViewById<View>(MainR.id.tv_show_share)!!.performClick()
        val list = pages.first { it.get() is ShareDeviceActivity }.pause().resume().get() as Activity
        // An invitation's row tells that it is valid (DevGuestListAdapter shows no time for it).
        waitFor("invited") { shownTexts(list.findViewById<View>(MainR.id.Kh)!!) == listOf("Bob", list.getString(SharedR.string.share_valid)) }

        // Bob signs in: the P2P server sends him the invitation it kept, and the running app shows it.
        val main = switchTo(bob)
        fun invitation() = ShadowDialog.getShownDialogs().filterIsInstance<DeviceStatusDialog>().lastOrNull { it.isShowing }
        waitFor("invitation") { invitation() != null }
        val first = invitation()!!
        first.confirmButton.performClick()
        val naming = open<ModifyDeviceNameActivity>()
        // The page's accept as it opens (GetSharedDevInfo with the invite code): the cloud lists the camera to Bob.
        waitFor("accepted") { server.devices.devices.any { it.devId == gCamera && it.user == bob.accessId.toString() } }
        naming.findViewById<View>(ConfigR.id.bt_add)!!.performClick()
        val devices = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
        waitFor("camera held, online") { devices.findContact(gCamera)?.run { this.permission == permission && onLineState == 1 } == true }
        rowView(main, DevR.id.y0).performClick()
        val live = open<MainMonitorPortraitActivity>()
        waitFor("playing") { find(live.supportFragmentManager, MonitorFragment::class.java)?.mPlayerFunction?.isPlaying() == true }

        main.findViewById<TabLayout>(MainR.id.tab_main)!!.getTabAt(2)!!.select()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(MainR.id.network)!!.performClick()
        val messages = open<SysMsgActivity>().findViewById<RecyclerView>(MainR.id.recycler_view)!!
        val row = firstRow(messages, "Ann")
        assertEquals(1, messages.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, row.findViewById<View>(MainR.id.iv_new)!!.visibility) // read after the OK
        row.performClick() // a day old at most: the invitation shows again
        waitFor("invitation from the messages") { (ShadowDialog.getLatestDialog() as? CommonDialog)?.isShowing == true }
        // Ann's next invitation, which the P2P server sends the registered Bob at once, shows too; closed, it leaves no dialog open.
        GwCameraStandIn.share(gCamera, bob.userId, "Ann", permission, "inv-2", "Once more", "{\"masterID\":\"021\",\"masterNickName\":\"Ann\",\"deviceNickName\":\"Porch\"}")
        waitFor("second invitation") { invitation().let { it != null && it !== first } }
        invitation()!!.closeButton.performClick()

        val owner = switchTo(ann)
        rowView(owner, DevR.id.y).performClick()
        val guests = open<ShareDeviceActivity>().findViewById<View>(MainR.id.Kh)!!
        // Her guest's row: his name, and the time he joined (the server's UTC time shown in the phone's zone) with its permission label.
        waitFor("guest with its time") { shownTexts(guests).let { it.size == 2 && it[0] == "Bob" && Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d .+").matches(it[1]) } }
    }

    /** Ann's G camera, alone on her list and online on the G stand-in, the legacy API's host at the server. */
    private fun holdGCamera() {
        // Her camera's record as the list answers it (SignIn.kt's signInWithGCamera: its password "123" under her id), online on the G stand-in.
        val commander = DeviceCommander.getInstance()
        server.devices.devices.clear()
        server.devices.devices += DeviceServer.Device(gCamera, 0, null, null, "Porch", ann.accessId.toString()).apply {
            raltara = mapOf("secretKey" to commander.encodePassword("0${ann.userId and Int.MAX_VALUE}", "123", 128), "permission" to "3")
        }
        server.legacy.devices[gCamera] = LegacyServer.Device(gCamera).apply { remarkName = "Porch" }
        GwCameraStandIn.addCamera(gCamera, commander.EntryPassword("123"))
        // The legacy API's host and the value-added one (the G camera's services), as GCameraBindTest points them.
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/"),
            WebHostUrlIndex.VAS.index to listOf(server.baseUrl + "/")))
    }

    /** The app signed out, its pages closed, and [user] signed in from the launcher; Ann's G camera is online again (a sign-out clears the stand-in). */
    private fun switchTo(user: AccountServer.User): MainActivity {
        pages.forEach { it.pause().stop().destroy() }
        pages.clear()
        signOutAndStop()
        GwCameraStandIn.addCamera(gCamera, DeviceCommander.getInstance().EntryPassword("123"))
        return signIn(user)
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    /**
     * Ann's QR code share of the camera on her list (the row's share button, the QR entry, the guest's permissions confirmed): the code
     * drawn, and its link as the share sheet gets it. A G camera is shared online only: [online], once it shows online.
     */
    private fun shareByQrCode(online: String? = null): String {
        val main = signIn(ann)
        online?.let { id -> waitFor("camera online") { ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact(id)?.onLineState == 1 } }
        waitFor("owner's share button") { rowView(main, DevR.id.y).visibility == View.VISIBLE }
        rowView(main, DevR.id.y).performClick()
        val list = open<ShareDeviceActivity>()
        list.findViewById<View>(MainR.id.O1)!!.performClick()
        (ShadowDialog.getLatestDialog() as PermissionConfigDialog).confirmView.performClick()
        val qrcode = open<ShareToGuestActivity>()
        waitFor("QR code") { qrcode.findViewById<ImageView>(MainR.id.qrcode_iv)!!.drawable != null }
        var link: String? = null
        waitFor("link") {
            qrcode.findViewById<View>(MainR.id.tv_share_link)?.performClick()
            link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
            link != null
        }
        return link!!
    }

    /** Bob signs in with [link] copied, and accepts the invitation the app opens when it checks the clipboard. */
    private fun acceptAsBob(link: String) {
        pages.forEach { it.pause().stop().destroy() }
        pages.clear()
        signOutAndStop()
        ClipboardHelper.copyText(RuntimeEnvironment.getApplication(), link)
        val guest = Robolectric.buildActivity(MainActivity::class.java, signInWithEmail(server, bob.email!!, "secret123")).setup().also { mainPages += it }
        ClipboardShareChecker.checkClipboardShareUrl(guest.get()) // as the main screen does when the app comes back to the front
        val invitation = open<DevShareInviteInfoActivity>()
        val accept = com.landalia.compo_impl_config_net.R.id.tv_accept
        waitFor("invitation") { invitation.findViewById<View>(accept)?.isShown == true }
        invitation.findViewById<View>(accept)!!.performClick()
    }

    /** Ann's share page of her camera (the row's share button; a G camera [online], once it shows online), its account entry, the guest's permissions confirmed, [account] entered. */
    private fun shareWith(account: String, online: String? = null): ShareToGuestActivity {
        val main = signIn(ann)
        online?.let { id -> waitFor("camera online") { ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact(id)?.onLineState == 1 } }
        waitFor("owner's share button") { rowView(main, DevR.id.y).visibility == View.VISIBLE }
        rowView(main, DevR.id.y).performClick()
        val list = open<ShareDeviceActivity>()
        waitFor("guest list") { list.findViewById<TextView>(MainR.id.sl)!!.text.toString() == "/5" }
        list.findViewById<View>(MainR.id.p1)!!.performClick()
        (ShadowDialog.getLatestDialog() as PermissionConfigDialog).confirmView.performClick()
        val form = open<ShareToGuestActivity>()
        form.findViewById<EditText>(MainR.id.shar_user_et)!!.setText(account)
        form.findViewById<View>(MainR.id.confirm_btn)!!.performClick()
        return form
    }

    /** Signs [user] in from the launcher (SignIn.kt's e-mail sign-in, the account hosts at the backend stand-in), and hands the main screen. */
    private fun signIn(user: AccountServer.User): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, signInWithEmail(server, user.email!!, "secret123")).setup().also { mainPages += it }.get()

    /** The activity of type [T] the program started last, built and shown. */
    private inline fun <reified T : Activity> open(): T {
        var intent: Intent? = null
        waitFor(T::class.java.simpleName) {
            intent = intent ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == T::class.java.name }
            intent != null
        }
        return Robolectric.buildActivity(T::class.java, intent).setup().also { pages += it }.get()
    }

    /** The view [id] of the main screen's device list row, once the row shows. */
    private fun rowView(main: MainActivity, id: Int): View {
        val list = main.findViewById<RecyclerView>(DevR.id.rcv_dev_list)!!
        waitFor("row") { laidOut(list).findViewById<View>(id) != null }
        return list.findViewById(id)!!
    }

    /** The list's first row, once it shows [title]. */
    private fun firstRow(list: RecyclerView, title: String): View {
        waitFor(title) { laidOut(list).childCount > 0 && title in shownTexts(list.getChildAt(0)) }
        return list.getChildAt(0)
    }

    private fun laidOut(list: RecyclerView) = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    private fun shownTexts(view: View): List<String> = when {
        view is RecyclerView && view.width == 0 -> shownTexts(laidOut(view))
        view is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(what: String, found: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            if (found()) return true
            Thread.sleep(20)
        }
        throw AssertionError("not seen: $what")
    }
}
