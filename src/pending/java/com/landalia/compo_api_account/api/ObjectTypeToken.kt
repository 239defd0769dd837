package com.landalia.compo_api_account.api

import typeref.TypeHolder

/**
 * TypeHolder with its type argument fixed to Any.
 */
class ObjectTypeToken : TypeHolder<Any>()
