/*
 * Voice language entry pairing a language string and type with a mutable selection flag.
 */
package app.playback

import com.landalia.device_setting.entity.LanguageType

data class VoiceLanguageItem(val language: String, val languageType: LanguageType, var selected: Boolean)
