/*
 * Five CPU architecture constants, each carrying a fixed string code in value.
 */
package com.raltara.GWAdSDK.entity

enum class PhoneArchitecture(val value: String) {
    ARM_32("arm_32"),
    ARM_64_ANDROID("arm_64_v8A"),
    ARM_64("arm_64"),
    X86_32("x86_32"),
    X86_64("x86_64")
}
