/*
 * Masks an Int's sign bit off or on; clearSignBit(-1) returns Int.MAX_VALUE.
 */
package com.prinodex.yooseecompose.features.account.impl.utils

internal inline fun IntBits.clearSignBit(value: Int): Int = value and Int.MAX_VALUE

internal inline fun IntBits.setSignBit(value: Int): Int = value or Int.MIN_VALUE
