/*
 * Writes three downloads for two users through PlaybackDownloadDao, then checks that queries
 * filter by both user and state and that removing one row leaves the others.
 */
package com.landalia.database_shared

import app.app.AppBuildInfo
import com.landalia.database_shared.olddb.download_list.PlaybackDownload
import com.landalia.database_shared.olddb.download_list.PlaybackDownloadDao
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The playback download list kept in the shared database (NpcDataBase, opened through Room). */
@RunWith(RobolectricTestRunner::class)
class PlaybackDownloadDaoTest {

    /**
     * Only user, url and state vary; the device and the empty JSON path list are the same for
     * every row.
     */
    private fun download(user: String, url: String, state: Int) = PlaybackDownload().apply {
        activeUser = user
        this.url = url
        this.state = state
        deviceId = "dev1"
        pathListJson = "[]"
    }

    @Test
    fun storesListsByUserAndStateAndRemoves() {
        val context = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = context
        PlaybackDownloadDao.addDownload(context, download("alice", "u1", 1))
        PlaybackDownloadDao.addDownload(context, download("alice", "u2", 2))
        PlaybackDownloadDao.addDownload(context, download("bob", "u3", 1))

        // Alice has u1 in state 1 and u2 in state 2, so excluding state 1 leaves u2. Bob's u3 is
        // filtered out by user.
        assertEquals(listOf("u1"), PlaybackDownloadDao.getDownloadsByState(context, "alice", 1).map { it.url })
        assertEquals(listOf("u2"), PlaybackDownloadDao.getDownloadsExcludingState(context, "alice", 1).map { it.url })

        PlaybackDownloadDao.removeDownload(context, "alice", "u1", 0)
        assertEquals(0, PlaybackDownloadDao.getDownloadsByState(context, "alice", 1).size)
        // Bob's row with the same state survives Alice's removal.
        assertEquals(1, PlaybackDownloadDao.getDownloadsByState(context, "bob", 1).size)
    }
}
