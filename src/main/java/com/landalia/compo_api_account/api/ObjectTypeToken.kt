package com.landalia.compo_api_account.api

import com.google.gson.reflect.TypeToken

/**
 * TypeToken with its type argument fixed to Any.
 */
class ObjectTypeToken : TypeToken<Any>()
