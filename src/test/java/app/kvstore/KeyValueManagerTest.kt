/*
 * Shows KeyValueManager moving an old shared-preferences file into its store directory during
 * init, then serving configured stores by name. init takes the name of the file to migrate and
 * addConfig registers a store. getService and findServiceByFileName both return that store, and a
 * name never configured gives null.
 */
package app.kvstore

import android.content.Context
import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyValueManagerTest {

    @Test
    fun startMovesOldPreferencesIntoTheStoreThatStoresReadThrough() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // commit, not apply, so the value is written before init reads the old file.
        app.getSharedPreferences("account_shared", Context.MODE_PRIVATE).edit().putString("token", "abc").commit()
        val dir = StorageManager.getKeyValuePath()

        // as MainProcessApp.onAppCreate opens its stores
        val manager = KeyValueManager.getInstance()
        manager.init(app, dir, "account_shared")
        manager.addConfig(KeyValueConfig(app, dir, "account_store"))

        val store = manager.getService("account_store", 2)!!
        // The token written to the old preferences is now readable from account_store.
        assertEquals("abc", store.getString("token", null))
        // After the move, the old file no longer holds the key.
        assertFalse(app.getSharedPreferences("account_shared", Context.MODE_PRIVATE).contains("token"))
        store.put("count", 3)
        // A value written through getService is read back through findServiceByFileName, so both
        // calls reach the same data.
        assertEquals(3, manager.findServiceByFileName("account_store")!!.getInt("count", 0))
        assertNull(manager.getService("never_configured", 2))
    }

    /** An old preferences file named with its ".xml" is moved too, not deleted unread. */
    @Test
    fun startMovesOldPreferencesNamedWithTheirExtension() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        app.getSharedPreferences("device_shared", Context.MODE_PRIVATE).edit().putString("nick", "door").commit()
        val dir = StorageManager.getKeyValuePath()

        val manager = KeyValueManager.getInstance()
        // The name given ends in .xml while the preferences were created without it, and the nick
        // must still reach device_store.
        manager.init(app, dir, "device_shared.xml")
        manager.addConfig(KeyValueConfig(app, dir, "device_store"))

        assertEquals("door", manager.getService("device_store", 2)!!.getString("nick", null))
    }
}
