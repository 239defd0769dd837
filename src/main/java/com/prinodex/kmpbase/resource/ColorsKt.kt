/*
 * Adds extension properties to Colors that return opaque black or white, transparent, or black or
 * white with an alpha taken from the name's suffix read as a percent. Each getter builds its value
 * from the Compose Color constants on every read, and none uses the receiver. The JvmName
 * annotation fixes the Java-facing class name to ColorsKt.
 */
@file:JvmName("ColorsKt")

package com.prinodex.kmpbase.resource

import androidx.compose.ui.graphics.Color

val Colors.Black: Color
    get() = Color.Black

val Colors.White: Color
    get() = Color.White

val Colors.Transparent: Color
    get() = Color.Transparent

/**
 * The suffix is percent opacity: Black_10 copies Color.Black with alpha 0.1f, so 10 maps to 0.1
 * and 100 maps to full black.
 */
val Colors.Black_10: Color
    get() = Color.Black.copy(alpha = 0.1f)

/**
 * Black_100 skips copy and returns Color.Black itself, the same value as Colors.Black.
 */
val Colors.Black_100: Color
    get() = Color.Black

val Colors.Black_15: Color
    get() = Color.Black.copy(alpha = 0.15f)

val Colors.Black_20: Color
    get() = Color.Black.copy(alpha = 0.2f)

val Colors.Black_25: Color
    get() = Color.Black.copy(alpha = 0.25f)

/**
 * Properties are in text order of the suffix, so Black_3 comes after Black_25; only black has the
 * 3, 8 and 38 shades.
 */
val Colors.Black_3: Color
    get() = Color.Black.copy(alpha = 0.03f)

val Colors.Black_30: Color
    get() = Color.Black.copy(alpha = 0.3f)

val Colors.Black_35: Color
    get() = Color.Black.copy(alpha = 0.35f)

val Colors.Black_38: Color
    get() = Color.Black.copy(alpha = 0.38f)

val Colors.Black_40: Color
    get() = Color.Black.copy(alpha = 0.4f)

val Colors.Black_45: Color
    get() = Color.Black.copy(alpha = 0.45f)

val Colors.Black_5: Color
    get() = Color.Black.copy(alpha = 0.05f)

val Colors.Black_50: Color
    get() = Color.Black.copy(alpha = 0.5f)

val Colors.Black_55: Color
    get() = Color.Black.copy(alpha = 0.55f)

val Colors.Black_60: Color
    get() = Color.Black.copy(alpha = 0.6f)

val Colors.Black_65: Color
    get() = Color.Black.copy(alpha = 0.65f)

val Colors.Black_70: Color
    get() = Color.Black.copy(alpha = 0.7f)

val Colors.Black_75: Color
    get() = Color.Black.copy(alpha = 0.75f)

val Colors.Black_8: Color
    get() = Color.Black.copy(alpha = 0.08f)

val Colors.Black_80: Color
    get() = Color.Black.copy(alpha = 0.8f)

val Colors.Black_85: Color
    get() = Color.Black.copy(alpha = 0.85f)

val Colors.Black_90: Color
    get() = Color.Black.copy(alpha = 0.9f)

val Colors.Black_95: Color
    get() = Color.Black.copy(alpha = 0.95f)

/**
 * White shades follow the same scale as black, so White_10 is Color.White with alpha 0.1f.
 */
val Colors.White_10: Color
    get() = Color.White.copy(alpha = 0.1f)

/**
 * White_100 returns Color.White unchanged, matching Colors.White.
 */
val Colors.White_100: Color
    get() = Color.White

val Colors.White_15: Color
    get() = Color.White.copy(alpha = 0.15f)

val Colors.White_20: Color
    get() = Color.White.copy(alpha = 0.2f)

val Colors.White_25: Color
    get() = Color.White.copy(alpha = 0.25f)

val Colors.White_30: Color
    get() = Color.White.copy(alpha = 0.3f)

val Colors.White_35: Color
    get() = Color.White.copy(alpha = 0.35f)

val Colors.White_40: Color
    get() = Color.White.copy(alpha = 0.4f)

val Colors.White_45: Color
    get() = Color.White.copy(alpha = 0.45f)

val Colors.White_5: Color
    get() = Color.White.copy(alpha = 0.05f)

val Colors.White_50: Color
    get() = Color.White.copy(alpha = 0.5f)

val Colors.White_55: Color
    get() = Color.White.copy(alpha = 0.55f)

val Colors.White_60: Color
    get() = Color.White.copy(alpha = 0.6f)

val Colors.White_65: Color
    get() = Color.White.copy(alpha = 0.65f)

val Colors.White_70: Color
    get() = Color.White.copy(alpha = 0.7f)

val Colors.White_75: Color
    get() = Color.White.copy(alpha = 0.75f)

val Colors.White_80: Color
    get() = Color.White.copy(alpha = 0.8f)

val Colors.White_85: Color
    get() = Color.White.copy(alpha = 0.85f)

val Colors.White_90: Color
    get() = Color.White.copy(alpha = 0.9f)

/**
 * White_95 is the highest partial alpha for white; there is no shade between 95 and 100.
 */
val Colors.White_95: Color
    get() = Color.White.copy(alpha = 0.95f)
