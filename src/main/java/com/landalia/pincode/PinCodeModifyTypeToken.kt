/*
 * Gson type token used by submit to parse the PIN modify reply into PinCodeSupportBean.
 */
package com.landalia.pincode

import com.landalia.compo_api_account.entity.PinCodeSupportBean
import com.google.gson.reflect.TypeToken

class PinCodeModifyTypeToken : TypeToken<PinCodeSupportBean>()
