/*
 * Formats count-bearing text for a string id from a Context. It reads the localized text, looks up
 * the table key for the id and formats the table text with "count". It also ICU-formats the local
 * text and returns the table result when that is non-empty, otherwise the ICU result.
 */
package com.prinodex.cmp.impl_compose.stringres

import android.content.Context
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import com.prinodex.kmp.kormatter.formatWithArgs
import com.prinodex.kmpbase.resource.text.PrinodexStringRes
import app.strings.StringTableInstaller
import logging.Logger2

class ComposeIcuFormatApiImpl : IComposeIcuFormatApi {

    override fun formatIcuText(stringId: Int, context: Context, count: Int): String {

        val txt = context.getString(stringId)

        val keyAppRes = StringTableInstaller.keyFor(stringId)

        val kmpFormat =
            keyAppRes?.let { PrinodexStringRes.read(key = it) ?.formatWithArgs("count" to count)}

        // This is computed even when the table result is chosen, so the log can show both.
        val localFormat = txt.formatWithIcu(count)

        Logger2.info(TAG, "formatIcuText key:$keyAppRes, txt:$txt," +
                " kmpFormat:$kmpFormat, localFormat:$localFormat")

        return if (!kmpFormat.isNullOrEmpty()) kmpFormat else localFormat

    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    companion object {
        private const val TAG = "ComposeIcuFormatApiImpl"
    }

}
