/*
 * Builds the table of generated text sources and hashes a key into one of sixteen buckets. The map
 * keys are the same twenty-five entries as supportLanguageArray, so every result of
 * Locale.toLanguage has a source. The bucket function folds each character with a multiply-by-31
 * step and masks after every step.
 */
@file:JvmName("_TextSourceKt")

package com.prinodex.kmpbase.resource.text

import com.prinodex.kmpbase.resource.text.generated.ArTextSource
import com.prinodex.kmpbase.resource.text.generated.CsTextSource
import com.prinodex.kmpbase.resource.text.generated.DeTextSource
import com.prinodex.kmpbase.resource.text.generated.ElTextSource
import com.prinodex.kmpbase.resource.text.generated.EnTextSource
import com.prinodex.kmpbase.resource.text.generated.EsTextSource
import com.prinodex.kmpbase.resource.text.generated.FaTextSource
import com.prinodex.kmpbase.resource.text.generated.FrTextSource
import com.prinodex.kmpbase.resource.text.generated.InTextSource
import com.prinodex.kmpbase.resource.text.generated.ItTextSource
import com.prinodex.kmpbase.resource.text.generated.JaTextSource
import com.prinodex.kmpbase.resource.text.generated.KoTextSource
import com.prinodex.kmpbase.resource.text.generated.MsTextSource
import com.prinodex.kmpbase.resource.text.generated.NlTextSource
import com.prinodex.kmpbase.resource.text.generated.PlTextSource
import com.prinodex.kmpbase.resource.text.generated.PtTextSource
import com.prinodex.kmpbase.resource.text.generated.RoTextSource
import com.prinodex.kmpbase.resource.text.generated.RuTextSource
import com.prinodex.kmpbase.resource.text.generated.SkTextSource
import com.prinodex.kmpbase.resource.text.generated.ThTextSource
import com.prinodex.kmpbase.resource.text.generated.TrTextSource
import com.prinodex.kmpbase.resource.text.generated.UrTextSource
import com.prinodex.kmpbase.resource.text.generated.ViTextSource
import com.prinodex.kmpbase.resource.text.generated.ZhCnTextSource
import com.prinodex.kmpbase.resource.text.generated.ZhHkTextSource

/**
 * Keeps the four low bits, so bucket indexes run from 0 to 15.
 */
private const val TEXT_SOURCE_BUCKET_MASK = 15

/**
 * Each call constructs new source instances; Hans maps to the ZhCn source and Hant to the ZhHk
 * one.
 */
fun loadGeneratedTextSources(): Map<String, TextSource> = mapOf(
    "en" to EnTextSource(),
    "ar" to ArTextSource(),
    "cs" to CsTextSource(),
    "de" to DeTextSource(),
    "el" to ElTextSource(),
    "es" to EsTextSource(),
    "fa" to FaTextSource(),
    "fr" to FrTextSource(),
    "in" to InTextSource(),
    "it" to ItTextSource(),
    "ja" to JaTextSource(),
    "ko" to KoTextSource(),
    "ms" to MsTextSource(),
    "nl" to NlTextSource(),
    "pl" to PlTextSource(),
    "pt" to PtTextSource(),
    "ro" to RoTextSource(),
    "ru" to RuTextSource(),
    "sk" to SkTextSource(),
    "th" to ThTextSource(),
    "tr" to TrTextSource(),
    "ur" to UrTextSource(),
    "vi" to ViTextSource(),
    "Hans" to ZhCnTextSource(),
    "Hant" to ZhHkTextSource()
)

fun textSourceBucketIndex(key: String): Int {
    var hash = 0
    var index = 0
    while (index < key.length) {
        // Masking at each step keeps the hash within 0..15, and since masking with 15 equals
        // reduction mod 16, the result matches key.hashCode() and 15. Example for "ab": 97 and 15
        // gives 1, then 1*31+98 = 129, and 129 and 15 gives 1.
        hash = ((hash * 31) + key[index].code) and TEXT_SOURCE_BUCKET_MASK
        index += 1
    }
    // An empty key skips the loop and lands in bucket 0.
    return hash
}
