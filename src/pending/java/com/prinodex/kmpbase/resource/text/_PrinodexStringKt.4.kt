@file:JvmName("_PrinodexStringKt")

package com.prinodex.kmpbase.resource.text

// String accessors on PrinodexString, each returning the value that PrinodexStringDelegate holds for its key.

val PrinodexString.AA2953: String
    get() = PrinodexStringDelegate.valueForKey("AA2953")

/**
 * The getter never uses its receiver, so every PrinodexString instance yields the same text for a
 * given key. The receiver only scopes where the accessor can be called.
 */
val PrinodexString.AA2954: String
    get() = PrinodexStringDelegate.valueForKey("AA2954")

val PrinodexString.AA2955: String
    get() = PrinodexStringDelegate.valueForKey("AA2955")

val PrinodexString.AA2956: String
    get() = PrinodexStringDelegate.valueForKey("AA2956")

val PrinodexString.AA2959: String
    get() = PrinodexStringDelegate.valueForKey("AA2959")

/**
 * Accessors are ordered by character-by-character comparison of their names, not by numeric value.
 * "AA296" therefore sits after "AA2959" and before "AA2960", because the character '6' is greater
 * than '5' and "AA296" is a prefix of "AA2960". A new entry should be placed by the same rule to
 * keep the sequence consistent.
 */
val PrinodexString.AA296: String
    get() = PrinodexStringDelegate.valueForKey("AA296")

val PrinodexString.AA2960: String
    get() = PrinodexStringDelegate.valueForKey("AA2960")

val PrinodexString.AA2961: String
    get() = PrinodexStringDelegate.valueForKey("AA2961")

val PrinodexString.AA2966: String
    get() = PrinodexStringDelegate.valueForKey("AA2966")

val PrinodexString.AA2967: String
    get() = PrinodexStringDelegate.valueForKey("AA2967")

val PrinodexString.AA2968: String
    get() = PrinodexStringDelegate.valueForKey("AA2968")

val PrinodexString.AA2969: String
    get() = PrinodexStringDelegate.valueForKey("AA2969")

/**
 * For the same reason, "AA297" lands between "AA2969" and "AA2970" rather than after "AA296".
 */
val PrinodexString.AA297: String
    get() = PrinodexStringDelegate.valueForKey("AA297")

val PrinodexString.AA2970: String
    get() = PrinodexStringDelegate.valueForKey("AA2970")

val PrinodexString.AA2971: String
    get() = PrinodexStringDelegate.valueForKey("AA2971")

val PrinodexString.AA2972: String
    get() = PrinodexStringDelegate.valueForKey("AA2972")

val PrinodexString.AA2973: String
    get() = PrinodexStringDelegate.valueForKey("AA2973")

val PrinodexString.AA2974: String
    get() = PrinodexStringDelegate.valueForKey("AA2974")

val PrinodexString.AA2975: String
    get() = PrinodexStringDelegate.valueForKey("AA2975")

val PrinodexString.AA2976: String
    get() = PrinodexStringDelegate.valueForKey("AA2976")

val PrinodexString.AA2977: String
    get() = PrinodexStringDelegate.valueForKey("AA2977")

val PrinodexString.AA2978: String
    get() = PrinodexStringDelegate.valueForKey("AA2978")

val PrinodexString.AA2979: String
    get() = PrinodexStringDelegate.valueForKey("AA2979")

val PrinodexString.AA298: String
    get() = PrinodexStringDelegate.valueForKey("AA298")

val PrinodexString.AA2980: String
    get() = PrinodexStringDelegate.valueForKey("AA2980")

val PrinodexString.AA2981: String
    get() = PrinodexStringDelegate.valueForKey("AA2981")

val PrinodexString.AA2982: String
    get() = PrinodexStringDelegate.valueForKey("AA2982")

val PrinodexString.AA2983: String
    get() = PrinodexStringDelegate.valueForKey("AA2983")

