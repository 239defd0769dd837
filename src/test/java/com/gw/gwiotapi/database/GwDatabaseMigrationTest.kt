/*
 * Builds a version-1 gwiot.db by hand with raw SQLite, opens it through the platform database so
 * the upgrades run, and checks that the data survives at version 13. writeVersion1 creates four
 * tables and inserts one user and one device. The test must set AndroidPlatform.application before
 * calling getPlatform().getDatabase(). It then reads both rows back through the DAOs and checks
 * that values with no version-1 column come back as zero.
 */
package com.gw.gwiotapi.database

import android.database.sqlite.SQLiteDatabase
import com.gw.gwiotapi.AndroidPlatform
import com.gw.gwiotapi.getPlatform
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GwDatabaseMigrationTest {
    /**
     * This same application is handed to AndroidPlatform below, so the file written under its
     * database path is the one the platform database opens.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** gwiot.db as version 1 left it: before every column and table the migrations add. */
    private fun writeVersion1() {
        // The databases directory is created first so that opening the file by its path does not
        // fail on a missing parent.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("gwiot.db").apply { parentFile!!.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE `UserConfig` (`country_code_list` TEXT NOT NULL, `product_conf_url` TEXT NOT NULL, `product_conf_ver` INTEGER NOT NULL, `hash` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`hash`))")
            db.execSQL("CREATE TABLE `ProductInfo` (`pid` TEXT NOT NULL, `solution` TEXT NOT NULL, `model` TEXT NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `image_url_a` TEXT NOT NULL, `image_url_c` TEXT NOT NULL, `image_url_d` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `is_support_5g_wifi` INTEGER NOT NULL, `device_features` INTEGER NOT NULL, `support_bind_types` INTEGER NOT NULL, `first_priority_bind_type` INTEGER NOT NULL, `bind_guide_url_path` TEXT NOT NULL, `multi_light_url` TEXT, `multi_dark_url` TEXT, `multi_power_light_url` TEXT, `multi_power_dark_url` TEXT, `multi_call_light_url` TEXT, `multi_call_dark_url` TEXT, PRIMARY KEY(`pid`))")
            db.execSQL("CREATE TABLE `User` (`is_login` INTEGER NOT NULL, `is_c2c_login` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `access_id` TEXT NOT NULL, `access_token` TEXT NOT NULL, `expire_time` TEXT NOT NULL, `terminal_id` TEXT NOT NULL, `area` TEXT NOT NULL, `reg_region` TEXT NOT NULL, `first_login` INTEGER NOT NULL, `has_bind_account` INTEGER NOT NULL, `nick` TEXT NOT NULL, `avatar_url` TEXT NOT NULL, `email` TEXT NOT NULL, `show_id` TEXT NOT NULL, `mobile` TEXT NOT NULL, `mobile_area` TEXT NOT NULL, PRIMARY KEY(`user_id`))")
            db.execSQL("CREATE TABLE `Device` (`dev_id` TEXT NOT NULL, `remark_name` TEXT NOT NULL, `pic_days` INTEGER NOT NULL, `cloud_status` INTEGER NOT NULL, `properties` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `solution` TEXT NOT NULL, `relation` INTEGER NOT NULL, `fc_status` INTEGER NOT NULL, `fc_renew` INTEGER NOT NULL, `fc_support` INTEGER NOT NULL, `fc_expire_time` INTEGER NOT NULL, `fc_total_flow` INTEGER NOT NULL, `fc_surplus_flow` INTEGER NOT NULL, `fc_use_flow` INTEGER NOT NULL, `fc_purchase_url` TEXT NOT NULL, `fc_factory_id` INTEGER NOT NULL, `fc_corner_url` TEXT NOT NULL, `saas_product_id` TEXT NOT NULL, `saas_sn` TEXT NOT NULL, `saas_permission` TEXT NOT NULL, `vss_expire_time` INTEGER NOT NULL, `vss_renew` INTEGER NOT NULL, `vss_support` INTEGER NOT NULL, `vss_storage_duration` INTEGER NOT NULL, `vss_type` INTEGER NOT NULL, `vss_corner_url` TEXT NOT NULL, `vss_access_way` INTEGER NOT NULL, `gw_secret_key` TEXT NOT NULL, `gw_modify_time` INTEGER NOT NULL, `gw_dev_config` INTEGER NOT NULL, `gw_permission` TEXT NOT NULL, `dp_pid` TEXT NOT NULL, `dp_sort` TEXT NOT NULL, `dp_sub_type` TEXT NOT NULL, `dp_owner_id` TEXT NOT NULL, `dp_model` TEXT NOT NULL, `dp_function_mask` TEXT NOT NULL, `dp_standby_mode` TEXT NOT NULL, `ai_info` INTEGER NOT NULL, `ai_support` INTEGER NOT NULL, `cc_ent_id` TEXT NOT NULL, `fe_status` TEXT NOT NULL, `fe_rev_pro_ids` TEXT, PRIMARY KEY(`user_id`, `dev_id`))")
            // The values are positional and follow the CREATE TABLE order, so a column added to
            // the table needs a value added here; user_id '1001' is the id the DAOs are queried
            // with below.
            db.execSQL("INSERT INTO `User` VALUES (1, 0, '1001', 'a1', 't1', '0', 'term', 'cn', 'cn', 0, 0, 'Ann', '', '', '', '', '')")
            // There are 44 values, one for each Device column; user_id '1001' ties the device to
            // the user above, and fe_rev_pro_ids, the only nullable column, gets NULL.
            db.execSQL("INSERT INTO `Device` VALUES ('dev1', 'Door', 7, 0, 0, '1001', 'reoqoo', 1, 0, 0, 0, 0, 0, 0, 0, '', 0, '', 'p', 'sn', '', 0, 0, 0, 0, 0, '', 0, 'k', 0, 0, '', '', '', '', '', '', '', '', 0, 0, '', '', NULL)")
            // The open helper compares this user_version with its target version, so this value
            // decides which upgrade steps run.
            db.version = 1
        }
    }

    @Test
    fun aVersion1DatabaseUpgradesTo13AndKeepsTheSignedInUserAndDevices() = runBlocking {
        writeVersion1()
        AndroidPlatform.application = app
        val db = getPlatform().getDatabase()

        val user = db.userDao().getLoginUser()!!
        assertEquals("1001", user.userId)
        assertEquals("Ann", user.nick)
        // No version-1 column holds this value, so the 0 comes from the upgrade.
        assertEquals(0L, user.loginInfo.accessTokenUpdateTime)
        val device = db.deviceDao().getDevicesByUserId("1001").single()
        assertEquals("Door", device.remarkName)
        assertEquals(0, device.sort)
        // Reading the version through openHelper confirms that the file itself now stands at 13,
        // not only that the queries worked.
        assertEquals(13, db.openHelper.readableDatabase.version)
        db.close()
    }
}
