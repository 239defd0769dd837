/*
 * Checks that PrepointEditTrack keeps preset records keyed by user id and camera id: a record
 * added for one pair keeps a name per preset index through saveRecord, another user sees no record
 * for the same camera, and removePrepoint drops the record.
 */
package prepoint

import app.app.AppBuildInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrepointEditTrackTest {

    @Test
    fun presetNamesAreKeptPerUserAndCameraUntilTheCameraIsRemoved() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        PrepointEditTrack.addPrepoint(app, "u1", "123", PrepointRecord())
        val record = PrepointEditTrack.getRecord("u1", "123")
        // A freshly added record has no name at index 2.
        assertNull(record.getName(2))
        record.setName(2, "Gate")
        PrepointEditTrack.saveRecord(app, "u1", "123", record)

        assertEquals("Gate", PrepointEditTrack.getRecord("u1", "123").getName(2))
        assertNull(PrepointEditTrack.getRecord("u2", "123"))
        PrepointEditTrack.removePrepoint(app, "u1", "123")
        assertNull(PrepointEditTrack.getRecord("u1", "123"))
    }
}