val PrinodexString.AA2984: String
    get() = PrinodexStringDelegate.valueForKey("AA2984")

val PrinodexString.AA2985: String
    get() = PrinodexStringDelegate.valueForKey("AA2985")

val PrinodexString.AA2986: String
    get() = PrinodexStringDelegate.valueForKey("AA2986")

val PrinodexString.AA2987: String
    get() = PrinodexStringDelegate.valueForKey("AA2987")

val PrinodexString.AA2988: String
    get() = PrinodexStringDelegate.valueForKey("AA2988")

val PrinodexString.AA2989: String
    get() = PrinodexStringDelegate.valueForKey("AA2989")

val PrinodexString.AA299: String
    get() = PrinodexStringDelegate.valueForKey("AA299")

val PrinodexString.AA2990: String
    get() = PrinodexStringDelegate.valueForKey("AA2990")

val PrinodexString.AA2991: String
    get() = PrinodexStringDelegate.valueForKey("AA2991")

val PrinodexString.AA2992: String
    get() = PrinodexStringDelegate.valueForKey("AA2992")

val PrinodexString.AA2993: String
    get() = PrinodexStringDelegate.valueForKey("AA2993")

val PrinodexString.AA2994: String
    get() = PrinodexStringDelegate.valueForKey("AA2994")

val PrinodexString.AA2995: String
    get() = PrinodexStringDelegate.valueForKey("AA2995")

val PrinodexString.AA2996: String
    get() = PrinodexStringDelegate.valueForKey("AA2996")

val PrinodexString.AA2997: String
    get() = PrinodexStringDelegate.valueForKey("AA2997")

val PrinodexString.AA2998: String
    get() = PrinodexStringDelegate.valueForKey("AA2998")

val PrinodexString.AA2999: String
    get() = PrinodexStringDelegate.valueForKey("AA2999")

/**
 * "AA3" is a prefix of every following name, so under text ordering it comes right after "AA2999"
 * and before "AA300". Numeric ordering would have put it at the very top.
 */
val PrinodexString.AA3: String
    get() = PrinodexStringDelegate.valueForKey("AA3")

/**
 * "AA300" precedes "AA3000" because a shorter name that is a prefix sorts first. The four-digit
 * keys "AA3000" to "AA3009" then fall between "AA300" and "AA301".
 */
val PrinodexString.AA300: String
    get() = PrinodexStringDelegate.valueForKey("AA300")

val PrinodexString.AA3000: String
    get() = PrinodexStringDelegate.valueForKey("AA3000")

val PrinodexString.AA3001: String
    get() = PrinodexStringDelegate.valueForKey("AA3001")

val PrinodexString.AA3002: String
    get() = PrinodexStringDelegate.valueForKey("AA3002")

val PrinodexString.AA3003: String
    get() = PrinodexStringDelegate.valueForKey("AA3003")

val PrinodexString.AA3004: String
    get() = PrinodexStringDelegate.valueForKey("AA3004")

val PrinodexString.AA3005: String
    get() = PrinodexStringDelegate.valueForKey("AA3005")

val PrinodexString.AA3006: String
    get() = PrinodexStringDelegate.valueForKey("AA3006")

val PrinodexString.AA3007: String
    get() = PrinodexStringDelegate.valueForKey("AA3007")

val PrinodexString.AA3008: String
    get() = PrinodexStringDelegate.valueForKey("AA3008")

val PrinodexString.AA3009: String
    get() = PrinodexStringDelegate.valueForKey("AA3009")

/**
 * "AA301" follows "AA3009" because the character '1' is greater than '0'. The same pattern repeats
 * for each three-digit name up to "AA307".
 */
val PrinodexString.AA301: String
    get() = PrinodexStringDelegate.valueForKey("AA301")

val PrinodexString.AA3010: String
    get() = PrinodexStringDelegate.valueForKey("AA3010")

val PrinodexString.AA3011: String
    get() = PrinodexStringDelegate.valueForKey("AA3011")

