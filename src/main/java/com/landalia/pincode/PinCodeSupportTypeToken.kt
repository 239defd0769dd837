/*
 * Gson type token used by initData to parse the PIN support reply into PinCodeSupportBean.
 */
package com.landalia.pincode

import com.landalia.compo_api_account.entity.PinCodeSupportBean
import com.google.gson.reflect.TypeToken

class PinCodeSupportTypeToken : TypeToken<PinCodeSupportBean>()
