/*
 * Empty receiver object that groups the sign-bit helper extensions.
 */
package com.prinodex.yooseecompose.features.account.impl.utils

internal object IntBits