val PrinodexString.AA3012: String
    get() = PrinodexStringDelegate.valueForKey("AA3012")

val PrinodexString.AA3013: String
    get() = PrinodexStringDelegate.valueForKey("AA3013")

val PrinodexString.AA3014: String
    get() = PrinodexStringDelegate.valueForKey("AA3014")

val PrinodexString.AA3015: String
    get() = PrinodexStringDelegate.valueForKey("AA3015")

val PrinodexString.AA3016: String
    get() = PrinodexStringDelegate.valueForKey("AA3016")

val PrinodexString.AA3017: String
    get() = PrinodexStringDelegate.valueForKey("AA3017")

val PrinodexString.AA302: String
    get() = PrinodexStringDelegate.valueForKey("AA302")

val PrinodexString.AA3020: String
    get() = PrinodexStringDelegate.valueForKey("AA3020")

val PrinodexString.AA3021: String
    get() = PrinodexStringDelegate.valueForKey("AA3021")

val PrinodexString.AA3022: String
    get() = PrinodexStringDelegate.valueForKey("AA3022")

val PrinodexString.AA3023: String
    get() = PrinodexStringDelegate.valueForKey("AA3023")

val PrinodexString.AA3024: String
    get() = PrinodexStringDelegate.valueForKey("AA3024")

val PrinodexString.AA3025: String
    get() = PrinodexStringDelegate.valueForKey("AA3025")

val PrinodexString.AA3026: String
    get() = PrinodexStringDelegate.valueForKey("AA3026")

val PrinodexString.AA3027: String
    get() = PrinodexStringDelegate.valueForKey("AA3027")

val PrinodexString.AA3028: String
    get() = PrinodexStringDelegate.valueForKey("AA3028")

val PrinodexString.AA3029: String
    get() = PrinodexStringDelegate.valueForKey("AA3029")

val PrinodexString.AA303: String
    get() = PrinodexStringDelegate.valueForKey("AA303")

val PrinodexString.AA3030: String
    get() = PrinodexStringDelegate.valueForKey("AA3030")

val PrinodexString.AA3031: String
    get() = PrinodexStringDelegate.valueForKey("AA3031")

val PrinodexString.AA3032: String
    get() = PrinodexStringDelegate.valueForKey("AA3032")

val PrinodexString.AA3033: String
    get() = PrinodexStringDelegate.valueForKey("AA3033")

val PrinodexString.AA3034: String
    get() = PrinodexStringDelegate.valueForKey("AA3034")

val PrinodexString.AA3035: String
    get() = PrinodexStringDelegate.valueForKey("AA3035")

val PrinodexString.AA3036: String
    get() = PrinodexStringDelegate.valueForKey("AA3036")

val PrinodexString.AA3037: String
    get() = PrinodexStringDelegate.valueForKey("AA3037")

val PrinodexString.AA3038: String
    get() = PrinodexStringDelegate.valueForKey("AA3038")

val PrinodexString.AA3039: String
    get() = PrinodexStringDelegate.valueForKey("AA3039")

val PrinodexString.AA304: String
    get() = PrinodexStringDelegate.valueForKey("AA304")

val PrinodexString.AA3040: String
    get() = PrinodexStringDelegate.valueForKey("AA3040")

val PrinodexString.AA3041: String
    get() = PrinodexStringDelegate.valueForKey("AA3041")

val PrinodexString.AA3042: String
    get() = PrinodexStringDelegate.valueForKey("AA3042")

val PrinodexString.AA3043: String
    get() = PrinodexStringDelegate.valueForKey("AA3043")

val PrinodexString.AA3044: String
    get() = PrinodexStringDelegate.valueForKey("AA3044")

val PrinodexString.AA3045: String
    get() = PrinodexStringDelegate.valueForKey("AA3045")

val PrinodexString.AA3046: String
    get() = PrinodexStringDelegate.valueForKey("AA3046")

