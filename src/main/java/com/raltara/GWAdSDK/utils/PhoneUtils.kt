/*
 * Maps the device's ABI lists to a PhoneArchitecture value after logging all three lists; a 64-bit
 * ABI takes priority over 32-bit ones, and only the first entry of a list is checked for "x86".
 */
package com.raltara.GWAdSDK.utils

import android.os.Build

import com.raltara.GWAdSDK.entity.PhoneArchitecture

import java.util.Locale

import logging.Logger2

object PhoneUtils {
    private const val TAG = "PhoneUtils"

    fun getPhoneArchitecture(): PhoneArchitecture {
        val supported64BitAbis = Build.SUPPORTED_64_BIT_ABIS
        val allSupportAbis = Build.SUPPORTED_ABIS

        val supported32BitAbis = Build.SUPPORTED_32_BIT_ABIS
        val allSupportAbiList = allSupportAbis.joinToString()
        val supported64BitAbiList = supported64BitAbis.joinToString()
        val supported32BitAbiList = supported32BitAbis.joinToString()
        Logger2.error(
            TAG,
            "allSupportAbiList: ${allSupportAbiList}, supported64BitAbis: ${supported64BitAbiList}, supported32BitAbis: ${supported32BitAbiList}"
        )
        // The first 64-bit ABI is treated as the primary one, e.g. "x86_64" gives X86_64 and
        // "arm64-v8a" gives ARM_64_ANDROID.
        if (supported64BitAbis.any()) {
            val supported64BitAbi = supported64BitAbis[0]
            // Locale.ROOT keeps the lowercase match independent of the device language.
            if (supported64BitAbi.lowercase(Locale.ROOT).contains("x86")) {
                return PhoneArchitecture.X86_64
            }
            return PhoneArchitecture.ARM_64_ANDROID
        }
        // Reached only when no 64-bit ABI is listed, e.g. "armeabi-v7a" gives ARM_32.
        if (supported32BitAbis.any()) {
            val supported32BitAbi = supported32BitAbis[0]
            if (supported32BitAbi.lowercase(Locale.ROOT).contains("x86")) {
                return PhoneArchitecture.X86_32
            }
            return PhoneArchitecture.ARM_32
        }
        // No ABI reported: assume a 64-bit ARM device
        return PhoneArchitecture.ARM_64_ANDROID
    }
}
