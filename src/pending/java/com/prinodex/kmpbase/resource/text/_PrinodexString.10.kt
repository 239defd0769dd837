package com.prinodex.kmpbase.resource.text

// Extension properties that each look up one fixed key in PrinodexStringDelegate.

val PrinodexString.AA3080: String get() = PrinodexStringDelegate.valueForKey("AA3080")
/**
 * Each property name must match its key literal exactly. The compiler checks only the property
 * name, so a mismatch would compile and quietly read a different entry.
 */
val PrinodexString.AA3081: String get() = PrinodexStringDelegate.valueForKey("AA3081")
/**
 * The receiver is never read. Every PrinodexString value returns the same text for a given key, and
 * only the key literal selects it.
 */
val PrinodexString.AA3082: String get() = PrinodexStringDelegate.valueForKey("AA3082")
/**
 * Each access calls valueForKey again, since these are getters with no stored field. A caller that
 * needs one stable value across a long operation should read it once into a local.
 */
val PrinodexString.AA3083: String get() = PrinodexStringDelegate.valueForKey("AA3083")
/**
 * The declared type is non-null String. Whatever valueForKey does with an unknown key, these
 * properties add no handling of their own.
 */
val PrinodexString.AA3084: String get() = PrinodexStringDelegate.valueForKey("AA3084")
val PrinodexString.AA3085: String get() = PrinodexStringDelegate.valueForKey("AA3085")
val PrinodexString.AA3086: String get() = PrinodexStringDelegate.valueForKey("AA3086")
val PrinodexString.AA3087: String get() = PrinodexStringDelegate.valueForKey("AA3087")
val PrinodexString.AA3088: String get() = PrinodexStringDelegate.valueForKey("AA3088")
val PrinodexString.AA3089: String get() = PrinodexStringDelegate.valueForKey("AA3089")
val PrinodexString.AA3090: String get() = PrinodexStringDelegate.valueForKey("AA3090")
val PrinodexString.AA3091: String get() = PrinodexStringDelegate.valueForKey("AA3091")
val PrinodexString.AA3092: String get() = PrinodexStringDelegate.valueForKey("AA3092")
val PrinodexString.AA3093: String get() = PrinodexStringDelegate.valueForKey("AA3093")
val PrinodexString.AA3094: String get() = PrinodexStringDelegate.valueForKey("AA3094")
val PrinodexString.AA3095: String get() = PrinodexStringDelegate.valueForKey("AA3095")
val PrinodexString.AA3096: String get() = PrinodexStringDelegate.valueForKey("AA3096")
val PrinodexString.AA3097: String get() = PrinodexStringDelegate.valueForKey("AA3097")
val PrinodexString.AA3098: String get() = PrinodexStringDelegate.valueForKey("AA3098")
val PrinodexString.AA3099: String get() = PrinodexStringDelegate.valueForKey("AA3099")
/**
 * Entries are sorted as strings, not as numbers, so AA310 follows AA3099 and sits before AA3100. A
 * new key goes at its string position.
 */
val PrinodexString.AA310: String get() = PrinodexStringDelegate.valueForKey("AA310")
val PrinodexString.AA3100: String get() = PrinodexStringDelegate.valueForKey("AA3100")
val PrinodexString.AA3101: String get() = PrinodexStringDelegate.valueForKey("AA3101")
val PrinodexString.AA3102: String get() = PrinodexStringDelegate.valueForKey("AA3102")
val PrinodexString.AA3103: String get() = PrinodexStringDelegate.valueForKey("AA3103")
val PrinodexString.AA3104: String get() = PrinodexStringDelegate.valueForKey("AA3104")
val PrinodexString.AA3105: String get() = PrinodexStringDelegate.valueForKey("AA3105")
val PrinodexString.AA3106: String get() = PrinodexStringDelegate.valueForKey("AA3106")
val PrinodexString.AA3107: String get() = PrinodexStringDelegate.valueForKey("AA3107")
val PrinodexString.AA3108: String get() = PrinodexStringDelegate.valueForKey("AA3108")
val PrinodexString.AA3109: String get() = PrinodexStringDelegate.valueForKey("AA3109")
val PrinodexString.AA3110: String get() = PrinodexStringDelegate.valueForKey("AA3110")
val PrinodexString.AA3111: String get() = PrinodexStringDelegate.valueForKey("AA3111")
val PrinodexString.AA3112: String get() = PrinodexStringDelegate.valueForKey("AA3112")
val PrinodexString.AA3113: String get() = PrinodexStringDelegate.valueForKey("AA3113")
val PrinodexString.AA3114: String get() = PrinodexStringDelegate.valueForKey("AA3114")
val PrinodexString.AA3115: String get() = PrinodexStringDelegate.valueForKey("AA3115")
val PrinodexString.AA3116: String get() = PrinodexStringDelegate.valueForKey("AA3116")
val PrinodexString.AA3117: String get() = PrinodexStringDelegate.valueForKey("AA3117")
val PrinodexString.AA3118: String get() = PrinodexStringDelegate.valueForKey("AA3118")
val PrinodexString.AA3119: String get() = PrinodexStringDelegate.valueForKey("AA3119")
val PrinodexString.AA312: String get() = PrinodexStringDelegate.valueForKey("AA312")
val PrinodexString.AA3120: String get() = PrinodexStringDelegate.valueForKey("AA3120")
val PrinodexString.AA3121: String get() = PrinodexStringDelegate.valueForKey("AA3121")
val PrinodexString.AA3122: String get() = PrinodexStringDelegate.valueForKey("AA3122")
val PrinodexString.AA3123: String get() = PrinodexStringDelegate.valueForKey("AA3123")
val PrinodexString.AA3124: String get() = PrinodexStringDelegate.valueForKey("AA3124")
val PrinodexString.AA3125: String get() = PrinodexStringDelegate.valueForKey("AA3125")
val PrinodexString.AA3126: String get() = PrinodexStringDelegate.valueForKey("AA3126")
/**
 * The numbers are not contiguous: AA3126 is followed by AA3129. Each property exists only for a
 * key listed here, so no key can be assumed from its neighbours.
 */