val PrinodexString.AA3047: String
    get() = PrinodexStringDelegate.valueForKey("AA3047")

val PrinodexString.AA3048: String
    get() = PrinodexStringDelegate.valueForKey("AA3048")

val PrinodexString.AA3049: String
    get() = PrinodexStringDelegate.valueForKey("AA3049")

val PrinodexString.AA305: String
    get() = PrinodexStringDelegate.valueForKey("AA305")

val PrinodexString.AA3050: String
    get() = PrinodexStringDelegate.valueForKey("AA3050")

val PrinodexString.AA3051: String
    get() = PrinodexStringDelegate.valueForKey("AA3051")

val PrinodexString.AA3052: String
    get() = PrinodexStringDelegate.valueForKey("AA3052")

val PrinodexString.AA3053: String
    get() = PrinodexStringDelegate.valueForKey("AA3053")

val PrinodexString.AA3054: String
    get() = PrinodexStringDelegate.valueForKey("AA3054")

val PrinodexString.AA3055: String
    get() = PrinodexStringDelegate.valueForKey("AA3055")

val PrinodexString.AA3056: String
    get() = PrinodexStringDelegate.valueForKey("AA3056")

val PrinodexString.AA3057: String
    get() = PrinodexStringDelegate.valueForKey("AA3057")

val PrinodexString.AA3058: String
    get() = PrinodexStringDelegate.valueForKey("AA3058")

val PrinodexString.AA3059: String
    get() = PrinodexStringDelegate.valueForKey("AA3059")

val PrinodexString.AA306: String
    get() = PrinodexStringDelegate.valueForKey("AA306")

val PrinodexString.AA3060: String
    get() = PrinodexStringDelegate.valueForKey("AA3060")

val PrinodexString.AA3061: String
    get() = PrinodexStringDelegate.valueForKey("AA3061")

val PrinodexString.AA3062: String
    get() = PrinodexStringDelegate.valueForKey("AA3062")

val PrinodexString.AA3063: String
    get() = PrinodexStringDelegate.valueForKey("AA3063")

val PrinodexString.AA3064: String
    get() = PrinodexStringDelegate.valueForKey("AA3064")

val PrinodexString.AA3065: String
    get() = PrinodexStringDelegate.valueForKey("AA3065")

val PrinodexString.AA3066: String
    get() = PrinodexStringDelegate.valueForKey("AA3066")

val PrinodexString.AA3067: String
    get() = PrinodexStringDelegate.valueForKey("AA3067")

val PrinodexString.AA3068: String
    get() = PrinodexStringDelegate.valueForKey("AA3068")

val PrinodexString.AA3069: String
    get() = PrinodexStringDelegate.valueForKey("AA3069")

val PrinodexString.AA307: String
    get() = PrinodexStringDelegate.valueForKey("AA307")

val PrinodexString.AA3070: String
    get() = PrinodexStringDelegate.valueForKey("AA3070")

val PrinodexString.AA3071: String
    get() = PrinodexStringDelegate.valueForKey("AA3071")

val PrinodexString.AA3072: String
    get() = PrinodexStringDelegate.valueForKey("AA3072")

val PrinodexString.AA3073: String
    get() = PrinodexStringDelegate.valueForKey("AA3073")

val PrinodexString.AA3074: String
    get() = PrinodexStringDelegate.valueForKey("AA3074")

val PrinodexString.AA3075: String
    get() = PrinodexStringDelegate.valueForKey("AA3075")

val PrinodexString.AA3076: String
    get() = PrinodexStringDelegate.valueForKey("AA3076")

val PrinodexString.AA3077: String
    get() = PrinodexStringDelegate.valueForKey("AA3077")

val PrinodexString.AA3078: String
    get() = PrinodexStringDelegate.valueForKey("AA3078")

val PrinodexString.AA3079: String
    get() = PrinodexStringDelegate.valueForKey("AA3079")
