/*
 * Checks how MessageCenter keeps messages per user. Messages are stored through addMessage or
 * ShareMessageDao. A new MessageCenter loads the signed-in user's messages and deletes those 30
 * days old. The signed-in user comes from an AccountSPApi proxy registered in ServiceLocator,
 * whose getUserId returns a name made unique with System.nanoTime, so rows stored by other runs do
 * not mix in. tearDown removes the proxy from the locator's private services map by reflection, so
 * later tests do not receive it.
 */
package app.message2

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.olddb.share_message.ShareMessage
import com.landalia.lib_saas.entity.SystemMessageCenter
import database.share.ShareMessageDao
import db.message.SystemMessageDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    /** A system message is stored for the signed-in user and read back on the next start; one 30 days old is deleted. */
    @Test
    fun systemMessagesAreKeptForTheUserUntilThirtyDaysOld() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val user = "mc-user-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") user else null
            } as AccountSPApi)
        val now = System.currentTimeMillis()

        val center = MessageCenter()
        // One day is 1000 × 60 × 60 × 24 ms, so m-new is 29 days old, a day inside the limit, and
        // m-old is exactly 30.
        center.addMessage(message(user, "m-new", now - 1000L * 60 * 60 * 24 * 29))
        center.addMessage(message(user, "m-old", now - 1000L * 60 * 60 * 24 * 30))
        // addMessage stores both messages; the old one is dropped only when the next MessageCenter
        // is created.
        assertEquals(listOf("m-new", "m-old"), SystemMessageDao.loadMessages(app, user).map { it.mesgId }.sorted())

        val restarted = MessageCenter()
        assertEquals(listOf("m-new"), restarted.messages.map { it.mesgId })
        // The old row is gone from the database too, not only from the list.
        assertEquals(listOf("m-new"), SystemMessageDao.loadMessages(app, user).map { it.mesgId })
        // m-new was stored with isRead 0, so the center is not all read.
        assertEquals(false, restarted.isAllRead)
    }

    /** A share invitation 30 days old is deleted on the next start and is no longer listed or offered. */
    @Test
    fun aShareInvitationThirtyDaysOldIsNoLongerListed() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val user = "mc-share-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") user else null
            } as AccountSPApi)
        ShareMessageDao.insertMessageAsync(app, ShareMessage().apply {
            activeUser = user
            mesgId = "s-old"
            msgType = 2
            masterName = "Ann"
            msg = "Ann shares a camera"
            // Exactly 30 days back, the same age at which m-old is dropped.
            recieveTime = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 30
        })

        val restarted = MessageCenter()
        assertEquals(emptyList<String>(), restarted.messages.map { it.mesgId })
        // With its only invitation deleted, no unread share message is offered.
        assertNull(restarted.unreadShareMessage)
    }

    /**
     * Builds an unread system message of type 1 for the user. Only mesgId and recieveTime differ
     * between calls.
     */
    private fun message(user: String, id: String, time: Long) = SystemMessageCenter().apply {
        activeUser = user
        mesgId = id
        msgType = 1
        showOption = "0"
        recieveTime = time
        setIsRead(0)
    }
}
