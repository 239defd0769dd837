@file:JvmName("CalriNixApiImplKt")

package com.prinodex.kmpsaas.accountmgr.core.impl.group

import kotlin.random.Random

// Random number as text without a leading minus sign
internal fun positiveRandomString(): String = Random.nextLong().toString().removePrefix("-")
