/*
 * Shows the Contact from the intent with its id, prefilled name and an empty password field. Save
 * checks the password and fills name, password and modify time. It then stores the contact through
 * IFListApi and sends it through ISyncServerDevApi, then closes. An ip extra, when present, is
 * parsed into the contact's address before anything shows.
 */
package com.landalia.compo_impl_confignet.ui.old_add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.componentlocator.ServiceLocator
import app.toast.Toaster
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_dev_list.api.ISyncServerDevApi
import com.landalia.compo_impl_config_net.R
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.ToolBarLoadStrategy
import com.landalia.lib_base_architecture.view.ABaseActivity
import com.landalia.widget_common.titleview.GwCommonTitleView
import java.net.InetAddress

/**
 * Adds a camera found on the local network (or an old list entry) by its id: the user names it and
 * enters its password, and the camera is saved to the device list and sent to the server.
 */
class AddContactNextActivity : ABaseActivity() {

    companion object {
        private const val KEY_CONTACT = "contact"
        private const val KEY_IP = "ip"

        /**
         * NEW_TASK is always added, so any Context can start this page.
         */
        fun startOldAddActivity(context: Context, contact: Contact, ipFlag: String?, ip: String?, isDel: Boolean) {
            val intent = Intent(context, AddContactNextActivity::class.java)
            intent.putExtra(KEY_CONTACT, contact)
            intent.putExtra(KEY_IP, ip)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private lateinit var titleView: GwCommonTitleView
    private lateinit var contact: Contact

    override fun getTitleView(): View {
        return titleView
    }

    override fun onContentViewLoad(bundle: Bundle?) {
        mToolBarConfig.setLoadStrategy(ToolBarLoadStrategy.NO_TOOLBAR)
        setContentView(R.layout.activity_add_contact_next)
        // The !! makes a layout without this view fail at once, not on the first use.
        titleView = findViewById<GwCommonTitleView>(R.id.tl_add_contact_title)!!
        contact = intent.getSerializableExtra(KEY_CONTACT) as Contact
        intent.getStringExtra(KEY_IP)?.let { contact.ipadressAddress = InetAddress.getByName(it) }
        titleView.setTitleRes(R.string.add_device)
        titleView.setOnCommonTitleClickListener(object : GwCommonTitleView.TitleClickListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
            }
        })
        findViewById<TextView>(R.id.tv_add_contact_id)!!.text = contact.contactId
        val nameView = findViewById<EditText>(R.id.et_add_contact_name)!!
        nameView.setText(contact.contactName)
        val pwdView = findViewById<EditText>(R.id.et_add_contact_pwd)!!
        findViewById<Button>(R.id.btn_add_contact_save)!!.setOnClickListener {
            val pwd = pwdView.text.toString().trim()
            // Only the password is required; whitespace alone counts as empty after trim.
            if (pwd.isEmpty()) {
                Toaster.showShortResAlt(R.string.password_empty_tip)
                return@setOnClickListener
            }
            val name = nameView.text.toString().trim()
            // A blank name falls back to the id, so id "12345" is saved with name "12345".
            contact.contactName = name.ifEmpty { contact.contactId }
            contact.contactPassword = pwd
            // Seconds as a string, for example 1700000000123 ms gives "1700000000".
            contact.modifyTime = (System.currentTimeMillis() / 1000).toString()
            // If either service is missing, that step is skipped and the page still closes.
            ServiceLocator.getInstance().getService(IFListApi::class.java)?.getFListInstance()?.updateContact(contact)
            ServiceLocator.getInstance().getService(ISyncServerDevApi::class.java)?.addServerDevice(contact)
            finish()
        }
    }
}
