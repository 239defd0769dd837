/*
 * Receives the gateway's account-kicked event as a JSON string, parses it with GsonKit into
 * AccountKickedMsg and passes its loginStatus to each registered AccountKickedListener in the
 * order the listeners were added. The object registers itself with GSpecialEventManager in its
 * init block, which Kotlin runs the first time the object is accessed.
 */
package com.landalia.g_saas.event.account_kicked

import app.gw.GSpecialEventManager
import app.gw.SpecialEventListener
import com.landalia.lib_json_kit.GsonKit
import com.landalia.p2p.message.GwEventAction
import logging.Logger2
import java.util.LinkedList

object AccountKickedManager: SpecialEventListener {

  init {
    GSpecialEventManager.addEventListener(this)
  }

  val listeners = LinkedList<AccountKickedListener>()

  override fun getEventAction(): GwEventAction =
    GwEventAction.EVENT_ACTION_ACCOUNT_KICKED

  override fun onEventData(eventData: String) {
    val accountKickedMsg = GsonKit.fromJson(eventData, AccountKickedMsg::class.java)
    val accountKickedEvent = accountKickedMsg?.eventData

    if(accountKickedEvent != null) {
      listeners.forEach {
        it.onAccountKicked(
          loginStatus = accountKickedEvent.loginStatus
        )
      }
    } else {
      // A null parse result or missing eventData only logs the raw string, and no listener is
      // called.
      Logger2.debug("AccountKickedManager", "AccountKickedManager 解析有误: $eventData")
      return
    }
  }

  fun addAccountKickedListener(accountKickedListener: AccountKickedListener) {
    listeners.add(accountKickedListener)
  }

  fun removeAccountKickedListener(accountKickedListener: AccountKickedListener): Boolean {
    return listeners.remove(accountKickedListener)
  }

  interface AccountKickedListener {
    fun onAccountKicked(loginStatus: Int)
  }

}