val PrinodexString.AA3129: String get() = PrinodexStringDelegate.valueForKey("AA3129")
val PrinodexString.AA313: String get() = PrinodexStringDelegate.valueForKey("AA313")
val PrinodexString.AA3130: String get() = PrinodexStringDelegate.valueForKey("AA3130")
val PrinodexString.AA3131: String get() = PrinodexStringDelegate.valueForKey("AA3131")
val PrinodexString.AA3132: String get() = PrinodexStringDelegate.valueForKey("AA3132")
val PrinodexString.AA3133: String get() = PrinodexStringDelegate.valueForKey("AA3133")
val PrinodexString.AA3134: String get() = PrinodexStringDelegate.valueForKey("AA3134")
val PrinodexString.AA3135: String get() = PrinodexStringDelegate.valueForKey("AA3135")
val PrinodexString.AA3136: String get() = PrinodexStringDelegate.valueForKey("AA3136")
val PrinodexString.AA3137: String get() = PrinodexStringDelegate.valueForKey("AA3137")
val PrinodexString.AA3138: String get() = PrinodexStringDelegate.valueForKey("AA3138")
val PrinodexString.AA3139: String get() = PrinodexStringDelegate.valueForKey("AA3139")
val PrinodexString.AA314: String get() = PrinodexStringDelegate.valueForKey("AA314")
val PrinodexString.AA3140: String get() = PrinodexStringDelegate.valueForKey("AA3140")
val PrinodexString.AA3141: String get() = PrinodexStringDelegate.valueForKey("AA3141")
val PrinodexString.AA3142: String get() = PrinodexStringDelegate.valueForKey("AA3142")
val PrinodexString.AA3143: String get() = PrinodexStringDelegate.valueForKey("AA3143")
val PrinodexString.AA3144: String get() = PrinodexStringDelegate.valueForKey("AA3144")
val PrinodexString.AA3145: String get() = PrinodexStringDelegate.valueForKey("AA3145")
val PrinodexString.AA3146: String get() = PrinodexStringDelegate.valueForKey("AA3146")
val PrinodexString.AA3147: String get() = PrinodexStringDelegate.valueForKey("AA3147")
val PrinodexString.AA3148: String get() = PrinodexStringDelegate.valueForKey("AA3148")
val PrinodexString.AA3149: String get() = PrinodexStringDelegate.valueForKey("AA3149")
val PrinodexString.AA315: String get() = PrinodexStringDelegate.valueForKey("AA315")
val PrinodexString.AA3150: String get() = PrinodexStringDelegate.valueForKey("AA3150")
val PrinodexString.AA3151: String get() = PrinodexStringDelegate.valueForKey("AA3151")
val PrinodexString.AA3152: String get() = PrinodexStringDelegate.valueForKey("AA3152")
val PrinodexString.AA3153: String get() = PrinodexStringDelegate.valueForKey("AA3153")
val PrinodexString.AA3154: String get() = PrinodexStringDelegate.valueForKey("AA3154")
val PrinodexString.AA3155: String get() = PrinodexStringDelegate.valueForKey("AA3155")
val PrinodexString.AA3156: String get() = PrinodexStringDelegate.valueForKey("AA3156")
val PrinodexString.AA3157: String get() = PrinodexStringDelegate.valueForKey("AA3157")
val PrinodexString.AA3158: String get() = PrinodexStringDelegate.valueForKey("AA3158")
val PrinodexString.AA3159: String get() = PrinodexStringDelegate.valueForKey("AA3159")
val PrinodexString.AA316: String get() = PrinodexStringDelegate.valueForKey("AA316")
val PrinodexString.AA3160: String get() = PrinodexStringDelegate.valueForKey("AA3160")
val PrinodexString.AA3161: String get() = PrinodexStringDelegate.valueForKey("AA3161")
val PrinodexString.AA3162: String get() = PrinodexStringDelegate.valueForKey("AA3162")
val PrinodexString.AA3163: String get() = PrinodexStringDelegate.valueForKey("AA3163")
val PrinodexString.AA3164: String get() = PrinodexStringDelegate.valueForKey("AA3164")
val PrinodexString.AA3165: String get() = PrinodexStringDelegate.valueForKey("AA3165")
val PrinodexString.AA3166: String get() = PrinodexStringDelegate.valueForKey("AA3166")
val PrinodexString.AA3167: String get() = PrinodexStringDelegate.valueForKey("AA3167")
val PrinodexString.AA3168: String get() = PrinodexStringDelegate.valueForKey("AA3168")
val PrinodexString.AA3169: String get() = PrinodexStringDelegate.valueForKey("AA3169")
val PrinodexString.AA3170: String get() = PrinodexStringDelegate.valueForKey("AA3170")
val PrinodexString.AA3171: String get() = PrinodexStringDelegate.valueForKey("AA3171")
val PrinodexString.AA3172: String get() = PrinodexStringDelegate.valueForKey("AA3172")
val PrinodexString.AA3173: String get() = PrinodexStringDelegate.valueForKey("AA3173")
val PrinodexString.AA3174: String get() = PrinodexStringDelegate.valueForKey("AA3174")
val PrinodexString.AA3175: String get() = PrinodexStringDelegate.valueForKey("AA3175")
val PrinodexString.AA3176: String get() = PrinodexStringDelegate.valueForKey("AA3176")
val PrinodexString.AA3177: String get() = PrinodexStringDelegate.valueForKey("AA3177")
val PrinodexString.AA3178: String get() = PrinodexStringDelegate.valueForKey("AA3178")
val PrinodexString.AA3179: String get() = PrinodexStringDelegate.valueForKey("AA3179")
val PrinodexString.AA318: String get() = PrinodexStringDelegate.valueForKey("AA318")
val PrinodexString.AA3180: String get() = PrinodexStringDelegate.valueForKey("AA3180")
val PrinodexString.AA3181: String get() = PrinodexStringDelegate.valueForKey("AA3181")
val PrinodexString.AA3182: String get() = PrinodexStringDelegate.valueForKey("AA3182")
val PrinodexString.AA3183: String get() = PrinodexStringDelegate.valueForKey("AA3183")
val PrinodexString.AA3184: String get() = PrinodexStringDelegate.valueForKey("AA3184")
val PrinodexString.AA3185: String get() = PrinodexStringDelegate.valueForKey("AA3185")
val PrinodexString.AA3186: String get() = PrinodexStringDelegate.valueForKey("AA3186")
val PrinodexString.AA3187: String get() = PrinodexStringDelegate.valueForKey("AA3187")
val PrinodexString.AA3188: String get() = PrinodexStringDelegate.valueForKey("AA3188")
val PrinodexString.AA3189: String get() = PrinodexStringDelegate.valueForKey("AA3189")
val PrinodexString.AA319: String get() = PrinodexStringDelegate.valueForKey("AA319")
val PrinodexString.AA3190: String get() = PrinodexStringDelegate.valueForKey("AA3190")
val PrinodexString.AA3191: String get() = PrinodexStringDelegate.valueForKey("AA3191")
val PrinodexString.AA3192: String get() = PrinodexStringDelegate.valueForKey("AA3192")
val PrinodexString.AA3193: String get() = PrinodexStringDelegate.valueForKey("AA3193")
val PrinodexString.AA3194: String get() = PrinodexStringDelegate.valueForKey("AA3194")
val PrinodexString.AA3195: String get() = PrinodexStringDelegate.valueForKey("AA3195")
val PrinodexString.AA3196: String get() = PrinodexStringDelegate.valueForKey("AA3196")
val PrinodexString.AA3197: String get() = PrinodexStringDelegate.valueForKey("AA3197")
val PrinodexString.AA3198: String get() = PrinodexStringDelegate.valueForKey("AA3198")
val PrinodexString.AA3199: String get() = PrinodexStringDelegate.valueForKey("AA3199")
/**
 * String order again puts AA32 after AA3199 and before AA320, because "32" sorts after "3199"
 * character by character.
 */
val PrinodexString.AA32: String get() = PrinodexStringDelegate.valueForKey("AA32")
val PrinodexString.AA320: String get() = PrinodexStringDelegate.valueForKey("AA320")
val PrinodexString.AA3200: String get() = PrinodexStringDelegate.valueForKey("AA3200")
val PrinodexString.AA3201: String get() = PrinodexStringDelegate.valueForKey("AA3201")
val PrinodexString.AA3202: String get() = PrinodexStringDelegate.valueForKey("AA3202")
