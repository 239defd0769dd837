/*
 * Declares a long list of read-only extension properties on PrinodexString. Each one hands one
 * fixed text key to PrinodexStringDelegate.valueForKey and returns that call's result unchanged.
 * Control always takes the same short path: a caller reads a property, its getter passes the
 * literal, and the delegate's answer comes straight back. Nothing here holds state, so no call
 * order is needed and no property depends on another. The runs differ only in layout, in whether
 * the String type is written out, in an explicit public modifier, and in one run marked inline.
 */
package com.prinodex.kmpbase.resource.text

// ==================== PrinodexString Extensions ====================

val PrinodexString.AA1: String
    get() = PrinodexStringDelegate.valueForKey("AA1")

/**
 * Every property in this file follows one pattern: a getter with no backing field that passes a
 * string literal to PrinodexStringDelegate.valueForKey. Because there is no field, the lookup runs
 * on every read, and nothing here caches the result.
 */
val PrinodexString.AA1000: String
    get() = PrinodexStringDelegate.valueForKey("AA1000")

/**
 * The getter never uses its receiver, so every PrinodexString instance yields the same text for a
 * given property. The receiver only scopes where the property can be called.
 */
val PrinodexString.AA1001: String
    get() = PrinodexStringDelegate.valueForKey("AA1001")

/**
 * On the JVM, these top-level extension properties compile to static getters on a facade class
 * named after this file, _PrinodexStringKt, and the receiver becomes the first argument. Java code
 * would read this one as _PrinodexStringKt.getAA1002(receiver).
 */
val PrinodexString.AA1002: String
    get() = PrinodexStringDelegate.valueForKey("AA1002")

val PrinodexString.AA1003: String
    get() = PrinodexStringDelegate.valueForKey("AA1003")

val PrinodexString.AA1005: String
    get() = PrinodexStringDelegate.valueForKey("AA1005")

val PrinodexString.AA1006: String
    get() = PrinodexStringDelegate.valueForKey("AA1006")

/**
 * Text order puts AA101 here. Comparing "AA1006" with "AA101", the fifth characters are '0' and
 * '1', so AA1006 comes first. "AA101" is a prefix of "AA1010", so the shorter key comes before it.
 */
val PrinodexString.AA101: String
    get() = PrinodexStringDelegate.valueForKey("AA101")

val PrinodexString.AA1010: String
    get() = PrinodexStringDelegate.valueForKey("AA1010")

val PrinodexString.AA1011: String
    get() = PrinodexStringDelegate.valueForKey("AA1011")

val PrinodexString.AA1012: String
    get() = PrinodexStringDelegate.valueForKey("AA1012")

val PrinodexString.AA1013: String
    get() = PrinodexStringDelegate.valueForKey("AA1013")

val PrinodexString.AA1016: String
    get() = PrinodexStringDelegate.valueForKey("AA1016")

val PrinodexString.AA1019: String
    get() = PrinodexStringDelegate.valueForKey("AA1019")

val PrinodexString.AA102: String
    get() = PrinodexStringDelegate.valueForKey("AA102")

val PrinodexString.AA1021: String
    get() = PrinodexStringDelegate.valueForKey("AA1021")

val PrinodexString.AA1022: String
    get() = PrinodexStringDelegate.valueForKey("AA1022")

val PrinodexString.AA1023: String
    get() = PrinodexStringDelegate.valueForKey("AA1023")

val PrinodexString.AA1027: String
    get() = PrinodexStringDelegate.valueForKey("AA1027")

val PrinodexString.AA1030: String
    get() = PrinodexStringDelegate.valueForKey("AA1030")

val PrinodexString.AA1033: String
    get() = PrinodexStringDelegate.valueForKey("AA1033")

val PrinodexString.AA1036: String
    get() = PrinodexStringDelegate.valueForKey("AA1036")

val PrinodexString.AA1038: String
    get() = PrinodexStringDelegate.valueForKey("AA1038")

val PrinodexString.AA104: String
    get() = PrinodexStringDelegate.valueForKey("AA104")

val PrinodexString.AA1040: String
    get() = PrinodexStringDelegate.valueForKey("AA1040")

val PrinodexString.AA1046: String
    get() = PrinodexStringDelegate.valueForKey("AA1046")

val PrinodexString.AA1047: String
    get() = PrinodexStringDelegate.valueForKey("AA1047")

val PrinodexString.AA1048: String
    get() = PrinodexStringDelegate.valueForKey("AA1048")

val PrinodexString.AA1049: String
    get() = PrinodexStringDelegate.valueForKey("AA1049")

/**
 * The receiver type is non-null PrinodexString, so code holding a PrinodexString? must use a safe
 * call such as value?.AA105. That yields String?, and when the value is null the getter and the
 * delegate are not called at all.
 */
val PrinodexString.AA105: String
    get() = PrinodexStringDelegate.valueForKey("AA105")

val PrinodexString.AA1050: String
    get() = PrinodexStringDelegate.valueForKey("AA1050")

val PrinodexString.AA1051: String
    get() = PrinodexStringDelegate.valueForKey("AA1051")

val PrinodexString.AA1052: String
    get() = PrinodexStringDelegate.valueForKey("AA1052")

val PrinodexString.AA1053: String
    get() = PrinodexStringDelegate.valueForKey("AA1053")

val PrinodexString.AA1054: String
    get() = PrinodexStringDelegate.valueForKey("AA1054")

val PrinodexString.AA1058: String
    get() = PrinodexStringDelegate.valueForKey("AA1058")

val PrinodexString.AA106: String
    get() = PrinodexStringDelegate.valueForKey("AA106")

val PrinodexString.AA1062: String
    get() = PrinodexStringDelegate.valueForKey("AA1062")

val PrinodexString.AA1063: String
    get() = PrinodexStringDelegate.valueForKey("AA1063")

val PrinodexString.AA1065: String
    get() = PrinodexStringDelegate.valueForKey("AA1065")

val PrinodexString.AA1066: String
    get() = PrinodexStringDelegate.valueForKey("AA1066")

val PrinodexString.AA1067: String
    get() = PrinodexStringDelegate.valueForKey("AA1067")

val PrinodexString.AA1069: String
    get() = PrinodexStringDelegate.valueForKey("AA1069")

val PrinodexString.AA107: String
    get() = PrinodexStringDelegate.valueForKey("AA107")

val PrinodexString.AA1070: String
    get() = PrinodexStringDelegate.valueForKey("AA1070")

val PrinodexString.AA1071: String
    get() = PrinodexStringDelegate.valueForKey("AA1071")

val PrinodexString.AA1072: String
    get() = PrinodexStringDelegate.valueForKey("AA1072")

val PrinodexString.AA1073: String
    get() = PrinodexStringDelegate.valueForKey("AA1073")

val PrinodexString.AA1074: String
    get() = PrinodexStringDelegate.valueForKey("AA1074")

val PrinodexString.AA1077: String
    get() = PrinodexStringDelegate.valueForKey("AA1077")

val PrinodexString.AA1078: String
    get() = PrinodexStringDelegate.valueForKey("AA1078")

/**
 * None of these properties has a backing field or an initializer, so loading the compiled file
 * runs no lookups. The order of declarations has no effect at run time; it only matters for
 * finding an entry by eye.
 */
val PrinodexString.AA108: String
    get() = PrinodexStringDelegate.valueForKey("AA108")

val PrinodexString.AA1080: String
    get() = PrinodexStringDelegate.valueForKey("AA1080")

val PrinodexString.AA1081: String
    get() = PrinodexStringDelegate.valueForKey("AA1081")

val PrinodexString.AA1082: String
    get() = PrinodexStringDelegate.valueForKey("AA1082")

val PrinodexString.AA1084: String
    get() = PrinodexStringDelegate.valueForKey("AA1084")

val PrinodexString.AA1085: String
    get() = PrinodexStringDelegate.valueForKey("AA1085")

val PrinodexString.AA1086: String
    get() = PrinodexStringDelegate.valueForKey("AA1086")

val PrinodexString.AA1087: String
    get() = PrinodexStringDelegate.valueForKey("AA1087")

val PrinodexString.AA1088: String
    get() = PrinodexStringDelegate.valueForKey("AA1088")

val PrinodexString.AA1089: String
    get() = PrinodexStringDelegate.valueForKey("AA1089")

val PrinodexString.AA109: String
    get() = PrinodexStringDelegate.valueForKey("AA109")

val PrinodexString.AA1092: String
    get() = PrinodexStringDelegate.valueForKey("AA1092")

val PrinodexString.AA1095: String
    get() = PrinodexStringDelegate.valueForKey("AA1095")

val PrinodexString.AA1097: String
    get() = PrinodexStringDelegate.valueForKey("AA1097")

val PrinodexString.AA1099: String
    get() = PrinodexStringDelegate.valueForKey("AA1099")

/**
 * AA11 sorts after AA1099 because at the fourth character '0' comes before '1'. AA110 then
 * follows, because "AA11" is a prefix of "AA110".
 */
val PrinodexString.AA11: String
    get() = PrinodexStringDelegate.valueForKey("AA11")

val PrinodexString.AA110: String
    get() = PrinodexStringDelegate.valueForKey("AA110")

val PrinodexString.AA1100: String
    get() = PrinodexStringDelegate.valueForKey("AA1100")

val PrinodexString.AA1101: String
    get() = PrinodexStringDelegate.valueForKey("AA1101")

val PrinodexString.AA1102: String
    get() = PrinodexStringDelegate.valueForKey("AA1102")

val PrinodexString.AA1103: String
    get() = PrinodexStringDelegate.valueForKey("AA1103")

val PrinodexString.AA1104: String
    get() = PrinodexStringDelegate.valueForKey("AA1104")

val PrinodexString.AA1105: String
    get() = PrinodexStringDelegate.valueForKey("AA1105")

val PrinodexString.AA1106: String
    get() = PrinodexStringDelegate.valueForKey("AA1106")

val PrinodexString.AA1108: String
    get() = PrinodexStringDelegate.valueForKey("AA1108")

val PrinodexString.AA1109: String
    get() = PrinodexStringDelegate.valueForKey("AA1109")

val PrinodexString.AA111: String
    get() = PrinodexStringDelegate.valueForKey("AA111")

val PrinodexString.AA1110: String
    get() = PrinodexStringDelegate.valueForKey("AA1110")

val PrinodexString.AA1111: String
    get() = PrinodexStringDelegate.valueForKey("AA1111")

val PrinodexString.AA1113: String
    get() = PrinodexStringDelegate.valueForKey("AA1113")

val PrinodexString.AA1115: String
    get() = PrinodexStringDelegate.valueForKey("AA1115")

val PrinodexString.AA1116: String
    get() = PrinodexStringDelegate.valueForKey("AA1116")

val PrinodexString.AA1118: String
    get() = PrinodexStringDelegate.valueForKey("AA1118")

val PrinodexString.AA1119: String
    get() = PrinodexStringDelegate.valueForKey("AA1119")

val PrinodexString.AA112: String
    get() = PrinodexStringDelegate.valueForKey("AA112")

val PrinodexString.AA1120: String
    get() = PrinodexStringDelegate.valueForKey("AA1120")

val PrinodexString.AA1121: String
    get() = PrinodexStringDelegate.valueForKey("AA1121")

val PrinodexString.AA1122: String
    get() = PrinodexStringDelegate.valueForKey("AA1122")

val PrinodexString.AA1123: String
    get() = PrinodexStringDelegate.valueForKey("AA1123")

val PrinodexString.AA1125: String
    get() = PrinodexStringDelegate.valueForKey("AA1125")

val PrinodexString.AA1126: String
    get() = PrinodexStringDelegate.valueForKey("AA1126")

val PrinodexString.AA1128: String
    get() = PrinodexStringDelegate.valueForKey("AA1128")

val PrinodexString.AA113: String
    get() = PrinodexStringDelegate.valueForKey("AA113")

val PrinodexString.AA1131: String
    get() = PrinodexStringDelegate.valueForKey("AA1131")

/**
 * Because the type is written out as String, a change that made valueForKey return String? or some
 * other type would stop this declaration from compiling. The change could not silently alter what
 * callers receive.
 */
val PrinodexString.AA1136: String
    get() = PrinodexStringDelegate.valueForKey("AA1136")

val PrinodexString.AA1138: String
    get() = PrinodexStringDelegate.valueForKey("AA1138")

val PrinodexString.AA114: String
    get() = PrinodexStringDelegate.valueForKey("AA114")

val PrinodexString.AA1141: String
    get() = PrinodexStringDelegate.valueForKey("AA1141")

val PrinodexString.AA1144: String
    get() = PrinodexStringDelegate.valueForKey("AA1144")

val PrinodexString.AA1145: String
    get() = PrinodexStringDelegate.valueForKey("AA1145")

val PrinodexString.AA1146: String
    get() = PrinodexStringDelegate.valueForKey("AA1146")

val PrinodexString.AA1147: String
    get() = PrinodexStringDelegate.valueForKey("AA1147")

val PrinodexString.AA1149: String
    get() = PrinodexStringDelegate.valueForKey("AA1149")

val PrinodexString.AA115: String
    get() = PrinodexStringDelegate.valueForKey("AA115")

val PrinodexString.AA1150: String
    get() = PrinodexStringDelegate.valueForKey("AA1150")

val PrinodexString.AA1151: String
    get() = PrinodexStringDelegate.valueForKey("AA1151")

val PrinodexString.AA1156: String
    get() = PrinodexStringDelegate.valueForKey("AA1156")

val PrinodexString.AA1159: String
    get() = PrinodexStringDelegate.valueForKey("AA1159")

val PrinodexString.AA116: String
    get() = PrinodexStringDelegate.valueForKey("AA116")

val PrinodexString.AA1161: String
    get() = PrinodexStringDelegate.valueForKey("AA1161")

val PrinodexString.AA1163: String
    get() = PrinodexStringDelegate.valueForKey("AA1163")

val PrinodexString.AA1167: String
    get() = PrinodexStringDelegate.valueForKey("AA1167")

val PrinodexString.AA1168: String
    get() = PrinodexStringDelegate.valueForKey("AA1168")

val PrinodexString.AA1169: String
    get() = PrinodexStringDelegate.valueForKey("AA1169")

val PrinodexString.AA117: String
    get() = PrinodexStringDelegate.valueForKey("AA117")

val PrinodexString.AA1170: String
    get() = PrinodexStringDelegate.valueForKey("AA1170")

val PrinodexString.AA1171: String
    get() = PrinodexStringDelegate.valueForKey("AA1171")

val PrinodexString.AA1172: String
    get() = PrinodexStringDelegate.valueForKey("AA1172")

val PrinodexString.AA1173: String
    get() = PrinodexStringDelegate.valueForKey("AA1173")

val PrinodexString.AA1174: String
    get() = PrinodexStringDelegate.valueForKey("AA1174")

val PrinodexString.AA1175: String
    get() = PrinodexStringDelegate.valueForKey("AA1175")

val PrinodexString.AA1176: String
    get() = PrinodexStringDelegate.valueForKey("AA1176")

val PrinodexString.AA1177: String
    get() = PrinodexStringDelegate.valueForKey("AA1177")

val PrinodexString.AA1179: String
    get() = PrinodexStringDelegate.valueForKey("AA1179")

val PrinodexString.AA1180: String
    get() = PrinodexStringDelegate.valueForKey("AA1180")

val PrinodexString.AA1181: String
    get() = PrinodexStringDelegate.valueForKey("AA1181")

val PrinodexString.AA1182: String
    get() = PrinodexStringDelegate.valueForKey("AA1182")

val PrinodexString.AA1186: String
    get() = PrinodexStringDelegate.valueForKey("AA1186")

val PrinodexString.AA1187: String
    get() = PrinodexStringDelegate.valueForKey("AA1187")

val PrinodexString.AA1189: String
    get() = PrinodexStringDelegate.valueForKey("AA1189")

val PrinodexString.AA119: String
    get() = PrinodexStringDelegate.valueForKey("AA119")

// Extension properties that each look up one fixed key in PrinodexStringDelegate.

val PrinodexString.AA3080: String get() = PrinodexStringDelegate.valueForKey("AA3080")
val PrinodexString.AA3081: String get() = PrinodexStringDelegate.valueForKey("AA3081")
/**
 * The receiver is never read. Every PrinodexString value returns the same text for a given key, and
 * only the key literal selects it.
 */
val PrinodexString.AA3082: String get() = PrinodexStringDelegate.valueForKey("AA3082")
/**
 * Putting each declaration on one line changes layout only. The compiled getter is the same as the
 * two-line form used in the run above.
 */
val PrinodexString.AA3083: String get() = PrinodexStringDelegate.valueForKey("AA3083")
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
 * AA310 sits between AA3099 and AA3100. At the fifth character '0' sorts before '1', so AA3099
 * comes first. "AA310" is a prefix of "AA3100", so it comes before that key.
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
 * AA32 follows AA3199 because the fourth characters are '1' and '2'. It precedes AA320, of which
 * it is a prefix.
 */
val PrinodexString.AA32: String get() = PrinodexStringDelegate.valueForKey("AA32")
val PrinodexString.AA320: String get() = PrinodexStringDelegate.valueForKey("AA320")
val PrinodexString.AA3200: String get() = PrinodexStringDelegate.valueForKey("AA3200")
val PrinodexString.AA3201: String get() = PrinodexStringDelegate.valueForKey("AA3201")
val PrinodexString.AA3202: String get() = PrinodexStringDelegate.valueForKey("AA3202")

// Extension getters on PrinodexString that each return the value stored under one fixed key in
// PrinodexStringDelegate.

val PrinodexString.AA3203
    get() = PrinodexStringDelegate.valueForKey("AA3203")

/**
 * These getters have no backing field, so each read calls PrinodexStringDelegate.valueForKey again
 * and nothing is cached here. If the delegate's value for a key changes, the next read returns the
 * new value.
 */
val PrinodexString.AA3204
    get() = PrinodexStringDelegate.valueForKey("AA3204")

/**
 * With no written type, AA3205 takes whatever type valueForKey declares. If that return type
 * changed, this property would change with it. Any resulting compile errors would appear at call
 * sites rather than in this file.
 */
val PrinodexString.AA3205
    get() = PrinodexStringDelegate.valueForKey("AA3205")

val PrinodexString.AA3206
    get() = PrinodexStringDelegate.valueForKey("AA3206")

val PrinodexString.AA3207
    get() = PrinodexStringDelegate.valueForKey("AA3207")

val PrinodexString.AA3208
    get() = PrinodexStringDelegate.valueForKey("AA3208")

val PrinodexString.AA3209
    get() = PrinodexStringDelegate.valueForKey("AA3209")

/**
 * AA321 falls between AA3209 and AA3210 in text order. It is longer than neither, but at the fifth
 * character AA3209 has '0' where AA321 has '1'.
 */
val PrinodexString.AA321
    get() = PrinodexStringDelegate.valueForKey("AA321")

val PrinodexString.AA3210
    get() = PrinodexStringDelegate.valueForKey("AA3210")

val PrinodexString.AA3211
    get() = PrinodexStringDelegate.valueForKey("AA3211")

val PrinodexString.AA3212
    get() = PrinodexStringDelegate.valueForKey("AA3212")

val PrinodexString.AA3213
    get() = PrinodexStringDelegate.valueForKey("AA3213")

val PrinodexString.AA3214
    get() = PrinodexStringDelegate.valueForKey("AA3214")

val PrinodexString.AA3215
    get() = PrinodexStringDelegate.valueForKey("AA3215")

val PrinodexString.AA3216
    get() = PrinodexStringDelegate.valueForKey("AA3216")

val PrinodexString.AA3217
    get() = PrinodexStringDelegate.valueForKey("AA3217")

val PrinodexString.AA3218
    get() = PrinodexStringDelegate.valueForKey("AA3218")

val PrinodexString.AA3219
    get() = PrinodexStringDelegate.valueForKey("AA3219")

val PrinodexString.AA322
    get() = PrinodexStringDelegate.valueForKey("AA322")

val PrinodexString.AA3220
    get() = PrinodexStringDelegate.valueForKey("AA3220")

val PrinodexString.AA3221
    get() = PrinodexStringDelegate.valueForKey("AA3221")

val PrinodexString.AA3222
    get() = PrinodexStringDelegate.valueForKey("AA3222")

val PrinodexString.AA3223
    get() = PrinodexStringDelegate.valueForKey("AA3223")

val PrinodexString.AA3224
    get() = PrinodexStringDelegate.valueForKey("AA3224")

val PrinodexString.AA3225
    get() = PrinodexStringDelegate.valueForKey("AA3225")

val PrinodexString.AA3226
    get() = PrinodexStringDelegate.valueForKey("AA3226")

val PrinodexString.AA3227
    get() = PrinodexStringDelegate.valueForKey("AA3227")

val PrinodexString.AA3228
    get() = PrinodexStringDelegate.valueForKey("AA3228")

val PrinodexString.AA3229
    get() = PrinodexStringDelegate.valueForKey("AA3229")

val PrinodexString.AA323
    get() = PrinodexStringDelegate.valueForKey("AA323")

val PrinodexString.AA3230
    get() = PrinodexStringDelegate.valueForKey("AA3230")

val PrinodexString.AA3231
    get() = PrinodexStringDelegate.valueForKey("AA3231")

val PrinodexString.AA3232
    get() = PrinodexStringDelegate.valueForKey("AA3232")

val PrinodexString.AA3233
    get() = PrinodexStringDelegate.valueForKey("AA3233")

val PrinodexString.AA3234
    get() = PrinodexStringDelegate.valueForKey("AA3234")

val PrinodexString.AA3235
    get() = PrinodexStringDelegate.valueForKey("AA3235")

val PrinodexString.AA3236
    get() = PrinodexStringDelegate.valueForKey("AA3236")

val PrinodexString.AA3237
    get() = PrinodexStringDelegate.valueForKey("AA3237")

val PrinodexString.AA3238
    get() = PrinodexStringDelegate.valueForKey("AA3238")

val PrinodexString.AA3239
    get() = PrinodexStringDelegate.valueForKey("AA3239")

val PrinodexString.AA324
    get() = PrinodexStringDelegate.valueForKey("AA324")

val PrinodexString.AA3240
    get() = PrinodexStringDelegate.valueForKey("AA3240")

val PrinodexString.AA3241
    get() = PrinodexStringDelegate.valueForKey("AA3241")

val PrinodexString.AA3242
    get() = PrinodexStringDelegate.valueForKey("AA3242")

val PrinodexString.AA3243
    get() = PrinodexStringDelegate.valueForKey("AA3243")

val PrinodexString.AA3244
    get() = PrinodexStringDelegate.valueForKey("AA3244")

val PrinodexString.AA3245
    get() = PrinodexStringDelegate.valueForKey("AA3245")

val PrinodexString.AA3246
    get() = PrinodexStringDelegate.valueForKey("AA3246")

val PrinodexString.AA3247
    get() = PrinodexStringDelegate.valueForKey("AA3247")

val PrinodexString.AA3248
    get() = PrinodexStringDelegate.valueForKey("AA3248")

val PrinodexString.AA3249
    get() = PrinodexStringDelegate.valueForKey("AA3249")

val PrinodexString.AA325
    get() = PrinodexStringDelegate.valueForKey("AA325")

val PrinodexString.AA3250
    get() = PrinodexStringDelegate.valueForKey("AA3250")

val PrinodexString.AA3251
    get() = PrinodexStringDelegate.valueForKey("AA3251")

val PrinodexString.AA3252
    get() = PrinodexStringDelegate.valueForKey("AA3252")

val PrinodexString.AA3253
    get() = PrinodexStringDelegate.valueForKey("AA3253")

val PrinodexString.AA3254
    get() = PrinodexStringDelegate.valueForKey("AA3254")

val PrinodexString.AA3255
    get() = PrinodexStringDelegate.valueForKey("AA3255")

val PrinodexString.AA3256
    get() = PrinodexStringDelegate.valueForKey("AA3256")

val PrinodexString.AA3257
    get() = PrinodexStringDelegate.valueForKey("AA3257")

val PrinodexString.AA3258
    get() = PrinodexStringDelegate.valueForKey("AA3258")

val PrinodexString.AA3259
    get() = PrinodexStringDelegate.valueForKey("AA3259")

val PrinodexString.AA326
    get() = PrinodexStringDelegate.valueForKey("AA326")

val PrinodexString.AA3260
    get() = PrinodexStringDelegate.valueForKey("AA3260")

val PrinodexString.AA3261
    get() = PrinodexStringDelegate.valueForKey("AA3261")

val PrinodexString.AA3262
    get() = PrinodexStringDelegate.valueForKey("AA3262")

val PrinodexString.AA3263
    get() = PrinodexStringDelegate.valueForKey("AA3263")

val PrinodexString.AA3264
    get() = PrinodexStringDelegate.valueForKey("AA3264")

val PrinodexString.AA3265
    get() = PrinodexStringDelegate.valueForKey("AA3265")

val PrinodexString.AA3266
    get() = PrinodexStringDelegate.valueForKey("AA3266")

val PrinodexString.AA3267
    get() = PrinodexStringDelegate.valueForKey("AA3267")

val PrinodexString.AA3268
    get() = PrinodexStringDelegate.valueForKey("AA3268")

val PrinodexString.AA3269
    get() = PrinodexStringDelegate.valueForKey("AA3269")

val PrinodexString.AA327
    get() = PrinodexStringDelegate.valueForKey("AA327")

val PrinodexString.AA3270
    get() = PrinodexStringDelegate.valueForKey("AA3270")

val PrinodexString.AA3271
    get() = PrinodexStringDelegate.valueForKey("AA3271")

val PrinodexString.AA3272
    get() = PrinodexStringDelegate.valueForKey("AA3272")

val PrinodexString.AA3273
    get() = PrinodexStringDelegate.valueForKey("AA3273")

val PrinodexString.AA3274
    get() = PrinodexStringDelegate.valueForKey("AA3274")

val PrinodexString.AA3275
    get() = PrinodexStringDelegate.valueForKey("AA3275")

val PrinodexString.AA3276
    get() = PrinodexStringDelegate.valueForKey("AA3276")

val PrinodexString.AA3277
    get() = PrinodexStringDelegate.valueForKey("AA3277")

val PrinodexString.AA3278
    get() = PrinodexStringDelegate.valueForKey("AA3278")

val PrinodexString.AA3279
    get() = PrinodexStringDelegate.valueForKey("AA3279")

val PrinodexString.AA328
    get() = PrinodexStringDelegate.valueForKey("AA328")

val PrinodexString.AA3280
    get() = PrinodexStringDelegate.valueForKey("AA3280")

val PrinodexString.AA3281
    get() = PrinodexStringDelegate.valueForKey("AA3281")

val PrinodexString.AA3282
    get() = PrinodexStringDelegate.valueForKey("AA3282")

val PrinodexString.AA3283
    get() = PrinodexStringDelegate.valueForKey("AA3283")

val PrinodexString.AA3284
    get() = PrinodexStringDelegate.valueForKey("AA3284")

val PrinodexString.AA3285
    get() = PrinodexStringDelegate.valueForKey("AA3285")

val PrinodexString.AA3286
    get() = PrinodexStringDelegate.valueForKey("AA3286")

val PrinodexString.AA3287
    get() = PrinodexStringDelegate.valueForKey("AA3287")

val PrinodexString.AA3288
    get() = PrinodexStringDelegate.valueForKey("AA3288")

val PrinodexString.AA3289
    get() = PrinodexStringDelegate.valueForKey("AA3289")

val PrinodexString.AA329
    get() = PrinodexStringDelegate.valueForKey("AA329")

val PrinodexString.AA3290
    get() = PrinodexStringDelegate.valueForKey("AA3290")

val PrinodexString.AA3291
    get() = PrinodexStringDelegate.valueForKey("AA3291")

val PrinodexString.AA3292
    get() = PrinodexStringDelegate.valueForKey("AA3292")

val PrinodexString.AA3293
    get() = PrinodexStringDelegate.valueForKey("AA3293")

val PrinodexString.AA3294
    get() = PrinodexStringDelegate.valueForKey("AA3294")

val PrinodexString.AA3295
    get() = PrinodexStringDelegate.valueForKey("AA3295")

val PrinodexString.AA3296
    get() = PrinodexStringDelegate.valueForKey("AA3296")

val PrinodexString.AA3297
    get() = PrinodexStringDelegate.valueForKey("AA3297")

val PrinodexString.AA3298
    get() = PrinodexStringDelegate.valueForKey("AA3298")

val PrinodexString.AA3299
    get() = PrinodexStringDelegate.valueForKey("AA3299")

/**
 * The getter has no try or catch, so anything valueForKey throws for this key passes straight to
 * the caller.
 */
val PrinodexString.AA33
    get() = PrinodexStringDelegate.valueForKey("AA33")

val PrinodexString.AA330
    get() = PrinodexStringDelegate.valueForKey("AA330")

val PrinodexString.AA3300
    get() = PrinodexStringDelegate.valueForKey("AA3300")

val PrinodexString.AA3301
    get() = PrinodexStringDelegate.valueForKey("AA3301")

val PrinodexString.AA3302
    get() = PrinodexStringDelegate.valueForKey("AA3302")

val PrinodexString.AA3303
    get() = PrinodexStringDelegate.valueForKey("AA3303")

val PrinodexString.AA3304
    get() = PrinodexStringDelegate.valueForKey("AA3304")

val PrinodexString.AA3305
    get() = PrinodexStringDelegate.valueForKey("AA3305")

val PrinodexString.AA3306
    get() = PrinodexStringDelegate.valueForKey("AA3306")

val PrinodexString.AA3307
    get() = PrinodexStringDelegate.valueForKey("AA3307")

val PrinodexString.AA3308
    get() = PrinodexStringDelegate.valueForKey("AA3308")

val PrinodexString.AA3309
    get() = PrinodexStringDelegate.valueForKey("AA3309")

val PrinodexString.AA331
    get() = PrinodexStringDelegate.valueForKey("AA331")

val PrinodexString.AA3310
    get() = PrinodexStringDelegate.valueForKey("AA3310")

val PrinodexString.AA3311
    get() = PrinodexStringDelegate.valueForKey("AA3311")

val PrinodexString.AA3312
    get() = PrinodexStringDelegate.valueForKey("AA3312")

val PrinodexString.AA3313
    get() = PrinodexStringDelegate.valueForKey("AA3313")

val PrinodexString.AA3314
    get() = PrinodexStringDelegate.valueForKey("AA3314")

val PrinodexString.AA3315
    get() = PrinodexStringDelegate.valueForKey("AA3315")

val PrinodexString.AA3316
    get() = PrinodexStringDelegate.valueForKey("AA3316")

val PrinodexString.AA3317
    get() = PrinodexStringDelegate.valueForKey("AA3317")

val PrinodexString.AA3318
    get() = PrinodexStringDelegate.valueForKey("AA3318")

val PrinodexString.AA3319
    get() = PrinodexStringDelegate.valueForKey("AA3319")

val PrinodexString.AA3320
    get() = PrinodexStringDelegate.valueForKey("AA3320")

val PrinodexString.AA3321
    get() = PrinodexStringDelegate.valueForKey("AA3321")

// Top-level string accessors on PrinodexString. Each extension returns the value
// for one fixed key, read through PrinodexStringDelegate.
val PrinodexString.AA3322 get() = PrinodexStringDelegate.valueForKey("AA3322")

/**
 * Like the run above it, this run leaves the type to inference, so these properties keep exactly
 * the type valueForKey declares. The explicitly typed runs would instead fail to compile on such a
 * change.
 */
val PrinodexString.AA3323 get() = PrinodexStringDelegate.valueForKey("AA3323")

/**
 * The PrinodexString receiver is never used in the getter. The result depends only on the key
 * literal, so any receiver gives the same value.
 */
val PrinodexString.AA3324 get() = PrinodexStringDelegate.valueForKey("AA3324")

val PrinodexString.AA3325 get() = PrinodexStringDelegate.valueForKey("AA3325")

val PrinodexString.AA3326 get() = PrinodexStringDelegate.valueForKey("AA3326")

val PrinodexString.AA3327 get() = PrinodexStringDelegate.valueForKey("AA3327")

val PrinodexString.AA3328 get() = PrinodexStringDelegate.valueForKey("AA3328")

val PrinodexString.AA3329 get() = PrinodexStringDelegate.valueForKey("AA3329")

val PrinodexString.AA3330 get() = PrinodexStringDelegate.valueForKey("AA3330")

val PrinodexString.AA3331 get() = PrinodexStringDelegate.valueForKey("AA3331")

val PrinodexString.AA3332 get() = PrinodexStringDelegate.valueForKey("AA3332")

val PrinodexString.AA3333 get() = PrinodexStringDelegate.valueForKey("AA3333")

val PrinodexString.AA3334 get() = PrinodexStringDelegate.valueForKey("AA3334")

val PrinodexString.AA3335 get() = PrinodexStringDelegate.valueForKey("AA3335")

val PrinodexString.AA3336 get() = PrinodexStringDelegate.valueForKey("AA3336")

val PrinodexString.AA3337 get() = PrinodexStringDelegate.valueForKey("AA3337")

val PrinodexString.AA3338 get() = PrinodexStringDelegate.valueForKey("AA3338")

val PrinodexString.AA3339 get() = PrinodexStringDelegate.valueForKey("AA3339")

/**
 * AA334 comes after AA3339 because the fifth characters are '3' and '4'. It comes before AA3340,
 * of which it is a prefix.
 */
val PrinodexString.AA334 get() = PrinodexStringDelegate.valueForKey("AA334")

val PrinodexString.AA3340 get() = PrinodexStringDelegate.valueForKey("AA3340")

val PrinodexString.AA3341 get() = PrinodexStringDelegate.valueForKey("AA3341")

val PrinodexString.AA3342 get() = PrinodexStringDelegate.valueForKey("AA3342")

val PrinodexString.AA3343 get() = PrinodexStringDelegate.valueForKey("AA3343")

val PrinodexString.AA3344 get() = PrinodexStringDelegate.valueForKey("AA3344")

val PrinodexString.AA3345 get() = PrinodexStringDelegate.valueForKey("AA3345")

val PrinodexString.AA3346 get() = PrinodexStringDelegate.valueForKey("AA3346")

val PrinodexString.AA3347 get() = PrinodexStringDelegate.valueForKey("AA3347")

val PrinodexString.AA3348 get() = PrinodexStringDelegate.valueForKey("AA3348")

val PrinodexString.AA3349 get() = PrinodexStringDelegate.valueForKey("AA3349")

val PrinodexString.AA3350 get() = PrinodexStringDelegate.valueForKey("AA3350")

val PrinodexString.AA3351 get() = PrinodexStringDelegate.valueForKey("AA3351")

val PrinodexString.AA3353 get() = PrinodexStringDelegate.valueForKey("AA3353")

val PrinodexString.AA3354 get() = PrinodexStringDelegate.valueForKey("AA3354")

val PrinodexString.AA3355 get() = PrinodexStringDelegate.valueForKey("AA3355")

val PrinodexString.AA3356 get() = PrinodexStringDelegate.valueForKey("AA3356")

val PrinodexString.AA3357 get() = PrinodexStringDelegate.valueForKey("AA3357")

val PrinodexString.AA3358 get() = PrinodexStringDelegate.valueForKey("AA3358")

val PrinodexString.AA3359 get() = PrinodexStringDelegate.valueForKey("AA3359")

val PrinodexString.AA336 get() = PrinodexStringDelegate.valueForKey("AA336")

val PrinodexString.AA3360 get() = PrinodexStringDelegate.valueForKey("AA3360")

val PrinodexString.AA3361 get() = PrinodexStringDelegate.valueForKey("AA3361")

val PrinodexString.AA3362 get() = PrinodexStringDelegate.valueForKey("AA3362")

val PrinodexString.AA3363 get() = PrinodexStringDelegate.valueForKey("AA3363")

val PrinodexString.AA3364 get() = PrinodexStringDelegate.valueForKey("AA3364")

val PrinodexString.AA3365 get() = PrinodexStringDelegate.valueForKey("AA3365")

val PrinodexString.AA3366 get() = PrinodexStringDelegate.valueForKey("AA3366")

val PrinodexString.AA3367 get() = PrinodexStringDelegate.valueForKey("AA3367")

val PrinodexString.AA3368 get() = PrinodexStringDelegate.valueForKey("AA3368")

val PrinodexString.AA3369 get() = PrinodexStringDelegate.valueForKey("AA3369")

val PrinodexString.AA3370 get() = PrinodexStringDelegate.valueForKey("AA3370")

val PrinodexString.AA3371 get() = PrinodexStringDelegate.valueForKey("AA3371")

val PrinodexString.AA3372 get() = PrinodexStringDelegate.valueForKey("AA3372")

val PrinodexString.AA3373 get() = PrinodexStringDelegate.valueForKey("AA3373")

val PrinodexString.AA3374 get() = PrinodexStringDelegate.valueForKey("AA3374")

val PrinodexString.AA3375 get() = PrinodexStringDelegate.valueForKey("AA3375")

val PrinodexString.AA3376 get() = PrinodexStringDelegate.valueForKey("AA3376")

val PrinodexString.AA3377 get() = PrinodexStringDelegate.valueForKey("AA3377")

val PrinodexString.AA3378 get() = PrinodexStringDelegate.valueForKey("AA3378")

val PrinodexString.AA3379 get() = PrinodexStringDelegate.valueForKey("AA3379")

val PrinodexString.AA338 get() = PrinodexStringDelegate.valueForKey("AA338")

val PrinodexString.AA3380 get() = PrinodexStringDelegate.valueForKey("AA3380")

val PrinodexString.AA3381 get() = PrinodexStringDelegate.valueForKey("AA3381")

val PrinodexString.AA3382 get() = PrinodexStringDelegate.valueForKey("AA3382")

val PrinodexString.AA3383 get() = PrinodexStringDelegate.valueForKey("AA3383")

val PrinodexString.AA3384 get() = PrinodexStringDelegate.valueForKey("AA3384")

val PrinodexString.AA3385 get() = PrinodexStringDelegate.valueForKey("AA3385")

val PrinodexString.AA3386 get() = PrinodexStringDelegate.valueForKey("AA3386")

val PrinodexString.AA3387 get() = PrinodexStringDelegate.valueForKey("AA3387")

val PrinodexString.AA3388 get() = PrinodexStringDelegate.valueForKey("AA3388")

val PrinodexString.AA3389 get() = PrinodexStringDelegate.valueForKey("AA3389")

val PrinodexString.AA339 get() = PrinodexStringDelegate.valueForKey("AA339")

val PrinodexString.AA3390 get() = PrinodexStringDelegate.valueForKey("AA3390")

val PrinodexString.AA3391 get() = PrinodexStringDelegate.valueForKey("AA3391")

val PrinodexString.AA3392 get() = PrinodexStringDelegate.valueForKey("AA3392")

val PrinodexString.AA3393 get() = PrinodexStringDelegate.valueForKey("AA3393")

val PrinodexString.AA3394 get() = PrinodexStringDelegate.valueForKey("AA3394")

/**
 * AA34 is placed after AA3394, which differs at the fourth character ('3' against '4'), and before
 * AA340, which extends it.
 */
val PrinodexString.AA34 get() = PrinodexStringDelegate.valueForKey("AA34")

val PrinodexString.AA340 get() = PrinodexStringDelegate.valueForKey("AA340")

val PrinodexString.AA341 get() = PrinodexStringDelegate.valueForKey("AA341")

val PrinodexString.AA342 get() = PrinodexStringDelegate.valueForKey("AA342")

val PrinodexString.AA343 get() = PrinodexStringDelegate.valueForKey("AA343")

val PrinodexString.AA344 get() = PrinodexStringDelegate.valueForKey("AA344")

val PrinodexString.AA346 get() = PrinodexStringDelegate.valueForKey("AA346")

val PrinodexString.AA347 get() = PrinodexStringDelegate.valueForKey("AA347")

val PrinodexString.AA348 get() = PrinodexStringDelegate.valueForKey("AA348")

val PrinodexString.AA349 get() = PrinodexStringDelegate.valueForKey("AA349")

val PrinodexString.AA35 get() = PrinodexStringDelegate.valueForKey("AA35")

val PrinodexString.AA350 get() = PrinodexStringDelegate.valueForKey("AA350")

val PrinodexString.AA351 get() = PrinodexStringDelegate.valueForKey("AA351")

val PrinodexString.AA352 get() = PrinodexStringDelegate.valueForKey("AA352")

val PrinodexString.AA353 get() = PrinodexStringDelegate.valueForKey("AA353")

val PrinodexString.AA354 get() = PrinodexStringDelegate.valueForKey("AA354")

val PrinodexString.AA355 get() = PrinodexStringDelegate.valueForKey("AA355")

val PrinodexString.AA356 get() = PrinodexStringDelegate.valueForKey("AA356")

val PrinodexString.AA357 get() = PrinodexStringDelegate.valueForKey("AA357")

val PrinodexString.AA358 get() = PrinodexStringDelegate.valueForKey("AA358")

val PrinodexString.AA359 get() = PrinodexStringDelegate.valueForKey("AA359")

val PrinodexString.AA36 get() = PrinodexStringDelegate.valueForKey("AA36")

val PrinodexString.AA360 get() = PrinodexStringDelegate.valueForKey("AA360")

val PrinodexString.AA361 get() = PrinodexStringDelegate.valueForKey("AA361")

val PrinodexString.AA362 get() = PrinodexStringDelegate.valueForKey("AA362")

val PrinodexString.AA363 get() = PrinodexStringDelegate.valueForKey("AA363")

val PrinodexString.AA364 get() = PrinodexStringDelegate.valueForKey("AA364")

val PrinodexString.AA365 get() = PrinodexStringDelegate.valueForKey("AA365")

val PrinodexString.AA366 get() = PrinodexStringDelegate.valueForKey("AA366")

val PrinodexString.AA367 get() = PrinodexStringDelegate.valueForKey("AA367")

val PrinodexString.AA368 get() = PrinodexStringDelegate.valueForKey("AA368")

val PrinodexString.AA369 get() = PrinodexStringDelegate.valueForKey("AA369")

val PrinodexString.AA37 get() = PrinodexStringDelegate.valueForKey("AA37")

val PrinodexString.AA370 get() = PrinodexStringDelegate.valueForKey("AA370")

val PrinodexString.AA371 get() = PrinodexStringDelegate.valueForKey("AA371")

val PrinodexString.AA372 get() = PrinodexStringDelegate.valueForKey("AA372")

val PrinodexString.AA373 get() = PrinodexStringDelegate.valueForKey("AA373")

val PrinodexString.AA377 get() = PrinodexStringDelegate.valueForKey("AA377")

val PrinodexString.AA379 get() = PrinodexStringDelegate.valueForKey("AA379")

val PrinodexString.AA38 get() = PrinodexStringDelegate.valueForKey("AA38")

val PrinodexString.AA382 get() = PrinodexStringDelegate.valueForKey("AA382")

val PrinodexString.AA383 get() = PrinodexStringDelegate.valueForKey("AA383")

val PrinodexString.AA384 get() = PrinodexStringDelegate.valueForKey("AA384")

val PrinodexString.AA385 get() = PrinodexStringDelegate.valueForKey("AA385")

val PrinodexString.AA386 get() = PrinodexStringDelegate.valueForKey("AA386")

val PrinodexString.AA388 get() = PrinodexStringDelegate.valueForKey("AA388")

val PrinodexString.AA389 get() = PrinodexStringDelegate.valueForKey("AA389")

val PrinodexString.AA39 get() = PrinodexStringDelegate.valueForKey("AA39")

val PrinodexString.AA390 get() = PrinodexStringDelegate.valueForKey("AA390")

val PrinodexString.AA391 get() = PrinodexStringDelegate.valueForKey("AA391")

val PrinodexString.AA392 get() = PrinodexStringDelegate.valueForKey("AA392")

val PrinodexString.AA393 get() = PrinodexStringDelegate.valueForKey("AA393")

val PrinodexString.AA394 get() = PrinodexStringDelegate.valueForKey("AA394")

val PrinodexString.AA395 get() = PrinodexStringDelegate.valueForKey("AA395")

val PrinodexString.AA396 get() = PrinodexStringDelegate.valueForKey("AA396")

val PrinodexString.AA397 get() = PrinodexStringDelegate.valueForKey("AA397")

val PrinodexString.AA398 get() = PrinodexStringDelegate.valueForKey("AA398")

// PrinodexString extension accessors, each returning the text stored under a fixed key.
// The PrinodexString receiver is never read. The result depends only on the key literal, so any
// receiver instance yields the same text. The receiver only scopes where the accessor can be
// called.
val PrinodexString.AA399: String
    get() = PrinodexStringDelegate.valueForKey("AA399")

/**
 * Accessors are ordered by comparing the key as text, not as a number. So "AA4" sorts after
 * "AA399" and before "AA40", and "AA41" sorts after "AA409". Put any new accessor at its text
 * position so neighbours stay predictable.
 */
// The key literal must match the name suffix exactly: getAA4 reads "AA4", not "AA04" or
// "AA400". A mismatch still compiles but quietly returns the text stored under the other key.
val PrinodexString.AA4: String
    get() = PrinodexStringDelegate.valueForKey("AA4")

// The return type is a non-null String, so call sites need no null check. Any handling of a
// key the delegate lacks is left to PrinodexStringDelegate.
val PrinodexString.AA40: String
    get() = PrinodexStringDelegate.valueForKey("AA40")

val PrinodexString.AA400: String
    get() = PrinodexStringDelegate.valueForKey("AA400")

val PrinodexString.AA401: String
    get() = PrinodexStringDelegate.valueForKey("AA401")

val PrinodexString.AA403: String
    get() = PrinodexStringDelegate.valueForKey("AA403")

val PrinodexString.AA404: String
    get() = PrinodexStringDelegate.valueForKey("AA404")

val PrinodexString.AA405: String
    get() = PrinodexStringDelegate.valueForKey("AA405")

val PrinodexString.AA406: String
    get() = PrinodexStringDelegate.valueForKey("AA406")

val PrinodexString.AA407: String
    get() = PrinodexStringDelegate.valueForKey("AA407")

val PrinodexString.AA408: String
    get() = PrinodexStringDelegate.valueForKey("AA408")

val PrinodexString.AA409: String
    get() = PrinodexStringDelegate.valueForKey("AA409")

val PrinodexString.AA41: String
    get() = PrinodexStringDelegate.valueForKey("AA41")

val PrinodexString.AA410: String
    get() = PrinodexStringDelegate.valueForKey("AA410")

val PrinodexString.AA411: String
    get() = PrinodexStringDelegate.valueForKey("AA411")

val PrinodexString.AA412: String
    get() = PrinodexStringDelegate.valueForKey("AA412")

val PrinodexString.AA413: String
    get() = PrinodexStringDelegate.valueForKey("AA413")

val PrinodexString.AA414: String
    get() = PrinodexStringDelegate.valueForKey("AA414")

val PrinodexString.AA415: String
    get() = PrinodexStringDelegate.valueForKey("AA415")

val PrinodexString.AA416: String
    get() = PrinodexStringDelegate.valueForKey("AA416")

val PrinodexString.AA417: String
    get() = PrinodexStringDelegate.valueForKey("AA417")

val PrinodexString.AA418: String
    get() = PrinodexStringDelegate.valueForKey("AA418")

val PrinodexString.AA419: String
    get() = PrinodexStringDelegate.valueForKey("AA419")

val PrinodexString.AA42: String
    get() = PrinodexStringDelegate.valueForKey("AA42")

val PrinodexString.AA420: String
    get() = PrinodexStringDelegate.valueForKey("AA420")

val PrinodexString.AA421: String
    get() = PrinodexStringDelegate.valueForKey("AA421")

val PrinodexString.AA422: String
    get() = PrinodexStringDelegate.valueForKey("AA422")

val PrinodexString.AA423: String
    get() = PrinodexStringDelegate.valueForKey("AA423")

val PrinodexString.AA424: String
    get() = PrinodexStringDelegate.valueForKey("AA424")

val PrinodexString.AA425: String
    get() = PrinodexStringDelegate.valueForKey("AA425")

val PrinodexString.AA426: String
    get() = PrinodexStringDelegate.valueForKey("AA426")

val PrinodexString.AA427: String
    get() = PrinodexStringDelegate.valueForKey("AA427")

val PrinodexString.AA428: String
    get() = PrinodexStringDelegate.valueForKey("AA428")

val PrinodexString.AA429: String
    get() = PrinodexStringDelegate.valueForKey("AA429")

val PrinodexString.AA43: String
    get() = PrinodexStringDelegate.valueForKey("AA43")

val PrinodexString.AA430: String
    get() = PrinodexStringDelegate.valueForKey("AA430")

val PrinodexString.AA431: String
    get() = PrinodexStringDelegate.valueForKey("AA431")

val PrinodexString.AA432: String
    get() = PrinodexStringDelegate.valueForKey("AA432")

val PrinodexString.AA433: String
    get() = PrinodexStringDelegate.valueForKey("AA433")

val PrinodexString.AA434: String
    get() = PrinodexStringDelegate.valueForKey("AA434")

val PrinodexString.AA435: String
    get() = PrinodexStringDelegate.valueForKey("AA435")

val PrinodexString.AA436: String
    get() = PrinodexStringDelegate.valueForKey("AA436")

val PrinodexString.AA437: String
    get() = PrinodexStringDelegate.valueForKey("AA437")

val PrinodexString.AA438: String
    get() = PrinodexStringDelegate.valueForKey("AA438")

val PrinodexString.AA439: String
    get() = PrinodexStringDelegate.valueForKey("AA439")

val PrinodexString.AA44: String
    get() = PrinodexStringDelegate.valueForKey("AA44")

val PrinodexString.AA440: String
    get() = PrinodexStringDelegate.valueForKey("AA440")

val PrinodexString.AA441: String
    get() = PrinodexStringDelegate.valueForKey("AA441")

val PrinodexString.AA442: String
    get() = PrinodexStringDelegate.valueForKey("AA442")

val PrinodexString.AA444: String
    get() = PrinodexStringDelegate.valueForKey("AA444")

val PrinodexString.AA445: String
    get() = PrinodexStringDelegate.valueForKey("AA445")

val PrinodexString.AA446: String
    get() = PrinodexStringDelegate.valueForKey("AA446")

val PrinodexString.AA447: String
    get() = PrinodexStringDelegate.valueForKey("AA447")

val PrinodexString.AA448: String
    get() = PrinodexStringDelegate.valueForKey("AA448")

val PrinodexString.AA449: String
    get() = PrinodexStringDelegate.valueForKey("AA449")

val PrinodexString.AA45: String
    get() = PrinodexStringDelegate.valueForKey("AA45")

val PrinodexString.AA452: String
    get() = PrinodexStringDelegate.valueForKey("AA452")

val PrinodexString.AA453: String
    get() = PrinodexStringDelegate.valueForKey("AA453")

val PrinodexString.AA454: String
    get() = PrinodexStringDelegate.valueForKey("AA454")

val PrinodexString.AA455: String
    get() = PrinodexStringDelegate.valueForKey("AA455")

val PrinodexString.AA457: String
    get() = PrinodexStringDelegate.valueForKey("AA457")

val PrinodexString.AA458: String
    get() = PrinodexStringDelegate.valueForKey("AA458")

val PrinodexString.AA459: String
    get() = PrinodexStringDelegate.valueForKey("AA459")

val PrinodexString.AA46: String
    get() = PrinodexStringDelegate.valueForKey("AA46")

val PrinodexString.AA460: String
    get() = PrinodexStringDelegate.valueForKey("AA460")

val PrinodexString.AA461: String
    get() = PrinodexStringDelegate.valueForKey("AA461")

val PrinodexString.AA462: String
    get() = PrinodexStringDelegate.valueForKey("AA462")

val PrinodexString.AA463: String
    get() = PrinodexStringDelegate.valueForKey("AA463")

val PrinodexString.AA464: String
    get() = PrinodexStringDelegate.valueForKey("AA464")

val PrinodexString.AA465: String
    get() = PrinodexStringDelegate.valueForKey("AA465")

val PrinodexString.AA466: String
    get() = PrinodexStringDelegate.valueForKey("AA466")

val PrinodexString.AA467: String
    get() = PrinodexStringDelegate.valueForKey("AA467")

val PrinodexString.AA468: String
    get() = PrinodexStringDelegate.valueForKey("AA468")

val PrinodexString.AA469: String
    get() = PrinodexStringDelegate.valueForKey("AA469")

val PrinodexString.AA47: String
    get() = PrinodexStringDelegate.valueForKey("AA47")

val PrinodexString.AA471: String
    get() = PrinodexStringDelegate.valueForKey("AA471")

val PrinodexString.AA472: String
    get() = PrinodexStringDelegate.valueForKey("AA472")

val PrinodexString.AA473: String
    get() = PrinodexStringDelegate.valueForKey("AA473")

val PrinodexString.AA474: String
    get() = PrinodexStringDelegate.valueForKey("AA474")

val PrinodexString.AA478: String
    get() = PrinodexStringDelegate.valueForKey("AA478")

val PrinodexString.AA479: String
    get() = PrinodexStringDelegate.valueForKey("AA479")

val PrinodexString.AA48: String
    get() = PrinodexStringDelegate.valueForKey("AA48")

val PrinodexString.AA480: String
    get() = PrinodexStringDelegate.valueForKey("AA480")

val PrinodexString.AA481: String
    get() = PrinodexStringDelegate.valueForKey("AA481")

val PrinodexString.AA482: String
    get() = PrinodexStringDelegate.valueForKey("AA482")

val PrinodexString.AA483: String
    get() = PrinodexStringDelegate.valueForKey("AA483")

val PrinodexString.AA485: String
    get() = PrinodexStringDelegate.valueForKey("AA485")

val PrinodexString.AA486: String
    get() = PrinodexStringDelegate.valueForKey("AA486")

val PrinodexString.AA487: String
    get() = PrinodexStringDelegate.valueForKey("AA487")

val PrinodexString.AA488: String
    get() = PrinodexStringDelegate.valueForKey("AA488")

val PrinodexString.AA489: String
    get() = PrinodexStringDelegate.valueForKey("AA489")

val PrinodexString.AA49: String
    get() = PrinodexStringDelegate.valueForKey("AA49")

val PrinodexString.AA490: String
    get() = PrinodexStringDelegate.valueForKey("AA490")

val PrinodexString.AA491: String
    get() = PrinodexStringDelegate.valueForKey("AA491")

val PrinodexString.AA492: String
    get() = PrinodexStringDelegate.valueForKey("AA492")

val PrinodexString.AA493: String
    get() = PrinodexStringDelegate.valueForKey("AA493")

val PrinodexString.AA494: String
    get() = PrinodexStringDelegate.valueForKey("AA494")

val PrinodexString.AA495: String
    get() = PrinodexStringDelegate.valueForKey("AA495")

val PrinodexString.AA496: String
    get() = PrinodexStringDelegate.valueForKey("AA496")

val PrinodexString.AA498: String
    get() = PrinodexStringDelegate.valueForKey("AA498")

val PrinodexString.AA499: String
    get() = PrinodexStringDelegate.valueForKey("AA499")

/**
 * AA5 follows AA499 because the third characters are '4' and '5'. AA50 comes next because "AA5" is
 * a prefix of it.
 */
val PrinodexString.AA5: String
    get() = PrinodexStringDelegate.valueForKey("AA5")

val PrinodexString.AA50: String
    get() = PrinodexStringDelegate.valueForKey("AA50")

val PrinodexString.AA502: String
    get() = PrinodexStringDelegate.valueForKey("AA502")

val PrinodexString.AA504: String
    get() = PrinodexStringDelegate.valueForKey("AA504")

val PrinodexString.AA505: String
    get() = PrinodexStringDelegate.valueForKey("AA505")

val PrinodexString.AA510: String
    get() = PrinodexStringDelegate.valueForKey("AA510")

val PrinodexString.AA511: String
    get() = PrinodexStringDelegate.valueForKey("AA511")

val PrinodexString.AA512: String
    get() = PrinodexStringDelegate.valueForKey("AA512")

val PrinodexString.AA513: String
    get() = PrinodexStringDelegate.valueForKey("AA513")

val PrinodexString.AA514: String
    get() = PrinodexStringDelegate.valueForKey("AA514")

val PrinodexString.AA516: String
    get() = PrinodexStringDelegate.valueForKey("AA516")

val PrinodexString.AA517: String
    get() = PrinodexStringDelegate.valueForKey("AA517")

val PrinodexString.AA518: String
    get() = PrinodexStringDelegate.valueForKey("AA518")

val PrinodexString.AA519: String
    get() = PrinodexStringDelegate.valueForKey("AA519")

val PrinodexString.AA520: String
    get() = PrinodexStringDelegate.valueForKey("AA520")

val PrinodexString.AA522: String
    get() = PrinodexStringDelegate.valueForKey("AA522")

val PrinodexString.AA528: String
    get() = PrinodexStringDelegate.valueForKey("AA528")

val PrinodexString.AA529: String
    get() = PrinodexStringDelegate.valueForKey("AA529")

val PrinodexString.AA53: String
    get() = PrinodexStringDelegate.valueForKey("AA53")

val PrinodexString.AA531: String
    get() = PrinodexStringDelegate.valueForKey("AA531")

val PrinodexString.AA534: String
    get() = PrinodexStringDelegate.valueForKey("AA534")

val PrinodexString.AA535: String
    get() = PrinodexStringDelegate.valueForKey("AA535")

val PrinodexString.AA536: String
    get() = PrinodexStringDelegate.valueForKey("AA536")

val PrinodexString.AA537: String
    get() = PrinodexStringDelegate.valueForKey("AA537")

val PrinodexString.AA538: String
    get() = PrinodexStringDelegate.valueForKey("AA538")

val PrinodexString.AA539: String
    get() = PrinodexStringDelegate.valueForKey("AA539")

val PrinodexString.AA54: String
    get() = PrinodexStringDelegate.valueForKey("AA54")

val PrinodexString.AA540: String
    get() = PrinodexStringDelegate.valueForKey("AA540")

val PrinodexString.AA542: String
    get() = PrinodexStringDelegate.valueForKey("AA542")

val PrinodexString.AA543: String
    get() = PrinodexStringDelegate.valueForKey("AA543")

val PrinodexString.AA544: String
    get() = PrinodexStringDelegate.valueForKey("AA544")

val PrinodexString.AA547: String
    get() = PrinodexStringDelegate.valueForKey("AA547")

val PrinodexString.AA549: String
    get() = PrinodexStringDelegate.valueForKey("AA549")

val PrinodexString.AA55: String
    get() = PrinodexStringDelegate.valueForKey("AA55")

// Read-only extension properties on PrinodexString, each returning the value stored under
// its key in PrinodexStringDelegate.

public val PrinodexString.AA797: String
    get() = PrinodexStringDelegate.valueForKey("AA797")

/**
 * The explicit public modifier matches Kotlin's default visibility for top-level declarations.
 * These properties are exactly as visible as the unmarked ones elsewhere in this file.
 */
public val PrinodexString.AA798: String
    get() = PrinodexStringDelegate.valueForKey("AA798")

/**
 * AA8 sorts after AA798, where '7' beats '8' at the third character, and before AA80, which it
 * prefixes.
 */
public val PrinodexString.AA8: String
    get() = PrinodexStringDelegate.valueForKey("AA8")

public val PrinodexString.AA80: String
    get() = PrinodexStringDelegate.valueForKey("AA80")

/**
 * The receiver is never used in the getter. Two different PrinodexString receivers read the same key
 * and get the same result.
 */
public val PrinodexString.AA801: String
    get() = PrinodexStringDelegate.valueForKey("AA801")

public val PrinodexString.AA802: String
    get() = PrinodexStringDelegate.valueForKey("AA802")

public val PrinodexString.AA803: String
    get() = PrinodexStringDelegate.valueForKey("AA803")

public val PrinodexString.AA804: String
    get() = PrinodexStringDelegate.valueForKey("AA804")

public val PrinodexString.AA805: String
    get() = PrinodexStringDelegate.valueForKey("AA805")

public val PrinodexString.AA808: String
    get() = PrinodexStringDelegate.valueForKey("AA808")

public val PrinodexString.AA809: String
    get() = PrinodexStringDelegate.valueForKey("AA809")

public val PrinodexString.AA81: String
    get() = PrinodexStringDelegate.valueForKey("AA81")

public val PrinodexString.AA810: String
    get() = PrinodexStringDelegate.valueForKey("AA810")

public val PrinodexString.AA811: String
    get() = PrinodexStringDelegate.valueForKey("AA811")

public val PrinodexString.AA812: String
    get() = PrinodexStringDelegate.valueForKey("AA812")

public val PrinodexString.AA82: String
    get() = PrinodexStringDelegate.valueForKey("AA82")

public val PrinodexString.AA820: String
    get() = PrinodexStringDelegate.valueForKey("AA820")

public val PrinodexString.AA821: String
    get() = PrinodexStringDelegate.valueForKey("AA821")

public val PrinodexString.AA822: String
    get() = PrinodexStringDelegate.valueForKey("AA822")

public val PrinodexString.AA823: String
    get() = PrinodexStringDelegate.valueForKey("AA823")

public val PrinodexString.AA826: String
    get() = PrinodexStringDelegate.valueForKey("AA826")

public val PrinodexString.AA827: String
    get() = PrinodexStringDelegate.valueForKey("AA827")

public val PrinodexString.AA829: String
    get() = PrinodexStringDelegate.valueForKey("AA829")

public val PrinodexString.AA83: String
    get() = PrinodexStringDelegate.valueForKey("AA83")

public val PrinodexString.AA831: String
    get() = PrinodexStringDelegate.valueForKey("AA831")

public val PrinodexString.AA838: String
    get() = PrinodexStringDelegate.valueForKey("AA838")

public val PrinodexString.AA84: String
    get() = PrinodexStringDelegate.valueForKey("AA84")

public val PrinodexString.AA840: String
    get() = PrinodexStringDelegate.valueForKey("AA840")

public val PrinodexString.AA841: String
    get() = PrinodexStringDelegate.valueForKey("AA841")

public val PrinodexString.AA843: String
    get() = PrinodexStringDelegate.valueForKey("AA843")

public val PrinodexString.AA844: String
    get() = PrinodexStringDelegate.valueForKey("AA844")

public val PrinodexString.AA846: String
    get() = PrinodexStringDelegate.valueForKey("AA846")

public val PrinodexString.AA849: String
    get() = PrinodexStringDelegate.valueForKey("AA849")

public val PrinodexString.AA85: String
    get() = PrinodexStringDelegate.valueForKey("AA85")

public val PrinodexString.AA855: String
    get() = PrinodexStringDelegate.valueForKey("AA855")

public val PrinodexString.AA856: String
    get() = PrinodexStringDelegate.valueForKey("AA856")

public val PrinodexString.AA857: String
    get() = PrinodexStringDelegate.valueForKey("AA857")

public val PrinodexString.AA858: String
    get() = PrinodexStringDelegate.valueForKey("AA858")

public val PrinodexString.AA86: String
    get() = PrinodexStringDelegate.valueForKey("AA86")

public val PrinodexString.AA861: String
    get() = PrinodexStringDelegate.valueForKey("AA861")

public val PrinodexString.AA863: String
    get() = PrinodexStringDelegate.valueForKey("AA863")

public val PrinodexString.AA865: String
    get() = PrinodexStringDelegate.valueForKey("AA865")

public val PrinodexString.AA866: String
    get() = PrinodexStringDelegate.valueForKey("AA866")

public val PrinodexString.AA867: String
    get() = PrinodexStringDelegate.valueForKey("AA867")

public val PrinodexString.AA868: String
    get() = PrinodexStringDelegate.valueForKey("AA868")

public val PrinodexString.AA869: String
    get() = PrinodexStringDelegate.valueForKey("AA869")

public val PrinodexString.AA870: String
    get() = PrinodexStringDelegate.valueForKey("AA870")

public val PrinodexString.AA871: String
    get() = PrinodexStringDelegate.valueForKey("AA871")

public val PrinodexString.AA872: String
    get() = PrinodexStringDelegate.valueForKey("AA872")

public val PrinodexString.AA873: String
    get() = PrinodexStringDelegate.valueForKey("AA873")

public val PrinodexString.AA874: String
    get() = PrinodexStringDelegate.valueForKey("AA874")

public val PrinodexString.AA876: String
    get() = PrinodexStringDelegate.valueForKey("AA876")

public val PrinodexString.AA877: String
    get() = PrinodexStringDelegate.valueForKey("AA877")

public val PrinodexString.AA878: String
    get() = PrinodexStringDelegate.valueForKey("AA878")

public val PrinodexString.AA879: String
    get() = PrinodexStringDelegate.valueForKey("AA879")

public val PrinodexString.AA88: String
    get() = PrinodexStringDelegate.valueForKey("AA88")

public val PrinodexString.AA884: String
    get() = PrinodexStringDelegate.valueForKey("AA884")

public val PrinodexString.AA887: String
    get() = PrinodexStringDelegate.valueForKey("AA887")

public val PrinodexString.AA889: String
    get() = PrinodexStringDelegate.valueForKey("AA889")

public val PrinodexString.AA89: String
    get() = PrinodexStringDelegate.valueForKey("AA89")

public val PrinodexString.AA892: String
    get() = PrinodexStringDelegate.valueForKey("AA892")

public val PrinodexString.AA894: String
    get() = PrinodexStringDelegate.valueForKey("AA894")

public val PrinodexString.AA895: String
    get() = PrinodexStringDelegate.valueForKey("AA895")

public val PrinodexString.AA896: String
    get() = PrinodexStringDelegate.valueForKey("AA896")

public val PrinodexString.AA897: String
    get() = PrinodexStringDelegate.valueForKey("AA897")

public val PrinodexString.AA898: String
    get() = PrinodexStringDelegate.valueForKey("AA898")

public val PrinodexString.AA899: String
    get() = PrinodexStringDelegate.valueForKey("AA899")

/**
 * These properties are public and live at top level in com.prinodex.kmpbase.resource.text. Callers
 * outside this package use them through an import, and removing one breaks every call site that
 * names it.
 */
public val PrinodexString.AA90: String
    get() = PrinodexStringDelegate.valueForKey("AA90")

public val PrinodexString.AA900: String
    get() = PrinodexStringDelegate.valueForKey("AA900")

public val PrinodexString.AA901: String
    get() = PrinodexStringDelegate.valueForKey("AA901")

public val PrinodexString.AA902: String
    get() = PrinodexStringDelegate.valueForKey("AA902")

public val PrinodexString.AA903: String
    get() = PrinodexStringDelegate.valueForKey("AA903")

public val PrinodexString.AA904: String
    get() = PrinodexStringDelegate.valueForKey("AA904")

public val PrinodexString.AA905: String
    get() = PrinodexStringDelegate.valueForKey("AA905")

public val PrinodexString.AA906: String
    get() = PrinodexStringDelegate.valueForKey("AA906")

public val PrinodexString.AA907: String
    get() = PrinodexStringDelegate.valueForKey("AA907")

public val PrinodexString.AA908: String
    get() = PrinodexStringDelegate.valueForKey("AA908")

public val PrinodexString.AA909: String
    get() = PrinodexStringDelegate.valueForKey("AA909")

public val PrinodexString.AA91: String
    get() = PrinodexStringDelegate.valueForKey("AA91")

public val PrinodexString.AA910: String
    get() = PrinodexStringDelegate.valueForKey("AA910")

public val PrinodexString.AA911: String
    get() = PrinodexStringDelegate.valueForKey("AA911")

public val PrinodexString.AA912: String
    get() = PrinodexStringDelegate.valueForKey("AA912")

public val PrinodexString.AA914: String
    get() = PrinodexStringDelegate.valueForKey("AA914")

public val PrinodexString.AA915: String
    get() = PrinodexStringDelegate.valueForKey("AA915")

public val PrinodexString.AA92: String
    get() = PrinodexStringDelegate.valueForKey("AA92")

public val PrinodexString.AA922: String
    get() = PrinodexStringDelegate.valueForKey("AA922")

public val PrinodexString.AA93: String
    get() = PrinodexStringDelegate.valueForKey("AA93")

public val PrinodexString.AA930: String
    get() = PrinodexStringDelegate.valueForKey("AA930")

public val PrinodexString.AA931: String
    get() = PrinodexStringDelegate.valueForKey("AA931")

public val PrinodexString.AA932: String
    get() = PrinodexStringDelegate.valueForKey("AA932")

public val PrinodexString.AA933: String
    get() = PrinodexStringDelegate.valueForKey("AA933")

public val PrinodexString.AA936: String
    get() = PrinodexStringDelegate.valueForKey("AA936")

public val PrinodexString.AA938: String
    get() = PrinodexStringDelegate.valueForKey("AA938")

public val PrinodexString.AA939: String
    get() = PrinodexStringDelegate.valueForKey("AA939")

public val PrinodexString.AA94: String
    get() = PrinodexStringDelegate.valueForKey("AA94")

public val PrinodexString.AA940: String
    get() = PrinodexStringDelegate.valueForKey("AA940")

public val PrinodexString.AA942: String
    get() = PrinodexStringDelegate.valueForKey("AA942")

public val PrinodexString.AA943: String
    get() = PrinodexStringDelegate.valueForKey("AA943")

public val PrinodexString.AA944: String
    get() = PrinodexStringDelegate.valueForKey("AA944")

public val PrinodexString.AA945: String
    get() = PrinodexStringDelegate.valueForKey("AA945")

public val PrinodexString.AA946: String
    get() = PrinodexStringDelegate.valueForKey("AA946")

public val PrinodexString.AA947: String
    get() = PrinodexStringDelegate.valueForKey("AA947")

public val PrinodexString.AA948: String
    get() = PrinodexStringDelegate.valueForKey("AA948")

public val PrinodexString.AA949: String
    get() = PrinodexStringDelegate.valueForKey("AA949")

public val PrinodexString.AA95: String
    get() = PrinodexStringDelegate.valueForKey("AA95")

public val PrinodexString.AA950: String
    get() = PrinodexStringDelegate.valueForKey("AA950")

public val PrinodexString.AA951: String
    get() = PrinodexStringDelegate.valueForKey("AA951")

public val PrinodexString.AA952: String
    get() = PrinodexStringDelegate.valueForKey("AA952")

public val PrinodexString.AA953: String
    get() = PrinodexStringDelegate.valueForKey("AA953")

public val PrinodexString.AA954: String
    get() = PrinodexStringDelegate.valueForKey("AA954")

public val PrinodexString.AA96: String
    get() = PrinodexStringDelegate.valueForKey("AA96")

public val PrinodexString.AA964: String
    get() = PrinodexStringDelegate.valueForKey("AA964")

public val PrinodexString.AA965: String
    get() = PrinodexStringDelegate.valueForKey("AA965")

public val PrinodexString.AA968: String
    get() = PrinodexStringDelegate.valueForKey("AA968")

public val PrinodexString.AA969: String
    get() = PrinodexStringDelegate.valueForKey("AA969")

public val PrinodexString.AA97: String
    get() = PrinodexStringDelegate.valueForKey("AA97")

public val PrinodexString.AA970: String
    get() = PrinodexStringDelegate.valueForKey("AA970")

public val PrinodexString.AA971: String
    get() = PrinodexStringDelegate.valueForKey("AA971")

public val PrinodexString.AA972: String
    get() = PrinodexStringDelegate.valueForKey("AA972")

public val PrinodexString.AA973: String
    get() = PrinodexStringDelegate.valueForKey("AA973")

public val PrinodexString.AA974: String
    get() = PrinodexStringDelegate.valueForKey("AA974")

public val PrinodexString.AA975: String
    get() = PrinodexStringDelegate.valueForKey("AA975")

public val PrinodexString.AA976: String
    get() = PrinodexStringDelegate.valueForKey("AA976")

public val PrinodexString.AA977: String
    get() = PrinodexStringDelegate.valueForKey("AA977")

public val PrinodexString.AA978: String
    get() = PrinodexStringDelegate.valueForKey("AA978")

public val PrinodexString.AA98: String
    get() = PrinodexStringDelegate.valueForKey("AA98")

public val PrinodexString.AA985: String
    get() = PrinodexStringDelegate.valueForKey("AA985")

public val PrinodexString.AA990: String
    get() = PrinodexStringDelegate.valueForKey("AA990")

public val PrinodexString.AA991: String
    get() = PrinodexStringDelegate.valueForKey("AA991")

public val PrinodexString.AA992: String
    get() = PrinodexStringDelegate.valueForKey("AA992")

public val PrinodexString.AA993: String
    get() = PrinodexStringDelegate.valueForKey("AA993")

public val PrinodexString.AA995: String
    get() = PrinodexStringDelegate.valueForKey("AA995")

public val PrinodexString.AA998: String
    get() = PrinodexStringDelegate.valueForKey("AA998")

public val PrinodexString.AA999: String
    get() = PrinodexStringDelegate.valueForKey("AA999")

// String accessors for the AA1391 to AA1623 keys, each read through PrinodexStringDelegate.
val PrinodexString.AA1391: String
  get()  = PrinodexStringDelegate.valueForKey("AA1391")

/**
 * Each getter calls PrinodexStringDelegate.valueForKey on every read and keeps nothing in this file.
 * A read always asks the delegate and gets whatever it returns at that moment. Hold the result in
 * a local if the same text is needed several times in one pass.
 */
val PrinodexString.AA1392: String
  get()  = PrinodexStringDelegate.valueForKey("AA1392")

/**
 * The two-space indent and the doubled space before = are layout only and do not change the
 * getter.
 */
val PrinodexString.AA1393: String
  get()  = PrinodexStringDelegate.valueForKey("AA1393")

val PrinodexString.AA1395: String
  get()  = PrinodexStringDelegate.valueForKey("AA1395")

val PrinodexString.AA1397: String
  get()  = PrinodexStringDelegate.valueForKey("AA1397")

val PrinodexString.AA1398: String
  get()  = PrinodexStringDelegate.valueForKey("AA1398")

val PrinodexString.AA1399: String
  get()  = PrinodexStringDelegate.valueForKey("AA1399")

/**
 * AA14 falls inside the AA1391 to AA1623 span only as text. It sorts after AA1399 and before
 * AA140, even though as a number 14 is far below 1391.
 */
val PrinodexString.AA14: String
  get()  = PrinodexStringDelegate.valueForKey("AA14")

val PrinodexString.AA140: String
  get()  = PrinodexStringDelegate.valueForKey("AA140")

val PrinodexString.AA1400: String
  get()  = PrinodexStringDelegate.valueForKey("AA1400")

val PrinodexString.AA1401: String
  get()  = PrinodexStringDelegate.valueForKey("AA1401")

val PrinodexString.AA1402: String
  get()  = PrinodexStringDelegate.valueForKey("AA1402")

val PrinodexString.AA1403: String
  get()  = PrinodexStringDelegate.valueForKey("AA1403")

val PrinodexString.AA1404: String
  get()  = PrinodexStringDelegate.valueForKey("AA1404")

val PrinodexString.AA1409: String
  get()  = PrinodexStringDelegate.valueForKey("AA1409")

val PrinodexString.AA141: String
  get()  = PrinodexStringDelegate.valueForKey("AA141")

val PrinodexString.AA142: String
  get()  = PrinodexStringDelegate.valueForKey("AA142")

val PrinodexString.AA1425: String
  get()  = PrinodexStringDelegate.valueForKey("AA1425")

val PrinodexString.AA143: String
  get()  = PrinodexStringDelegate.valueForKey("AA143")

val PrinodexString.AA1443: String
  get()  = PrinodexStringDelegate.valueForKey("AA1443")

val PrinodexString.AA1444: String
  get()  = PrinodexStringDelegate.valueForKey("AA1444")

val PrinodexString.AA1445: String
  get()  = PrinodexStringDelegate.valueForKey("AA1445")

val PrinodexString.AA1446: String
  get()  = PrinodexStringDelegate.valueForKey("AA1446")

val PrinodexString.AA1449: String
  get()  = PrinodexStringDelegate.valueForKey("AA1449")

val PrinodexString.AA145: String
  get()  = PrinodexStringDelegate.valueForKey("AA145")

val PrinodexString.AA1450: String
  get()  = PrinodexStringDelegate.valueForKey("AA1450")

val PrinodexString.AA1455: String
  get()  = PrinodexStringDelegate.valueForKey("AA1455")

val PrinodexString.AA1457: String
  get()  = PrinodexStringDelegate.valueForKey("AA1457")

val PrinodexString.AA1458: String
  get()  = PrinodexStringDelegate.valueForKey("AA1458")

val PrinodexString.AA1459: String
  get()  = PrinodexStringDelegate.valueForKey("AA1459")

val PrinodexString.AA146: String
  get()  = PrinodexStringDelegate.valueForKey("AA146")

val PrinodexString.AA1460: String
  get()  = PrinodexStringDelegate.valueForKey("AA1460")

val PrinodexString.AA1462: String
  get()  = PrinodexStringDelegate.valueForKey("AA1462")

val PrinodexString.AA1464: String
  get()  = PrinodexStringDelegate.valueForKey("AA1464")

val PrinodexString.AA1465: String
  get()  = PrinodexStringDelegate.valueForKey("AA1465")

val PrinodexString.AA1466: String
  get()  = PrinodexStringDelegate.valueForKey("AA1466")

val PrinodexString.AA1467: String
  get()  = PrinodexStringDelegate.valueForKey("AA1467")

val PrinodexString.AA1468: String
  get()  = PrinodexStringDelegate.valueForKey("AA1468")

val PrinodexString.AA1469: String
  get()  = PrinodexStringDelegate.valueForKey("AA1469")

val PrinodexString.AA1470: String
  get()  = PrinodexStringDelegate.valueForKey("AA1470")

val PrinodexString.AA1471: String
  get()  = PrinodexStringDelegate.valueForKey("AA1471")

val PrinodexString.AA1473: String
  get()  = PrinodexStringDelegate.valueForKey("AA1473")

val PrinodexString.AA1474: String
  get()  = PrinodexStringDelegate.valueForKey("AA1474")

val PrinodexString.AA1476: String
  get()  = PrinodexStringDelegate.valueForKey("AA1476")

val PrinodexString.AA1477: String
  get()  = PrinodexStringDelegate.valueForKey("AA1477")

val PrinodexString.AA1479: String
  get()  = PrinodexStringDelegate.valueForKey("AA1479")

val PrinodexString.AA148: String
  get()  = PrinodexStringDelegate.valueForKey("AA148")

val PrinodexString.AA1481: String
  get()  = PrinodexStringDelegate.valueForKey("AA1481")

val PrinodexString.AA1484: String
  get()  = PrinodexStringDelegate.valueForKey("AA1484")

val PrinodexString.AA1485: String
  get()  = PrinodexStringDelegate.valueForKey("AA1485")

val PrinodexString.AA1486: String
  get()  = PrinodexStringDelegate.valueForKey("AA1486")

val PrinodexString.AA1487: String
  get()  = PrinodexStringDelegate.valueForKey("AA1487")

val PrinodexString.AA1488: String
  get()  = PrinodexStringDelegate.valueForKey("AA1488")

val PrinodexString.AA1489: String
  get()  = PrinodexStringDelegate.valueForKey("AA1489")

val PrinodexString.AA149: String
  get()  = PrinodexStringDelegate.valueForKey("AA149")

val PrinodexString.AA1490: String
  get()  = PrinodexStringDelegate.valueForKey("AA1490")

val PrinodexString.AA1495: String
  get()  = PrinodexStringDelegate.valueForKey("AA1495")

val PrinodexString.AA1498: String
  get()  = PrinodexStringDelegate.valueForKey("AA1498")

val PrinodexString.AA1499: String
  get()  = PrinodexStringDelegate.valueForKey("AA1499")

val PrinodexString.AA15: String
  get()  = PrinodexStringDelegate.valueForKey("AA15")

val PrinodexString.AA150: String
  get()  = PrinodexStringDelegate.valueForKey("AA150")

val PrinodexString.AA1500: String
  get()  = PrinodexStringDelegate.valueForKey("AA1500")

val PrinodexString.AA1501: String
  get()  = PrinodexStringDelegate.valueForKey("AA1501")

val PrinodexString.AA1502: String
  get()  = PrinodexStringDelegate.valueForKey("AA1502")

val PrinodexString.AA1503: String
  get()  = PrinodexStringDelegate.valueForKey("AA1503")

val PrinodexString.AA1504: String
  get()  = PrinodexStringDelegate.valueForKey("AA1504")

val PrinodexString.AA1505: String
  get()  = PrinodexStringDelegate.valueForKey("AA1505")

val PrinodexString.AA1506: String
  get()  = PrinodexStringDelegate.valueForKey("AA1506")

val PrinodexString.AA1507: String
  get()  = PrinodexStringDelegate.valueForKey("AA1507")

val PrinodexString.AA1508: String
  get()  = PrinodexStringDelegate.valueForKey("AA1508")

val PrinodexString.AA151: String
  get()  = PrinodexStringDelegate.valueForKey("AA151")

val PrinodexString.AA1515: String
  get()  = PrinodexStringDelegate.valueForKey("AA1515")

val PrinodexString.AA1516: String
  get()  = PrinodexStringDelegate.valueForKey("AA1516")

val PrinodexString.AA1518: String
  get()  = PrinodexStringDelegate.valueForKey("AA1518")

val PrinodexString.AA152: String
  get()  = PrinodexStringDelegate.valueForKey("AA152")

val PrinodexString.AA1521: String
  get()  = PrinodexStringDelegate.valueForKey("AA1521")

val PrinodexString.AA1524: String
  get()  = PrinodexStringDelegate.valueForKey("AA1524")

val PrinodexString.AA1525: String
  get()  = PrinodexStringDelegate.valueForKey("AA1525")

val PrinodexString.AA1526: String
  get()  = PrinodexStringDelegate.valueForKey("AA1526")

val PrinodexString.AA1527: String
  get()  = PrinodexStringDelegate.valueForKey("AA1527")

val PrinodexString.AA1528: String
  get()  = PrinodexStringDelegate.valueForKey("AA1528")

val PrinodexString.AA153: String
  get()  = PrinodexStringDelegate.valueForKey("AA153")

val PrinodexString.AA1530: String
  get()  = PrinodexStringDelegate.valueForKey("AA1530")

val PrinodexString.AA1531: String
  get()  = PrinodexStringDelegate.valueForKey("AA1531")

val PrinodexString.AA1532: String
  get()  = PrinodexStringDelegate.valueForKey("AA1532")

val PrinodexString.AA1535: String
  get()  = PrinodexStringDelegate.valueForKey("AA1535")

val PrinodexString.AA1537: String
  get()  = PrinodexStringDelegate.valueForKey("AA1537")

val PrinodexString.AA1538: String
  get()  = PrinodexStringDelegate.valueForKey("AA1538")

val PrinodexString.AA154: String
  get()  = PrinodexStringDelegate.valueForKey("AA154")

val PrinodexString.AA1548: String
  get()  = PrinodexStringDelegate.valueForKey("AA1548")

val PrinodexString.AA155: String
  get()  = PrinodexStringDelegate.valueForKey("AA155")

val PrinodexString.AA1552: String
  get()  = PrinodexStringDelegate.valueForKey("AA1552")

val PrinodexString.AA1553: String
  get()  = PrinodexStringDelegate.valueForKey("AA1553")

val PrinodexString.AA1556: String
  get()  = PrinodexStringDelegate.valueForKey("AA1556")

val PrinodexString.AA1557: String
  get()  = PrinodexStringDelegate.valueForKey("AA1557")

val PrinodexString.AA1558: String
  get()  = PrinodexStringDelegate.valueForKey("AA1558")

val PrinodexString.AA1561: String
  get()  = PrinodexStringDelegate.valueForKey("AA1561")

val PrinodexString.AA157: String
  get()  = PrinodexStringDelegate.valueForKey("AA157")

val PrinodexString.AA1572: String
  get()  = PrinodexStringDelegate.valueForKey("AA1572")

val PrinodexString.AA158: String
  get()  = PrinodexStringDelegate.valueForKey("AA158")

val PrinodexString.AA1585: String
  get()  = PrinodexStringDelegate.valueForKey("AA1585")

val PrinodexString.AA1587: String
  get()  = PrinodexStringDelegate.valueForKey("AA1587")

val PrinodexString.AA1589: String
  get()  = PrinodexStringDelegate.valueForKey("AA1589")

val PrinodexString.AA159: String
  get()  = PrinodexStringDelegate.valueForKey("AA159")

val PrinodexString.AA1591: String
  get()  = PrinodexStringDelegate.valueForKey("AA1591")

val PrinodexString.AA1592: String
  get()  = PrinodexStringDelegate.valueForKey("AA1592")

val PrinodexString.AA1593: String
  get()  = PrinodexStringDelegate.valueForKey("AA1593")

val PrinodexString.AA1594: String
  get()  = PrinodexStringDelegate.valueForKey("AA1594")

val PrinodexString.AA1595: String
  get()  = PrinodexStringDelegate.valueForKey("AA1595")

val PrinodexString.AA1596: String
  get()  = PrinodexStringDelegate.valueForKey("AA1596")

val PrinodexString.AA1597: String
  get()  = PrinodexStringDelegate.valueForKey("AA1597")

val PrinodexString.AA1598: String
  get()  = PrinodexStringDelegate.valueForKey("AA1598")

val PrinodexString.AA1599: String
  get()  = PrinodexStringDelegate.valueForKey("AA1599")

/**
 * AA16 follows AA1599 because of the '5' and '6' at the fourth character. It precedes AA160, which
 * begins with it.
 */
val PrinodexString.AA16: String
  get()  = PrinodexStringDelegate.valueForKey("AA16")

val PrinodexString.AA160: String
  get()  = PrinodexStringDelegate.valueForKey("AA160")

val PrinodexString.AA1600: String
  get()  = PrinodexStringDelegate.valueForKey("AA1600")

val PrinodexString.AA1601: String
  get()  = PrinodexStringDelegate.valueForKey("AA1601")

val PrinodexString.AA1602: String
  get()  = PrinodexStringDelegate.valueForKey("AA1602")

val PrinodexString.AA1604: String
  get()  = PrinodexStringDelegate.valueForKey("AA1604")

val PrinodexString.AA161: String
  get()  = PrinodexStringDelegate.valueForKey("AA161")

val PrinodexString.AA1611: String
  get()  = PrinodexStringDelegate.valueForKey("AA1611")

val PrinodexString.AA1613: String
  get()  = PrinodexStringDelegate.valueForKey("AA1613")

val PrinodexString.AA1614: String
  get()  = PrinodexStringDelegate.valueForKey("AA1614")

val PrinodexString.AA1615: String
  get()  = PrinodexStringDelegate.valueForKey("AA1615")

val PrinodexString.AA1616: String
  get()  = PrinodexStringDelegate.valueForKey("AA1616")

val PrinodexString.AA1618: String
  get()  = PrinodexStringDelegate.valueForKey("AA1618")

val PrinodexString.AA1619: String
  get()  = PrinodexStringDelegate.valueForKey("AA1619")

val PrinodexString.AA162: String
  get()  = PrinodexStringDelegate.valueForKey("AA162")

val PrinodexString.AA1620: String
  get()  = PrinodexStringDelegate.valueForKey("AA1620")

val PrinodexString.AA1621: String
  get()  = PrinodexStringDelegate.valueForKey("AA1621")

val PrinodexString.AA1622: String
  get()  = PrinodexStringDelegate.valueForKey("AA1622")

/**
 * AA1623 is the last key of the span named in the comment above AA1391. The next run starts at
 * AA1624.
 */
val PrinodexString.AA1623: String
  get()  = PrinodexStringDelegate.valueForKey("AA1623")

// Extension properties on PrinodexString, each returning the string that
// PrinodexStringDelegate holds for its key.
val PrinodexString.AA1624: String get() = PrinodexStringDelegate.valueForKey("AA1624")

val PrinodexString.AA1625: String get() = PrinodexStringDelegate.valueForKey("AA1625")

/**
 * The receiver is never read in the getter, so every PrinodexString instance yields the same text
 * for a given key. Only the key literal decides the result.
 */
val PrinodexString.AA1626: String get() = PrinodexStringDelegate.valueForKey("AA1626")

val PrinodexString.AA1627: String get() = PrinodexStringDelegate.valueForKey("AA1627")

val PrinodexString.AA1628: String get() = PrinodexStringDelegate.valueForKey("AA1628")

val PrinodexString.AA1629: String get() = PrinodexStringDelegate.valueForKey("AA1629")

val PrinodexString.AA1630: String get() = PrinodexStringDelegate.valueForKey("AA1630")

val PrinodexString.AA1631: String get() = PrinodexStringDelegate.valueForKey("AA1631")

val PrinodexString.AA1636: String get() = PrinodexStringDelegate.valueForKey("AA1636")

val PrinodexString.AA1637: String get() = PrinodexStringDelegate.valueForKey("AA1637")

val PrinodexString.AA1638: String get() = PrinodexStringDelegate.valueForKey("AA1638")

val PrinodexString.AA1639: String get() = PrinodexStringDelegate.valueForKey("AA1639")

val PrinodexString.AA164: String get() = PrinodexStringDelegate.valueForKey("AA164")

val PrinodexString.AA1640: String get() = PrinodexStringDelegate.valueForKey("AA1640")

val PrinodexString.AA1641: String get() = PrinodexStringDelegate.valueForKey("AA1641")

val PrinodexString.AA1642: String get() = PrinodexStringDelegate.valueForKey("AA1642")

val PrinodexString.AA1643: String get() = PrinodexStringDelegate.valueForKey("AA1643")

val PrinodexString.AA1644: String get() = PrinodexStringDelegate.valueForKey("AA1644")

val PrinodexString.AA1645: String get() = PrinodexStringDelegate.valueForKey("AA1645")

val PrinodexString.AA165: String get() = PrinodexStringDelegate.valueForKey("AA165")

val PrinodexString.AA1650: String get() = PrinodexStringDelegate.valueForKey("AA1650")

val PrinodexString.AA1651: String get() = PrinodexStringDelegate.valueForKey("AA1651")

val PrinodexString.AA1652: String get() = PrinodexStringDelegate.valueForKey("AA1652")

val PrinodexString.AA1653: String get() = PrinodexStringDelegate.valueForKey("AA1653")

val PrinodexString.AA1654: String get() = PrinodexStringDelegate.valueForKey("AA1654")

val PrinodexString.AA1655: String get() = PrinodexStringDelegate.valueForKey("AA1655")

val PrinodexString.AA1656: String get() = PrinodexStringDelegate.valueForKey("AA1656")

val PrinodexString.AA1657: String get() = PrinodexStringDelegate.valueForKey("AA1657")

val PrinodexString.AA1658: String get() = PrinodexStringDelegate.valueForKey("AA1658")

val PrinodexString.AA1659: String get() = PrinodexStringDelegate.valueForKey("AA1659")

val PrinodexString.AA166: String get() = PrinodexStringDelegate.valueForKey("AA166")

val PrinodexString.AA1662: String get() = PrinodexStringDelegate.valueForKey("AA1662")

val PrinodexString.AA1663: String get() = PrinodexStringDelegate.valueForKey("AA1663")

val PrinodexString.AA1664: String get() = PrinodexStringDelegate.valueForKey("AA1664")

val PrinodexString.AA1668: String get() = PrinodexStringDelegate.valueForKey("AA1668")

val PrinodexString.AA167: String get() = PrinodexStringDelegate.valueForKey("AA167")

val PrinodexString.AA1670: String get() = PrinodexStringDelegate.valueForKey("AA1670")

val PrinodexString.AA1671: String get() = PrinodexStringDelegate.valueForKey("AA1671")

val PrinodexString.AA1672: String get() = PrinodexStringDelegate.valueForKey("AA1672")

val PrinodexString.AA1673: String get() = PrinodexStringDelegate.valueForKey("AA1673")

val PrinodexString.AA1674: String get() = PrinodexStringDelegate.valueForKey("AA1674")

val PrinodexString.AA1675: String get() = PrinodexStringDelegate.valueForKey("AA1675")

val PrinodexString.AA1676: String get() = PrinodexStringDelegate.valueForKey("AA1676")

val PrinodexString.AA1677: String get() = PrinodexStringDelegate.valueForKey("AA1677")

val PrinodexString.AA1678: String get() = PrinodexStringDelegate.valueForKey("AA1678")

val PrinodexString.AA1679: String get() = PrinodexStringDelegate.valueForKey("AA1679")

val PrinodexString.AA168: String get() = PrinodexStringDelegate.valueForKey("AA168")

val PrinodexString.AA1680: String get() = PrinodexStringDelegate.valueForKey("AA1680")

val PrinodexString.AA1681: String get() = PrinodexStringDelegate.valueForKey("AA1681")

val PrinodexString.AA1682: String get() = PrinodexStringDelegate.valueForKey("AA1682")

val PrinodexString.AA1683: String get() = PrinodexStringDelegate.valueForKey("AA1683")

val PrinodexString.AA1684: String get() = PrinodexStringDelegate.valueForKey("AA1684")

val PrinodexString.AA1685: String get() = PrinodexStringDelegate.valueForKey("AA1685")

val PrinodexString.AA1686: String get() = PrinodexStringDelegate.valueForKey("AA1686")

val PrinodexString.AA1687: String get() = PrinodexStringDelegate.valueForKey("AA1687")

val PrinodexString.AA1688: String get() = PrinodexStringDelegate.valueForKey("AA1688")

val PrinodexString.AA1689: String get() = PrinodexStringDelegate.valueForKey("AA1689")

val PrinodexString.AA169: String get() = PrinodexStringDelegate.valueForKey("AA169")

val PrinodexString.AA1690: String get() = PrinodexStringDelegate.valueForKey("AA1690")

val PrinodexString.AA1691: String get() = PrinodexStringDelegate.valueForKey("AA1691")

val PrinodexString.AA1692: String get() = PrinodexStringDelegate.valueForKey("AA1692")

val PrinodexString.AA1693: String get() = PrinodexStringDelegate.valueForKey("AA1693")

val PrinodexString.AA1696: String get() = PrinodexStringDelegate.valueForKey("AA1696")

val PrinodexString.AA1698: String get() = PrinodexStringDelegate.valueForKey("AA1698")

val PrinodexString.AA1699: String get() = PrinodexStringDelegate.valueForKey("AA1699")

/**
 * AA17 sits after AA1699 because the fourth characters are '6' and '7', and before AA170, which it
 * prefixes.
 */
val PrinodexString.AA17: String get() = PrinodexStringDelegate.valueForKey("AA17")

val PrinodexString.AA170: String get() = PrinodexStringDelegate.valueForKey("AA170")

val PrinodexString.AA1700: String get() = PrinodexStringDelegate.valueForKey("AA1700")

val PrinodexString.AA1702: String get() = PrinodexStringDelegate.valueForKey("AA1702")

val PrinodexString.AA1703: String get() = PrinodexStringDelegate.valueForKey("AA1703")

val PrinodexString.AA1704: String get() = PrinodexStringDelegate.valueForKey("AA1704")

val PrinodexString.AA1705: String get() = PrinodexStringDelegate.valueForKey("AA1705")

val PrinodexString.AA1706: String get() = PrinodexStringDelegate.valueForKey("AA1706")

val PrinodexString.AA1707: String get() = PrinodexStringDelegate.valueForKey("AA1707")

val PrinodexString.AA1708: String get() = PrinodexStringDelegate.valueForKey("AA1708")

val PrinodexString.AA1709: String get() = PrinodexStringDelegate.valueForKey("AA1709")

val PrinodexString.AA171: String get() = PrinodexStringDelegate.valueForKey("AA171")

val PrinodexString.AA1710: String get() = PrinodexStringDelegate.valueForKey("AA1710")

val PrinodexString.AA1711: String get() = PrinodexStringDelegate.valueForKey("AA1711")

val PrinodexString.AA1712: String get() = PrinodexStringDelegate.valueForKey("AA1712")

val PrinodexString.AA1713: String get() = PrinodexStringDelegate.valueForKey("AA1713")

val PrinodexString.AA1714: String get() = PrinodexStringDelegate.valueForKey("AA1714")

val PrinodexString.AA1715: String get() = PrinodexStringDelegate.valueForKey("AA1715")

val PrinodexString.AA1716: String get() = PrinodexStringDelegate.valueForKey("AA1716")

val PrinodexString.AA1717: String get() = PrinodexStringDelegate.valueForKey("AA1717")

val PrinodexString.AA1718: String get() = PrinodexStringDelegate.valueForKey("AA1718")

val PrinodexString.AA1719: String get() = PrinodexStringDelegate.valueForKey("AA1719")

val PrinodexString.AA172: String get() = PrinodexStringDelegate.valueForKey("AA172")

val PrinodexString.AA1720: String get() = PrinodexStringDelegate.valueForKey("AA1720")

val PrinodexString.AA1721: String get() = PrinodexStringDelegate.valueForKey("AA1721")

val PrinodexString.AA1722: String get() = PrinodexStringDelegate.valueForKey("AA1722")

val PrinodexString.AA1723: String get() = PrinodexStringDelegate.valueForKey("AA1723")

val PrinodexString.AA1724: String get() = PrinodexStringDelegate.valueForKey("AA1724")

val PrinodexString.AA1725: String get() = PrinodexStringDelegate.valueForKey("AA1725")

val PrinodexString.AA1726: String get() = PrinodexStringDelegate.valueForKey("AA1726")

val PrinodexString.AA1727: String get() = PrinodexStringDelegate.valueForKey("AA1727")

val PrinodexString.AA1728: String get() = PrinodexStringDelegate.valueForKey("AA1728")

val PrinodexString.AA1729: String get() = PrinodexStringDelegate.valueForKey("AA1729")

val PrinodexString.AA173: String get() = PrinodexStringDelegate.valueForKey("AA173")

val PrinodexString.AA1730: String get() = PrinodexStringDelegate.valueForKey("AA1730")

val PrinodexString.AA1731: String get() = PrinodexStringDelegate.valueForKey("AA1731")

val PrinodexString.AA1732: String get() = PrinodexStringDelegate.valueForKey("AA1732")

val PrinodexString.AA1733: String get() = PrinodexStringDelegate.valueForKey("AA1733")

val PrinodexString.AA1734: String get() = PrinodexStringDelegate.valueForKey("AA1734")

val PrinodexString.AA1735: String get() = PrinodexStringDelegate.valueForKey("AA1735")

val PrinodexString.AA1736: String get() = PrinodexStringDelegate.valueForKey("AA1736")

val PrinodexString.AA1738: String get() = PrinodexStringDelegate.valueForKey("AA1738")

val PrinodexString.AA1739: String get() = PrinodexStringDelegate.valueForKey("AA1739")

val PrinodexString.AA174: String get() = PrinodexStringDelegate.valueForKey("AA174")

val PrinodexString.AA1740: String get() = PrinodexStringDelegate.valueForKey("AA1740")

val PrinodexString.AA1741: String get() = PrinodexStringDelegate.valueForKey("AA1741")

val PrinodexString.AA1742: String get() = PrinodexStringDelegate.valueForKey("AA1742")

val PrinodexString.AA1743: String get() = PrinodexStringDelegate.valueForKey("AA1743")

val PrinodexString.AA1744: String get() = PrinodexStringDelegate.valueForKey("AA1744")

val PrinodexString.AA1745: String get() = PrinodexStringDelegate.valueForKey("AA1745")

val PrinodexString.AA1746: String get() = PrinodexStringDelegate.valueForKey("AA1746")

val PrinodexString.AA1747: String get() = PrinodexStringDelegate.valueForKey("AA1747")

val PrinodexString.AA1748: String get() = PrinodexStringDelegate.valueForKey("AA1748")

val PrinodexString.AA1749: String get() = PrinodexStringDelegate.valueForKey("AA1749")

val PrinodexString.AA175: String get() = PrinodexStringDelegate.valueForKey("AA175")

val PrinodexString.AA1750: String get() = PrinodexStringDelegate.valueForKey("AA1750")

val PrinodexString.AA1752: String get() = PrinodexStringDelegate.valueForKey("AA1752")

val PrinodexString.AA1753: String get() = PrinodexStringDelegate.valueForKey("AA1753")

val PrinodexString.AA1755: String get() = PrinodexStringDelegate.valueForKey("AA1755")

val PrinodexString.AA1756: String get() = PrinodexStringDelegate.valueForKey("AA1756")

val PrinodexString.AA1757: String get() = PrinodexStringDelegate.valueForKey("AA1757")

val PrinodexString.AA1759: String get() = PrinodexStringDelegate.valueForKey("AA1759")

val PrinodexString.AA176: String get() = PrinodexStringDelegate.valueForKey("AA176")

val PrinodexString.AA1761: String get() = PrinodexStringDelegate.valueForKey("AA1761")

val PrinodexString.AA1762: String get() = PrinodexStringDelegate.valueForKey("AA1762")

val PrinodexString.AA1763: String get() = PrinodexStringDelegate.valueForKey("AA1763")

val PrinodexString.AA1766: String get() = PrinodexStringDelegate.valueForKey("AA1766")

/**
 * Each property here maps a name to a text entry. The getter never reads its PrinodexString
 * receiver, so the receiver only scopes the name, as in PrinodexString.AA1768. The string literal is
 * the only key passed to PrinodexStringDelegate.valueForKey; the property name itself is never read
 * at runtime. So when adding or renaming an entry, the literal must be changed to match the name
 * by hand, or the property will quietly look up a different key. There is no backing field and no
 * caching in this file, so every read calls valueForKey again. Because each getter is inline, the
 * key literal is copied into every call site when the caller is compiled. Changing a literal here
 * does not affect callers in other modules that were compiled earlier.
 */
inline val PrinodexString.AA1768
    get() = PrinodexStringDelegate.valueForKey("AA1768")
/**
 * The inline modifier affects Kotlin callers only. Java code still calls a compiled static getter
 * for AA1769 and runs the same lookup.
 */
inline val PrinodexString.AA1769
    get() = PrinodexStringDelegate.valueForKey("AA1769")
/**
 * Inlining copies the call expression with its literal "AA177", not a stored result. Each use
 * still calls PrinodexStringDelegate.valueForKey at run time.
 */
inline val PrinodexString.AA177
    get() = PrinodexStringDelegate.valueForKey("AA177")
/**
 * An inline property cannot have a backing field. This form is allowed only because the getter
 * computes its value on each read.
 */
inline val PrinodexString.AA1770
    get() = PrinodexStringDelegate.valueForKey("AA1770")
inline val PrinodexString.AA1772
    get() = PrinodexStringDelegate.valueForKey("AA1772")
inline val PrinodexString.AA1773
    get() = PrinodexStringDelegate.valueForKey("AA1773")
inline val PrinodexString.AA1774
    get() = PrinodexStringDelegate.valueForKey("AA1774")
inline val PrinodexString.AA1775
    get() = PrinodexStringDelegate.valueForKey("AA1775")
inline val PrinodexString.AA1776
    get() = PrinodexStringDelegate.valueForKey("AA1776")
inline val PrinodexString.AA1777
    get() = PrinodexStringDelegate.valueForKey("AA1777")
inline val PrinodexString.AA1778
    get() = PrinodexStringDelegate.valueForKey("AA1778")
inline val PrinodexString.AA1779
    get() = PrinodexStringDelegate.valueForKey("AA1779")
inline val PrinodexString.AA178
    get() = PrinodexStringDelegate.valueForKey("AA178")
inline val PrinodexString.AA1786
    get() = PrinodexStringDelegate.valueForKey("AA1786")
inline val PrinodexString.AA1787
    get() = PrinodexStringDelegate.valueForKey("AA1787")
inline val PrinodexString.AA1788
    get() = PrinodexStringDelegate.valueForKey("AA1788")
inline val PrinodexString.AA1789
    get() = PrinodexStringDelegate.valueForKey("AA1789")
inline val PrinodexString.AA1791
    get() = PrinodexStringDelegate.valueForKey("AA1791")
inline val PrinodexString.AA1792
    get() = PrinodexStringDelegate.valueForKey("AA1792")
inline val PrinodexString.AA1793
    get() = PrinodexStringDelegate.valueForKey("AA1793")
inline val PrinodexString.AA1797
    get() = PrinodexStringDelegate.valueForKey("AA1797")
inline val PrinodexString.AA1798
    get() = PrinodexStringDelegate.valueForKey("AA1798")
inline val PrinodexString.AA1799
    get() = PrinodexStringDelegate.valueForKey("AA1799")
/**
 * AA18 follows AA1799 at the fourth character ('7' against '8') and precedes AA180, which it
 * prefixes.
 */
inline val PrinodexString.AA18
    get() = PrinodexStringDelegate.valueForKey("AA18")
inline val PrinodexString.AA180
    get() = PrinodexStringDelegate.valueForKey("AA180")
inline val PrinodexString.AA1800
    get() = PrinodexStringDelegate.valueForKey("AA1800")
inline val PrinodexString.AA1801
    get() = PrinodexStringDelegate.valueForKey("AA1801")
inline val PrinodexString.AA1802
    get() = PrinodexStringDelegate.valueForKey("AA1802")
inline val PrinodexString.AA1803
    get() = PrinodexStringDelegate.valueForKey("AA1803")
inline val PrinodexString.AA1804
    get() = PrinodexStringDelegate.valueForKey("AA1804")
inline val PrinodexString.AA1805
    get() = PrinodexStringDelegate.valueForKey("AA1805")
inline val PrinodexString.AA1806
    get() = PrinodexStringDelegate.valueForKey("AA1806")
inline val PrinodexString.AA1807
    get() = PrinodexStringDelegate.valueForKey("AA1807")
inline val PrinodexString.AA1808
    get() = PrinodexStringDelegate.valueForKey("AA1808")
inline val PrinodexString.AA1809
    get() = PrinodexStringDelegate.valueForKey("AA1809")
inline val PrinodexString.AA1811
    get() = PrinodexStringDelegate.valueForKey("AA1811")
inline val PrinodexString.AA1812
    get() = PrinodexStringDelegate.valueForKey("AA1812")
inline val PrinodexString.AA1818
    get() = PrinodexStringDelegate.valueForKey("AA1818")
inline val PrinodexString.AA1819
    get() = PrinodexStringDelegate.valueForKey("AA1819")
inline val PrinodexString.AA1820
    get() = PrinodexStringDelegate.valueForKey("AA1820")
inline val PrinodexString.AA1821
    get() = PrinodexStringDelegate.valueForKey("AA1821")
inline val PrinodexString.AA1822
    get() = PrinodexStringDelegate.valueForKey("AA1822")
inline val PrinodexString.AA1824
    get() = PrinodexStringDelegate.valueForKey("AA1824")
inline val PrinodexString.AA1825
    get() = PrinodexStringDelegate.valueForKey("AA1825")
inline val PrinodexString.AA1826
    get() = PrinodexStringDelegate.valueForKey("AA1826")
inline val PrinodexString.AA1827
    get() = PrinodexStringDelegate.valueForKey("AA1827")
inline val PrinodexString.AA1828
    get() = PrinodexStringDelegate.valueForKey("AA1828")
inline val PrinodexString.AA1829
    get() = PrinodexStringDelegate.valueForKey("AA1829")
inline val PrinodexString.AA183
    get() = PrinodexStringDelegate.valueForKey("AA183")
inline val PrinodexString.AA1830
    get() = PrinodexStringDelegate.valueForKey("AA1830")
inline val PrinodexString.AA1831
    get() = PrinodexStringDelegate.valueForKey("AA1831")
inline val PrinodexString.AA1832
    get() = PrinodexStringDelegate.valueForKey("AA1832")
inline val PrinodexString.AA1833
    get() = PrinodexStringDelegate.valueForKey("AA1833")
inline val PrinodexString.AA1834
    get() = PrinodexStringDelegate.valueForKey("AA1834")
inline val PrinodexString.AA1835
    get() = PrinodexStringDelegate.valueForKey("AA1835")
inline val PrinodexString.AA1837
    get() = PrinodexStringDelegate.valueForKey("AA1837")
inline val PrinodexString.AA1838
    get() = PrinodexStringDelegate.valueForKey("AA1838")
inline val PrinodexString.AA184
    get() = PrinodexStringDelegate.valueForKey("AA184")
inline val PrinodexString.AA1840
    get() = PrinodexStringDelegate.valueForKey("AA1840")
inline val PrinodexString.AA1841
    get() = PrinodexStringDelegate.valueForKey("AA1841")
inline val PrinodexString.AA1842
    get() = PrinodexStringDelegate.valueForKey("AA1842")
inline val PrinodexString.AA1843
    get() = PrinodexStringDelegate.valueForKey("AA1843")
inline val PrinodexString.AA1844
    get() = PrinodexStringDelegate.valueForKey("AA1844")
inline val PrinodexString.AA1845
    get() = PrinodexStringDelegate.valueForKey("AA1845")
inline val PrinodexString.AA1846
    get() = PrinodexStringDelegate.valueForKey("AA1846")
inline val PrinodexString.AA1847
    get() = PrinodexStringDelegate.valueForKey("AA1847")
inline val PrinodexString.AA1848
    get() = PrinodexStringDelegate.valueForKey("AA1848")
inline val PrinodexString.AA1849
    get() = PrinodexStringDelegate.valueForKey("AA1849")
inline val PrinodexString.AA185
    get() = PrinodexStringDelegate.valueForKey("AA185")
inline val PrinodexString.AA1850
    get() = PrinodexStringDelegate.valueForKey("AA1850")
inline val PrinodexString.AA1851
    get() = PrinodexStringDelegate.valueForKey("AA1851")
inline val PrinodexString.AA1852
    get() = PrinodexStringDelegate.valueForKey("AA1852")
inline val PrinodexString.AA1854
    get() = PrinodexStringDelegate.valueForKey("AA1854")
inline val PrinodexString.AA1855
    get() = PrinodexStringDelegate.valueForKey("AA1855")
inline val PrinodexString.AA1857
    get() = PrinodexStringDelegate.valueForKey("AA1857")
inline val PrinodexString.AA1858
    get() = PrinodexStringDelegate.valueForKey("AA1858")
inline val PrinodexString.AA1859
    get() = PrinodexStringDelegate.valueForKey("AA1859")
inline val PrinodexString.AA186
    get() = PrinodexStringDelegate.valueForKey("AA186")
inline val PrinodexString.AA1860
    get() = PrinodexStringDelegate.valueForKey("AA1860")
inline val PrinodexString.AA1862
    get() = PrinodexStringDelegate.valueForKey("AA1862")
inline val PrinodexString.AA1863
    get() = PrinodexStringDelegate.valueForKey("AA1863")
inline val PrinodexString.AA1864
    get() = PrinodexStringDelegate.valueForKey("AA1864")
inline val PrinodexString.AA1865
    get() = PrinodexStringDelegate.valueForKey("AA1865")
inline val PrinodexString.AA1866
    get() = PrinodexStringDelegate.valueForKey("AA1866")
inline val PrinodexString.AA1868
    get() = PrinodexStringDelegate.valueForKey("AA1868")
inline val PrinodexString.AA1869
    get() = PrinodexStringDelegate.valueForKey("AA1869")
inline val PrinodexString.AA1870
    get() = PrinodexStringDelegate.valueForKey("AA1870")
inline val PrinodexString.AA1872
    get() = PrinodexStringDelegate.valueForKey("AA1872")
inline val PrinodexString.AA1873
    get() = PrinodexStringDelegate.valueForKey("AA1873")
inline val PrinodexString.AA1874
    get() = PrinodexStringDelegate.valueForKey("AA1874")
inline val PrinodexString.AA1876
    get() = PrinodexStringDelegate.valueForKey("AA1876")
inline val PrinodexString.AA1877
    get() = PrinodexStringDelegate.valueForKey("AA1877")
inline val PrinodexString.AA1879
    get() = PrinodexStringDelegate.valueForKey("AA1879")
inline val PrinodexString.AA188
    get() = PrinodexStringDelegate.valueForKey("AA188")
inline val PrinodexString.AA1880
    get() = PrinodexStringDelegate.valueForKey("AA1880")
inline val PrinodexString.AA1881
    get() = PrinodexStringDelegate.valueForKey("AA1881")
inline val PrinodexString.AA1882
    get() = PrinodexStringDelegate.valueForKey("AA1882")
inline val PrinodexString.AA1883
    get() = PrinodexStringDelegate.valueForKey("AA1883")
inline val PrinodexString.AA1884
    get() = PrinodexStringDelegate.valueForKey("AA1884")
inline val PrinodexString.AA1885
    get() = PrinodexStringDelegate.valueForKey("AA1885")
inline val PrinodexString.AA1886
    get() = PrinodexStringDelegate.valueForKey("AA1886")
inline val PrinodexString.AA1887
    get() = PrinodexStringDelegate.valueForKey("AA1887")
inline val PrinodexString.AA1888
    get() = PrinodexStringDelegate.valueForKey("AA1888")
inline val PrinodexString.AA1889
    get() = PrinodexStringDelegate.valueForKey("AA1889")
inline val PrinodexString.AA189
    get() = PrinodexStringDelegate.valueForKey("AA189")
inline val PrinodexString.AA1890
    get() = PrinodexStringDelegate.valueForKey("AA1890")
inline val PrinodexString.AA1891
    get() = PrinodexStringDelegate.valueForKey("AA1891")
inline val PrinodexString.AA1892
    get() = PrinodexStringDelegate.valueForKey("AA1892")
inline val PrinodexString.AA1893
    get() = PrinodexStringDelegate.valueForKey("AA1893")
inline val PrinodexString.AA1894
    get() = PrinodexStringDelegate.valueForKey("AA1894")
inline val PrinodexString.AA1895
    get() = PrinodexStringDelegate.valueForKey("AA1895")
inline val PrinodexString.AA1899
    get() = PrinodexStringDelegate.valueForKey("AA1899")
/**
 * AA19 is followed directly by AA1900 because no AA190 accessor appears in this run, and "AA19" is
 * a prefix of "AA1900".
 */
inline val PrinodexString.AA19
    get() = PrinodexStringDelegate.valueForKey("AA19")
inline val PrinodexString.AA1900
    get() = PrinodexStringDelegate.valueForKey("AA1900")
inline val PrinodexString.AA1901
    get() = PrinodexStringDelegate.valueForKey("AA1901")
inline val PrinodexString.AA1902
    get() = PrinodexStringDelegate.valueForKey("AA1902")
inline val PrinodexString.AA1904
    get() = PrinodexStringDelegate.valueForKey("AA1904")
inline val PrinodexString.AA1905
    get() = PrinodexStringDelegate.valueForKey("AA1905")
inline val PrinodexString.AA1906
    get() = PrinodexStringDelegate.valueForKey("AA1906")
inline val PrinodexString.AA1907
    get() = PrinodexStringDelegate.valueForKey("AA1907")
inline val PrinodexString.AA1908
    get() = PrinodexStringDelegate.valueForKey("AA1908")
inline val PrinodexString.AA1917
    get() = PrinodexStringDelegate.valueForKey("AA1917")
inline val PrinodexString.AA1918
    get() = PrinodexStringDelegate.valueForKey("AA1918")
inline val PrinodexString.AA1919
    get() = PrinodexStringDelegate.valueForKey("AA1919")
inline val PrinodexString.AA192
    get() = PrinodexStringDelegate.valueForKey("AA192")
inline val PrinodexString.AA1921
    get() = PrinodexStringDelegate.valueForKey("AA1921")
inline val PrinodexString.AA1922
    get() = PrinodexStringDelegate.valueForKey("AA1922")
inline val PrinodexString.AA1923
    get() = PrinodexStringDelegate.valueForKey("AA1923")
inline val PrinodexString.AA1924
    get() = PrinodexStringDelegate.valueForKey("AA1924")
inline val PrinodexString.AA1925
    get() = PrinodexStringDelegate.valueForKey("AA1925")
inline val PrinodexString.AA1927
    get() = PrinodexStringDelegate.valueForKey("AA1927")

// Each property here returns the value stored under its own key in PrinodexStringDelegate.
val PrinodexString.AA1928: String
    get() = PrinodexStringDelegate.valueForKey("AA1928")

val PrinodexString.AA193: String
    get() = PrinodexStringDelegate.valueForKey("AA193")

/**
 * The receiver is never read. Every PrinodexString receiver gives the same text for a given key, and
 * the receiver plays no part in the lookup.
 */
val PrinodexString.AA194: String
    get() = PrinodexStringDelegate.valueForKey("AA194")

/**
 * Although the getter ignores its receiver, the receiver expression is still evaluated before the
 * call. In makeValue().AA195, makeValue() runs first.
 */
val PrinodexString.AA195: String
    get() = PrinodexStringDelegate.valueForKey("AA195")

/**
 * Inside a scope where a PrinodexString is the implicit receiver, for example with(value) { AA196
 * }, the property can be named without a qualifier.
 */
val PrinodexString.AA196: String
    get() = PrinodexStringDelegate.valueForKey("AA196")

val PrinodexString.AA197: String
    get() = PrinodexStringDelegate.valueForKey("AA197")

val PrinodexString.AA198: String
    get() = PrinodexStringDelegate.valueForKey("AA198")

val PrinodexString.AA199: String
    get() = PrinodexStringDelegate.valueForKey("AA199")

val PrinodexString.AA200: String
    get() = PrinodexStringDelegate.valueForKey("AA200")

val PrinodexString.AA201: String
    get() = PrinodexStringDelegate.valueForKey("AA201")

val PrinodexString.AA202: String
    get() = PrinodexStringDelegate.valueForKey("AA202")

val PrinodexString.AA204: String
    get() = PrinodexStringDelegate.valueForKey("AA204")

val PrinodexString.AA206: String
    get() = PrinodexStringDelegate.valueForKey("AA206")

val PrinodexString.AA207: String
    get() = PrinodexStringDelegate.valueForKey("AA207")

val PrinodexString.AA208: String
    get() = PrinodexStringDelegate.valueForKey("AA208")

val PrinodexString.AA209: String
    get() = PrinodexStringDelegate.valueForKey("AA209")

val PrinodexString.AA210: String
    get() = PrinodexStringDelegate.valueForKey("AA210")

val PrinodexString.AA1929: String
    get() = PrinodexStringDelegate.valueForKey("AA1929")

val PrinodexString.AA1930: String
    get() = PrinodexStringDelegate.valueForKey("AA1930")

val PrinodexString.AA1931: String
    get() = PrinodexStringDelegate.valueForKey("AA1931")

val PrinodexString.AA1932: String
    get() = PrinodexStringDelegate.valueForKey("AA1932")

val PrinodexString.AA1933: String
    get() = PrinodexStringDelegate.valueForKey("AA1933")

val PrinodexString.AA1934: String
    get() = PrinodexStringDelegate.valueForKey("AA1934")

val PrinodexString.AA1935: String
    get() = PrinodexStringDelegate.valueForKey("AA1935")

val PrinodexString.AA1936: String
    get() = PrinodexStringDelegate.valueForKey("AA1936")

val PrinodexString.AA1937: String
    get() = PrinodexStringDelegate.valueForKey("AA1937")

val PrinodexString.AA1938: String
    get() = PrinodexStringDelegate.valueForKey("AA1938")

val PrinodexString.AA1939: String
    get() = PrinodexStringDelegate.valueForKey("AA1939")

val PrinodexString.AA1940: String
    get() = PrinodexStringDelegate.valueForKey("AA1940")

val PrinodexString.AA1941: String
    get() = PrinodexStringDelegate.valueForKey("AA1941")

val PrinodexString.AA1942: String
    get() = PrinodexStringDelegate.valueForKey("AA1942")

val PrinodexString.AA1943: String
    get() = PrinodexStringDelegate.valueForKey("AA1943")

val PrinodexString.AA1945: String
    get() = PrinodexStringDelegate.valueForKey("AA1945")

val PrinodexString.AA1948: String
    get() = PrinodexStringDelegate.valueForKey("AA1948")

val PrinodexString.AA1951: String
    get() = PrinodexStringDelegate.valueForKey("AA1951")

val PrinodexString.AA1952: String
    get() = PrinodexStringDelegate.valueForKey("AA1952")

val PrinodexString.AA1953: String
    get() = PrinodexStringDelegate.valueForKey("AA1953")

val PrinodexString.AA1954: String
    get() = PrinodexStringDelegate.valueForKey("AA1954")

val PrinodexString.AA1955: String
    get() = PrinodexStringDelegate.valueForKey("AA1955")

val PrinodexString.AA1956: String
    get() = PrinodexStringDelegate.valueForKey("AA1956")

val PrinodexString.AA1957: String
    get() = PrinodexStringDelegate.valueForKey("AA1957")

val PrinodexString.AA1958: String
    get() = PrinodexStringDelegate.valueForKey("AA1958")

val PrinodexString.AA1970: String
    get() = PrinodexStringDelegate.valueForKey("AA1970")

val PrinodexString.AA1971: String
    get() = PrinodexStringDelegate.valueForKey("AA1971")

val PrinodexString.AA1972: String
    get() = PrinodexStringDelegate.valueForKey("AA1972")

val PrinodexString.AA1973: String
    get() = PrinodexStringDelegate.valueForKey("AA1973")

val PrinodexString.AA1974: String
    get() = PrinodexStringDelegate.valueForKey("AA1974")

val PrinodexString.AA1980: String
    get() = PrinodexStringDelegate.valueForKey("AA1980")

val PrinodexString.AA1981: String
    get() = PrinodexStringDelegate.valueForKey("AA1981")

val PrinodexString.AA1982: String
    get() = PrinodexStringDelegate.valueForKey("AA1982")

val PrinodexString.AA1995: String
    get() = PrinodexStringDelegate.valueForKey("AA1995")

val PrinodexString.AA1997: String
    get() = PrinodexStringDelegate.valueForKey("AA1997")

val PrinodexString.AA1998: String
    get() = PrinodexStringDelegate.valueForKey("AA1998")

val PrinodexString.AA1999: String
    get() = PrinodexStringDelegate.valueForKey("AA1999")

val PrinodexString.AA2000: String
    get() = PrinodexStringDelegate.valueForKey("AA2000")

val PrinodexString.AA2001: String
    get() = PrinodexStringDelegate.valueForKey("AA2001")

val PrinodexString.AA2002: String
    get() = PrinodexStringDelegate.valueForKey("AA2002")

val PrinodexString.AA2005: String
    get() = PrinodexStringDelegate.valueForKey("AA2005")

val PrinodexString.AA2006: String
    get() = PrinodexStringDelegate.valueForKey("AA2006")

val PrinodexString.AA2007: String
    get() = PrinodexStringDelegate.valueForKey("AA2007")

val PrinodexString.AA2008: String
    get() = PrinodexStringDelegate.valueForKey("AA2008")

val PrinodexString.AA2009: String
    get() = PrinodexStringDelegate.valueForKey("AA2009")

val PrinodexString.AA2010: String
    get() = PrinodexStringDelegate.valueForKey("AA2010")

val PrinodexString.AA2011: String
    get() = PrinodexStringDelegate.valueForKey("AA2011")

val PrinodexString.AA2012: String
    get() = PrinodexStringDelegate.valueForKey("AA2012")

val PrinodexString.AA2013: String
    get() = PrinodexStringDelegate.valueForKey("AA2013")

val PrinodexString.AA2014: String
    get() = PrinodexStringDelegate.valueForKey("AA2014")

val PrinodexString.AA2016: String
    get() = PrinodexStringDelegate.valueForKey("AA2016")

val PrinodexString.AA2017: String
    get() = PrinodexStringDelegate.valueForKey("AA2017")

val PrinodexString.AA2018: String
    get() = PrinodexStringDelegate.valueForKey("AA2018")

val PrinodexString.AA2019: String
    get() = PrinodexStringDelegate.valueForKey("AA2019")

val PrinodexString.AA2020: String
    get() = PrinodexStringDelegate.valueForKey("AA2020")

val PrinodexString.AA2021: String
    get() = PrinodexStringDelegate.valueForKey("AA2021")

val PrinodexString.AA2022: String
    get() = PrinodexStringDelegate.valueForKey("AA2022")

val PrinodexString.AA2023: String
    get() = PrinodexStringDelegate.valueForKey("AA2023")

val PrinodexString.AA2024: String
    get() = PrinodexStringDelegate.valueForKey("AA2024")

val PrinodexString.AA2025: String
    get() = PrinodexStringDelegate.valueForKey("AA2025")

val PrinodexString.AA2026: String
    get() = PrinodexStringDelegate.valueForKey("AA2026")

val PrinodexString.AA2027: String
    get() = PrinodexStringDelegate.valueForKey("AA2027")

val PrinodexString.AA2031: String
    get() = PrinodexStringDelegate.valueForKey("AA2031")

val PrinodexString.AA2032: String
    get() = PrinodexStringDelegate.valueForKey("AA2032")

val PrinodexString.AA2033: String
    get() = PrinodexStringDelegate.valueForKey("AA2033")

val PrinodexString.AA2035: String
    get() = PrinodexStringDelegate.valueForKey("AA2035")

val PrinodexString.AA2038: String
    get() = PrinodexStringDelegate.valueForKey("AA2038")

val PrinodexString.AA2040: String
    get() = PrinodexStringDelegate.valueForKey("AA2040")

val PrinodexString.AA2043: String
    get() = PrinodexStringDelegate.valueForKey("AA2043")

val PrinodexString.AA2044: String
    get() = PrinodexStringDelegate.valueForKey("AA2044")

val PrinodexString.AA2046: String
    get() = PrinodexStringDelegate.valueForKey("AA2046")

val PrinodexString.AA2047: String
    get() = PrinodexStringDelegate.valueForKey("AA2047")

val PrinodexString.AA2048: String
    get() = PrinodexStringDelegate.valueForKey("AA2048")

val PrinodexString.AA2049: String
    get() = PrinodexStringDelegate.valueForKey("AA2049")

val PrinodexString.AA2050: String
    get() = PrinodexStringDelegate.valueForKey("AA2050")

val PrinodexString.AA2051: String
    get() = PrinodexStringDelegate.valueForKey("AA2051")

val PrinodexString.AA2053: String
    get() = PrinodexStringDelegate.valueForKey("AA2053")

val PrinodexString.AA2056: String
    get() = PrinodexStringDelegate.valueForKey("AA2056")

val PrinodexString.AA2057: String
    get() = PrinodexStringDelegate.valueForKey("AA2057")

val PrinodexString.AA2058: String
    get() = PrinodexStringDelegate.valueForKey("AA2058")

val PrinodexString.AA2059: String
    get() = PrinodexStringDelegate.valueForKey("AA2059")

val PrinodexString.AA2060: String
    get() = PrinodexStringDelegate.valueForKey("AA2060")

val PrinodexString.AA2061: String
    get() = PrinodexStringDelegate.valueForKey("AA2061")

val PrinodexString.AA2062: String
    get() = PrinodexStringDelegate.valueForKey("AA2062")

val PrinodexString.AA2065: String
    get() = PrinodexStringDelegate.valueForKey("AA2065")

val PrinodexString.AA2066: String
    get() = PrinodexStringDelegate.valueForKey("AA2066")

val PrinodexString.AA2067: String
    get() = PrinodexStringDelegate.valueForKey("AA2067")

val PrinodexString.AA2068: String
    get() = PrinodexStringDelegate.valueForKey("AA2068")

val PrinodexString.AA2069: String
    get() = PrinodexStringDelegate.valueForKey("AA2069")

val PrinodexString.AA2070: String
    get() = PrinodexStringDelegate.valueForKey("AA2070")

val PrinodexString.AA2073: String
    get() = PrinodexStringDelegate.valueForKey("AA2073")

val PrinodexString.AA2074: String
    get() = PrinodexStringDelegate.valueForKey("AA2074")

val PrinodexString.AA2075: String
    get() = PrinodexStringDelegate.valueForKey("AA2075")

val PrinodexString.AA2076: String
    get() = PrinodexStringDelegate.valueForKey("AA2076")

val PrinodexString.AA2077: String
    get() = PrinodexStringDelegate.valueForKey("AA2077")

val PrinodexString.AA2078: String
    get() = PrinodexStringDelegate.valueForKey("AA2078")

val PrinodexString.AA2079: String
    get() = PrinodexStringDelegate.valueForKey("AA2079")

val PrinodexString.AA2080: String
    get() = PrinodexStringDelegate.valueForKey("AA2080")

val PrinodexString.AA2082: String
    get() = PrinodexStringDelegate.valueForKey("AA2082")

val PrinodexString.AA2083: String
    get() = PrinodexStringDelegate.valueForKey("AA2083")

val PrinodexString.AA2084: String
    get() = PrinodexStringDelegate.valueForKey("AA2084")

val PrinodexString.AA2085: String
    get() = PrinodexStringDelegate.valueForKey("AA2085")

val PrinodexString.AA2086: String
    get() = PrinodexStringDelegate.valueForKey("AA2086")

val PrinodexString.AA2089: String
    get() = PrinodexStringDelegate.valueForKey("AA2089")

val PrinodexString.AA2091: String
    get() = PrinodexStringDelegate.valueForKey("AA2091")

val PrinodexString.AA2092: String
    get() = PrinodexStringDelegate.valueForKey("AA2092")

val PrinodexString.AA2094: String
    get() = PrinodexStringDelegate.valueForKey("AA2094")

val PrinodexString.AA2095: String
    get() = PrinodexStringDelegate.valueForKey("AA2095")

val PrinodexString.AA2096: String
    get() = PrinodexStringDelegate.valueForKey("AA2096")

val PrinodexString.AA2097: String
    get() = PrinodexStringDelegate.valueForKey("AA2097")

val PrinodexString.AA2098: String
    get() = PrinodexStringDelegate.valueForKey("AA2098")

val PrinodexString.AA2099: String
    get() = PrinodexStringDelegate.valueForKey("AA2099")

val PrinodexString.AA2100: String
    get() = PrinodexStringDelegate.valueForKey("AA2100")

val PrinodexString.AA21: String
    get() = PrinodexStringDelegate.valueForKey("AA21")

val PrinodexString.AA2: String
    get() = PrinodexStringDelegate.valueForKey("AA2")

// Extension getters that look up individual PrinodexString values by key through PrinodexStringDelegate.

val PrinodexString.AA2101: String
    get() = PrinodexStringDelegate.valueForKey("AA2101")

/**
 * If PrinodexString ever declares a member with the same name as one of these, the member wins
 * under Kotlin's resolution rules, and this extension is never called through that receiver.
 */
val PrinodexString.AA2102: String
    get() = PrinodexStringDelegate.valueForKey("AA2102")

val PrinodexString.AA2103: String
    get() = PrinodexStringDelegate.valueForKey("AA2103")

val PrinodexString.AA2104: String
    get() = PrinodexStringDelegate.valueForKey("AA2104")

val PrinodexString.AA2105: String
    get() = PrinodexStringDelegate.valueForKey("AA2105")

val PrinodexString.AA2106: String
    get() = PrinodexStringDelegate.valueForKey("AA2106")

val PrinodexString.AA2107: String
    get() = PrinodexStringDelegate.valueForKey("AA2107")

val PrinodexString.AA2108: String
    get() = PrinodexStringDelegate.valueForKey("AA2108")

val PrinodexString.AA2109: String
    get() = PrinodexStringDelegate.valueForKey("AA2109")

val PrinodexString.AA211: String
    get() = PrinodexStringDelegate.valueForKey("AA211")

/**
 * The PrinodexString receiver is never read inside the getter. It only puts the name in scope, so
 * the result depends only on the key literal.
 */
val PrinodexString.AA2110: String
    get() = PrinodexStringDelegate.valueForKey("AA2110")

val PrinodexString.AA2111: String
    get() = PrinodexStringDelegate.valueForKey("AA2111")

val PrinodexString.AA2112: String
    get() = PrinodexStringDelegate.valueForKey("AA2112")

val PrinodexString.AA2113: String
    get() = PrinodexStringDelegate.valueForKey("AA2113")

val PrinodexString.AA2114: String
    get() = PrinodexStringDelegate.valueForKey("AA2114")

val PrinodexString.AA2115: String
    get() = PrinodexStringDelegate.valueForKey("AA2115")

val PrinodexString.AA2116: String
    get() = PrinodexStringDelegate.valueForKey("AA2116")

val PrinodexString.AA2117: String
    get() = PrinodexStringDelegate.valueForKey("AA2117")

val PrinodexString.AA2118: String
    get() = PrinodexStringDelegate.valueForKey("AA2118")

val PrinodexString.AA2119: String
    get() = PrinodexStringDelegate.valueForKey("AA2119")

val PrinodexString.AA212: String
    get() = PrinodexStringDelegate.valueForKey("AA212")

val PrinodexString.AA2120: String
    get() = PrinodexStringDelegate.valueForKey("AA2120")

val PrinodexString.AA2121: String
    get() = PrinodexStringDelegate.valueForKey("AA2121")

val PrinodexString.AA2122: String
    get() = PrinodexStringDelegate.valueForKey("AA2122")

val PrinodexString.AA2123: String
    get() = PrinodexStringDelegate.valueForKey("AA2123")

val PrinodexString.AA2124: String
    get() = PrinodexStringDelegate.valueForKey("AA2124")

val PrinodexString.AA2126: String
    get() = PrinodexStringDelegate.valueForKey("AA2126")

val PrinodexString.AA2128: String
    get() = PrinodexStringDelegate.valueForKey("AA2128")

val PrinodexString.AA2129: String
    get() = PrinodexStringDelegate.valueForKey("AA2129")

val PrinodexString.AA213: String
    get() = PrinodexStringDelegate.valueForKey("AA213")

val PrinodexString.AA2130: String
    get() = PrinodexStringDelegate.valueForKey("AA2130")

val PrinodexString.AA2131: String
    get() = PrinodexStringDelegate.valueForKey("AA2131")

val PrinodexString.AA2132: String
    get() = PrinodexStringDelegate.valueForKey("AA2132")

val PrinodexString.AA2133: String
    get() = PrinodexStringDelegate.valueForKey("AA2133")

val PrinodexString.AA2134: String
    get() = PrinodexStringDelegate.valueForKey("AA2134")

val PrinodexString.AA2135: String
    get() = PrinodexStringDelegate.valueForKey("AA2135")

val PrinodexString.AA2136: String
    get() = PrinodexStringDelegate.valueForKey("AA2136")

val PrinodexString.AA2137: String
    get() = PrinodexStringDelegate.valueForKey("AA2137")

val PrinodexString.AA2138: String
    get() = PrinodexStringDelegate.valueForKey("AA2138")

val PrinodexString.AA2139: String
    get() = PrinodexStringDelegate.valueForKey("AA2139")

val PrinodexString.AA214: String
    get() = PrinodexStringDelegate.valueForKey("AA214")

val PrinodexString.AA2140: String
    get() = PrinodexStringDelegate.valueForKey("AA2140")

val PrinodexString.AA2141: String
    get() = PrinodexStringDelegate.valueForKey("AA2141")

val PrinodexString.AA2142: String
    get() = PrinodexStringDelegate.valueForKey("AA2142")

val PrinodexString.AA2143: String
    get() = PrinodexStringDelegate.valueForKey("AA2143")

val PrinodexString.AA2144: String
    get() = PrinodexStringDelegate.valueForKey("AA2144")

val PrinodexString.AA2145: String
    get() = PrinodexStringDelegate.valueForKey("AA2145")

val PrinodexString.AA2146: String
    get() = PrinodexStringDelegate.valueForKey("AA2146")

val PrinodexString.AA2147: String
    get() = PrinodexStringDelegate.valueForKey("AA2147")

val PrinodexString.AA2148: String
    get() = PrinodexStringDelegate.valueForKey("AA2148")

val PrinodexString.AA2149: String
    get() = PrinodexStringDelegate.valueForKey("AA2149")

val PrinodexString.AA215: String
    get() = PrinodexStringDelegate.valueForKey("AA215")

val PrinodexString.AA2150: String
    get() = PrinodexStringDelegate.valueForKey("AA2150")

val PrinodexString.AA2151: String
    get() = PrinodexStringDelegate.valueForKey("AA2151")

val PrinodexString.AA2152: String
    get() = PrinodexStringDelegate.valueForKey("AA2152")

val PrinodexString.AA2153: String
    get() = PrinodexStringDelegate.valueForKey("AA2153")

val PrinodexString.AA2154: String
    get() = PrinodexStringDelegate.valueForKey("AA2154")

val PrinodexString.AA2155: String
    get() = PrinodexStringDelegate.valueForKey("AA2155")

val PrinodexString.AA2156: String
    get() = PrinodexStringDelegate.valueForKey("AA2156")

val PrinodexString.AA2158: String
    get() = PrinodexStringDelegate.valueForKey("AA2158")

val PrinodexString.AA2159: String
    get() = PrinodexStringDelegate.valueForKey("AA2159")

val PrinodexString.AA216: String
    get() = PrinodexStringDelegate.valueForKey("AA216")

val PrinodexString.AA2160: String
    get() = PrinodexStringDelegate.valueForKey("AA2160")

val PrinodexString.AA2161: String
    get() = PrinodexStringDelegate.valueForKey("AA2161")

val PrinodexString.AA2163: String
    get() = PrinodexStringDelegate.valueForKey("AA2163")

val PrinodexString.AA2164: String
    get() = PrinodexStringDelegate.valueForKey("AA2164")

val PrinodexString.AA2165: String
    get() = PrinodexStringDelegate.valueForKey("AA2165")

val PrinodexString.AA2166: String
    get() = PrinodexStringDelegate.valueForKey("AA2166")

val PrinodexString.AA2167: String
    get() = PrinodexStringDelegate.valueForKey("AA2167")

val PrinodexString.AA2168: String
    get() = PrinodexStringDelegate.valueForKey("AA2168")

val PrinodexString.AA2169: String
    get() = PrinodexStringDelegate.valueForKey("AA2169")

val PrinodexString.AA217: String
    get() = PrinodexStringDelegate.valueForKey("AA217")

val PrinodexString.AA2170: String
    get() = PrinodexStringDelegate.valueForKey("AA2170")

val PrinodexString.AA2171: String
    get() = PrinodexStringDelegate.valueForKey("AA2171")

val PrinodexString.AA2172: String
    get() = PrinodexStringDelegate.valueForKey("AA2172")

val PrinodexString.AA2173: String
    get() = PrinodexStringDelegate.valueForKey("AA2173")

val PrinodexString.AA2174: String
    get() = PrinodexStringDelegate.valueForKey("AA2174")

val PrinodexString.AA2175: String
    get() = PrinodexStringDelegate.valueForKey("AA2175")

val PrinodexString.AA2176: String
    get() = PrinodexStringDelegate.valueForKey("AA2176")

val PrinodexString.AA218: String
    get() = PrinodexStringDelegate.valueForKey("AA218")

val PrinodexString.AA2180: String
    get() = PrinodexStringDelegate.valueForKey("AA2180")

val PrinodexString.AA2181: String
    get() = PrinodexStringDelegate.valueForKey("AA2181")

val PrinodexString.AA2182: String
    get() = PrinodexStringDelegate.valueForKey("AA2182")

val PrinodexString.AA2187: String
    get() = PrinodexStringDelegate.valueForKey("AA2187")

val PrinodexString.AA2188: String
    get() = PrinodexStringDelegate.valueForKey("AA2188")

val PrinodexString.AA2189: String
    get() = PrinodexStringDelegate.valueForKey("AA2189")

val PrinodexString.AA219: String
    get() = PrinodexStringDelegate.valueForKey("AA219")

val PrinodexString.AA2190: String
    get() = PrinodexStringDelegate.valueForKey("AA2190")

val PrinodexString.AA2191: String
    get() = PrinodexStringDelegate.valueForKey("AA2191")

val PrinodexString.AA2193: String
    get() = PrinodexStringDelegate.valueForKey("AA2193")

val PrinodexString.AA2196: String
    get() = PrinodexStringDelegate.valueForKey("AA2196")

val PrinodexString.AA2197: String
    get() = PrinodexStringDelegate.valueForKey("AA2197")

val PrinodexString.AA2198: String
    get() = PrinodexStringDelegate.valueForKey("AA2198")

val PrinodexString.AA220: String
    get() = PrinodexStringDelegate.valueForKey("AA220")

val PrinodexString.AA2200: String
    get() = PrinodexStringDelegate.valueForKey("AA2200")

val PrinodexString.AA2201: String
    get() = PrinodexStringDelegate.valueForKey("AA2201")

val PrinodexString.AA2202: String
    get() = PrinodexStringDelegate.valueForKey("AA2202")

val PrinodexString.AA2203: String
    get() = PrinodexStringDelegate.valueForKey("AA2203")

val PrinodexString.AA2205: String
    get() = PrinodexStringDelegate.valueForKey("AA2205")

val PrinodexString.AA2206: String
    get() = PrinodexStringDelegate.valueForKey("AA2206")

val PrinodexString.AA2207: String
    get() = PrinodexStringDelegate.valueForKey("AA2207")

val PrinodexString.AA2208: String
    get() = PrinodexStringDelegate.valueForKey("AA2208")

val PrinodexString.AA221: String
    get() = PrinodexStringDelegate.valueForKey("AA221")

val PrinodexString.AA2210: String
    get() = PrinodexStringDelegate.valueForKey("AA2210")

val PrinodexString.AA2212: String
    get() = PrinodexStringDelegate.valueForKey("AA2212")

val PrinodexString.AA2213: String
    get() = PrinodexStringDelegate.valueForKey("AA2213")

val PrinodexString.AA2214: String
    get() = PrinodexStringDelegate.valueForKey("AA2214")

val PrinodexString.AA2215: String
    get() = PrinodexStringDelegate.valueForKey("AA2215")

val PrinodexString.AA2216: String
    get() = PrinodexStringDelegate.valueForKey("AA2216")

val PrinodexString.AA2217: String
    get() = PrinodexStringDelegate.valueForKey("AA2217")

val PrinodexString.AA2218: String
    get() = PrinodexStringDelegate.valueForKey("AA2218")

val PrinodexString.AA2219: String
    get() = PrinodexStringDelegate.valueForKey("AA2219")

val PrinodexString.AA2220: String
    get() = PrinodexStringDelegate.valueForKey("AA2220")

val PrinodexString.AA2221: String
    get() = PrinodexStringDelegate.valueForKey("AA2221")

val PrinodexString.AA2222: String
    get() = PrinodexStringDelegate.valueForKey("AA2222")

val PrinodexString.AA2223: String
    get() = PrinodexStringDelegate.valueForKey("AA2223")

val PrinodexString.AA2224: String
    get() = PrinodexStringDelegate.valueForKey("AA2224")

val PrinodexString.AA2226: String
    get() = PrinodexStringDelegate.valueForKey("AA2226")

val PrinodexString.AA2227: String
    get() = PrinodexStringDelegate.valueForKey("AA2227")

val PrinodexString.AA2228: String
    get() = PrinodexStringDelegate.valueForKey("AA2228")

val PrinodexString.AA2229: String
    get() = PrinodexStringDelegate.valueForKey("AA2229")

val PrinodexString.AA223: String
    get() = PrinodexStringDelegate.valueForKey("AA223")

val PrinodexString.AA2230: String
    get() = PrinodexStringDelegate.valueForKey("AA2230")

val PrinodexString.AA2232: String
    get() = PrinodexStringDelegate.valueForKey("AA2232")

val PrinodexString.AA2233: String
    get() = PrinodexStringDelegate.valueForKey("AA2233")

val PrinodexString.AA2234: String
    get() = PrinodexStringDelegate.valueForKey("AA2234")

val PrinodexString.AA2235: String
    get() = PrinodexStringDelegate.valueForKey("AA2235")

val PrinodexString.AA2236: String
    get() = PrinodexStringDelegate.valueForKey("AA2236")

val PrinodexString.AA2237: String
    get() = PrinodexStringDelegate.valueForKey("AA2237")

val PrinodexString.AA2238: String
    get() = PrinodexStringDelegate.valueForKey("AA2238")

val PrinodexString.AA2239: String
    get() = PrinodexStringDelegate.valueForKey("AA2239")

val PrinodexString.AA224: String
    get() = PrinodexStringDelegate.valueForKey("AA224")

/**
 * Each property is a getter with no backing field, so every read calls
 * PrinodexStringDelegate.valueForKey again and nothing is cached here. The receiver is never used,
 * so the result depends only on the key, not on which PrinodexString instance is read. The key
 * literal must match the property name exactly. If the name is changed without the literal, or the
 * literal without the name, the code still compiles but reads a different entry.
 */
val PrinodexString.AA2240: String
    get() = PrinodexStringDelegate.valueForKey("AA2240")

val PrinodexString.AA2241: String
    get() = PrinodexStringDelegate.valueForKey("AA2241")

val PrinodexString.AA2242: String
    get() = PrinodexStringDelegate.valueForKey("AA2242")

val PrinodexString.AA2243: String
    get() = PrinodexStringDelegate.valueForKey("AA2243")

val PrinodexString.AA2244: String
    get() = PrinodexStringDelegate.valueForKey("AA2244")

val PrinodexString.AA2245: String
    get() = PrinodexStringDelegate.valueForKey("AA2245")

val PrinodexString.AA2246: String
    get() = PrinodexStringDelegate.valueForKey("AA2246")

val PrinodexString.AA2247: String
    get() = PrinodexStringDelegate.valueForKey("AA2247")

val PrinodexString.AA2248: String
    get() = PrinodexStringDelegate.valueForKey("AA2248")

val PrinodexString.AA2249: String
    get() = PrinodexStringDelegate.valueForKey("AA2249")

val PrinodexString.AA225: String
    get() = PrinodexStringDelegate.valueForKey("AA225")

val PrinodexString.AA2250: String
    get() = PrinodexStringDelegate.valueForKey("AA2250")

val PrinodexString.AA2251: String
    get() = PrinodexStringDelegate.valueForKey("AA2251")

val PrinodexString.AA2252: String
    get() = PrinodexStringDelegate.valueForKey("AA2252")

val PrinodexString.AA2253: String
    get() = PrinodexStringDelegate.valueForKey("AA2253")

val PrinodexString.AA2254: String
    get() = PrinodexStringDelegate.valueForKey("AA2254")

val PrinodexString.AA2255: String
    get() = PrinodexStringDelegate.valueForKey("AA2255")

val PrinodexString.AA2256: String
    get() = PrinodexStringDelegate.valueForKey("AA2256")

val PrinodexString.AA2257: String
    get() = PrinodexStringDelegate.valueForKey("AA2257")

val PrinodexString.AA2258: String
    get() = PrinodexStringDelegate.valueForKey("AA2258")

val PrinodexString.AA2259: String
    get() = PrinodexStringDelegate.valueForKey("AA2259")

val PrinodexString.AA2260: String
    get() = PrinodexStringDelegate.valueForKey("AA2260")

val PrinodexString.AA2261: String
    get() = PrinodexStringDelegate.valueForKey("AA2261")

val PrinodexString.AA2262: String
    get() = PrinodexStringDelegate.valueForKey("AA2262")

val PrinodexString.AA2263: String
    get() = PrinodexStringDelegate.valueForKey("AA2263")

val PrinodexString.AA2264: String
    get() = PrinodexStringDelegate.valueForKey("AA2264")

val PrinodexString.AA2265: String
    get() = PrinodexStringDelegate.valueForKey("AA2265")

val PrinodexString.AA2266: String
    get() = PrinodexStringDelegate.valueForKey("AA2266")

val PrinodexString.AA2267: String
    get() = PrinodexStringDelegate.valueForKey("AA2267")

val PrinodexString.AA2268: String
    get() = PrinodexStringDelegate.valueForKey("AA2268")

val PrinodexString.AA2269: String
    get() = PrinodexStringDelegate.valueForKey("AA2269")

val PrinodexString.AA227: String
    get() = PrinodexStringDelegate.valueForKey("AA227")

val PrinodexString.AA2270: String
    get() = PrinodexStringDelegate.valueForKey("AA2270")

val PrinodexString.AA2271: String
    get() = PrinodexStringDelegate.valueForKey("AA2271")

val PrinodexString.AA2272: String
    get() = PrinodexStringDelegate.valueForKey("AA2272")

val PrinodexString.AA2273: String
    get() = PrinodexStringDelegate.valueForKey("AA2273")

val PrinodexString.AA2274: String
    get() = PrinodexStringDelegate.valueForKey("AA2274")

val PrinodexString.AA2275: String
    get() = PrinodexStringDelegate.valueForKey("AA2275")

val PrinodexString.AA2276: String
    get() = PrinodexStringDelegate.valueForKey("AA2276")

val PrinodexString.AA2277: String
    get() = PrinodexStringDelegate.valueForKey("AA2277")

val PrinodexString.AA2278: String
    get() = PrinodexStringDelegate.valueForKey("AA2278")

val PrinodexString.AA228: String
    get() = PrinodexStringDelegate.valueForKey("AA228")

val PrinodexString.AA2280: String
    get() = PrinodexStringDelegate.valueForKey("AA2280")

val PrinodexString.AA2281: String
    get() = PrinodexStringDelegate.valueForKey("AA2281")

val PrinodexString.AA2283: String
    get() = PrinodexStringDelegate.valueForKey("AA2283")

val PrinodexString.AA2284: String
    get() = PrinodexStringDelegate.valueForKey("AA2284")

val PrinodexString.AA2285: String
    get() = PrinodexStringDelegate.valueForKey("AA2285")

val PrinodexString.AA2286: String
    get() = PrinodexStringDelegate.valueForKey("AA2286")

val PrinodexString.AA2287: String
    get() = PrinodexStringDelegate.valueForKey("AA2287")

val PrinodexString.AA2288: String
    get() = PrinodexStringDelegate.valueForKey("AA2288")

val PrinodexString.AA2289: String
    get() = PrinodexStringDelegate.valueForKey("AA2289")

val PrinodexString.AA229: String
    get() = PrinodexStringDelegate.valueForKey("AA229")

val PrinodexString.AA2290: String
    get() = PrinodexStringDelegate.valueForKey("AA2290")

val PrinodexString.AA2291: String
    get() = PrinodexStringDelegate.valueForKey("AA2291")

val PrinodexString.AA2292: String
    get() = PrinodexStringDelegate.valueForKey("AA2292")

val PrinodexString.AA2293: String
    get() = PrinodexStringDelegate.valueForKey("AA2293")

val PrinodexString.AA2294: String
    get() = PrinodexStringDelegate.valueForKey("AA2294")

val PrinodexString.AA2295: String
    get() = PrinodexStringDelegate.valueForKey("AA2295")

val PrinodexString.AA2296: String
    get() = PrinodexStringDelegate.valueForKey("AA2296")

val PrinodexString.AA2297: String
    get() = PrinodexStringDelegate.valueForKey("AA2297")

val PrinodexString.AA2298: String
    get() = PrinodexStringDelegate.valueForKey("AA2298")

val PrinodexString.AA2299: String
    get() = PrinodexStringDelegate.valueForKey("AA2299")

val PrinodexString.AA23: String
    get() = PrinodexStringDelegate.valueForKey("AA23")

val PrinodexString.AA230: String
    get() = PrinodexStringDelegate.valueForKey("AA230")

val PrinodexString.AA2300: String
    get() = PrinodexStringDelegate.valueForKey("AA2300")

val PrinodexString.AA2301: String
    get() = PrinodexStringDelegate.valueForKey("AA2301")

val PrinodexString.AA2302: String
    get() = PrinodexStringDelegate.valueForKey("AA2302")

val PrinodexString.AA2303: String
    get() = PrinodexStringDelegate.valueForKey("AA2303")

val PrinodexString.AA2304: String
    get() = PrinodexStringDelegate.valueForKey("AA2304")

val PrinodexString.AA2306: String
    get() = PrinodexStringDelegate.valueForKey("AA2306")

val PrinodexString.AA2307: String
    get() = PrinodexStringDelegate.valueForKey("AA2307")

val PrinodexString.AA2308: String
    get() = PrinodexStringDelegate.valueForKey("AA2308")

val PrinodexString.AA2309: String
    get() = PrinodexStringDelegate.valueForKey("AA2309")

val PrinodexString.AA231: String
    get() = PrinodexStringDelegate.valueForKey("AA231")

val PrinodexString.AA2310: String
    get() = PrinodexStringDelegate.valueForKey("AA2310")

val PrinodexString.AA2311: String
    get() = PrinodexStringDelegate.valueForKey("AA2311")

val PrinodexString.AA2312: String
    get() = PrinodexStringDelegate.valueForKey("AA2312")

val PrinodexString.AA2313: String
    get() = PrinodexStringDelegate.valueForKey("AA2313")

val PrinodexString.AA2315: String
    get() = PrinodexStringDelegate.valueForKey("AA2315")

val PrinodexString.AA2316: String
    get() = PrinodexStringDelegate.valueForKey("AA2316")

val PrinodexString.AA2317: String
    get() = PrinodexStringDelegate.valueForKey("AA2317")

val PrinodexString.AA2318: String
    get() = PrinodexStringDelegate.valueForKey("AA2318")

val PrinodexString.AA2319: String
    get() = PrinodexStringDelegate.valueForKey("AA2319")

val PrinodexString.AA232: String
    get() = PrinodexStringDelegate.valueForKey("AA232")

val PrinodexString.AA2320: String
    get() = PrinodexStringDelegate.valueForKey("AA2320")

val PrinodexString.AA2321: String
    get() = PrinodexStringDelegate.valueForKey("AA2321")

val PrinodexString.AA2322: String
    get() = PrinodexStringDelegate.valueForKey("AA2322")

val PrinodexString.AA2323: String
    get() = PrinodexStringDelegate.valueForKey("AA2323")

val PrinodexString.AA2324: String
    get() = PrinodexStringDelegate.valueForKey("AA2324")

val PrinodexString.AA2325: String
    get() = PrinodexStringDelegate.valueForKey("AA2325")

val PrinodexString.AA2326: String
    get() = PrinodexStringDelegate.valueForKey("AA2326")

val PrinodexString.AA2327: String
    get() = PrinodexStringDelegate.valueForKey("AA2327")

val PrinodexString.AA233: String
    get() = PrinodexStringDelegate.valueForKey("AA233")

val PrinodexString.AA2330: String
    get() = PrinodexStringDelegate.valueForKey("AA2330")

val PrinodexString.AA2331: String
    get() = PrinodexStringDelegate.valueForKey("AA2331")

val PrinodexString.AA2333: String
    get() = PrinodexStringDelegate.valueForKey("AA2333")

val PrinodexString.AA2336: String
    get() = PrinodexStringDelegate.valueForKey("AA2336")

val PrinodexString.AA2337: String
    get() = PrinodexStringDelegate.valueForKey("AA2337")

val PrinodexString.AA2338: String
    get() = PrinodexStringDelegate.valueForKey("AA2338")

val PrinodexString.AA2339: String
    get() = PrinodexStringDelegate.valueForKey("AA2339")

val PrinodexString.AA234: String
    get() = PrinodexStringDelegate.valueForKey("AA234")

val PrinodexString.AA2340: String
    get() = PrinodexStringDelegate.valueForKey("AA2340")

val PrinodexString.AA2341: String
    get() = PrinodexStringDelegate.valueForKey("AA2341")

val PrinodexString.AA2343: String
    get() = PrinodexStringDelegate.valueForKey("AA2343")

val PrinodexString.AA2344: String
    get() = PrinodexStringDelegate.valueForKey("AA2344")

val PrinodexString.AA2345: String
    get() = PrinodexStringDelegate.valueForKey("AA2345")

val PrinodexString.AA2346: String
    get() = PrinodexStringDelegate.valueForKey("AA2346")

val PrinodexString.AA2347: String
    get() = PrinodexStringDelegate.valueForKey("AA2347")

val PrinodexString.AA2348: String
    get() = PrinodexStringDelegate.valueForKey("AA2348")

val PrinodexString.AA2349: String
    get() = PrinodexStringDelegate.valueForKey("AA2349")

val PrinodexString.AA235: String
    get() = PrinodexStringDelegate.valueForKey("AA235")

val PrinodexString.AA2350: String
    get() = PrinodexStringDelegate.valueForKey("AA2350")

val PrinodexString.AA2351: String
    get() = PrinodexStringDelegate.valueForKey("AA2351")

val PrinodexString.AA2352: String
    get() = PrinodexStringDelegate.valueForKey("AA2352")

val PrinodexString.AA2353: String
    get() = PrinodexStringDelegate.valueForKey("AA2353")

val PrinodexString.AA2354: String
    get() = PrinodexStringDelegate.valueForKey("AA2354")

val PrinodexString.AA2356: String
    get() = PrinodexStringDelegate.valueForKey("AA2356")

val PrinodexString.AA2359: String
    get() = PrinodexStringDelegate.valueForKey("AA2359")

val PrinodexString.AA236: String
    get() = PrinodexStringDelegate.valueForKey("AA236")

val PrinodexString.AA2363: String
    get() = PrinodexStringDelegate.valueForKey("AA2363")

val PrinodexString.AA2364: String
    get() = PrinodexStringDelegate.valueForKey("AA2364")

val PrinodexString.AA237: String
    get() = PrinodexStringDelegate.valueForKey("AA237")

val PrinodexString.AA2370: String
    get() = PrinodexStringDelegate.valueForKey("AA2370")

val PrinodexString.AA2371: String
    get() = PrinodexStringDelegate.valueForKey("AA2371")

val PrinodexString.AA2372: String
    get() = PrinodexStringDelegate.valueForKey("AA2372")

val PrinodexString.AA2374: String
    get() = PrinodexStringDelegate.valueForKey("AA2374")

val PrinodexString.AA238: String
    get() = PrinodexStringDelegate.valueForKey("AA238")

val PrinodexString.AA2380: String
    get() = PrinodexStringDelegate.valueForKey("AA2380")

val PrinodexString.AA2381: String
    get() = PrinodexStringDelegate.valueForKey("AA2381")

val PrinodexString.AA2382: String
    get() = PrinodexStringDelegate.valueForKey("AA2382")

val PrinodexString.AA2383: String
    get() = PrinodexStringDelegate.valueForKey("AA2383")

val PrinodexString.AA2384: String
    get() = PrinodexStringDelegate.valueForKey("AA2384")

// Each accessor looks up its text by key through PrinodexStringDelegate.
val PrinodexString.AA2385: String
    get() = PrinodexStringDelegate.valueForKey("AA2385")
val PrinodexString.AA2386: String
    get() = PrinodexStringDelegate.valueForKey("AA2386")
val PrinodexString.AA2387: String
    get() = PrinodexStringDelegate.valueForKey("AA2387")
val PrinodexString.AA2388: String
    get() = PrinodexStringDelegate.valueForKey("AA2388")
val PrinodexString.AA239: String
    get() = PrinodexStringDelegate.valueForKey("AA239")
val PrinodexString.AA2390: String
    get() = PrinodexStringDelegate.valueForKey("AA2390")
val PrinodexString.AA2392: String
    get() = PrinodexStringDelegate.valueForKey("AA2392")
val PrinodexString.AA2393: String
    get() = PrinodexStringDelegate.valueForKey("AA2393")
val PrinodexString.AA2394: String
    get() = PrinodexStringDelegate.valueForKey("AA2394")
val PrinodexString.AA2395: String
    get() = PrinodexStringDelegate.valueForKey("AA2395")
val PrinodexString.AA2396: String
    get() = PrinodexStringDelegate.valueForKey("AA2396")
val PrinodexString.AA2397: String
    get() = PrinodexStringDelegate.valueForKey("AA2397")
val PrinodexString.AA2399: String
    get() = PrinodexStringDelegate.valueForKey("AA2399")
/**
 * AA24 is placed after AA2399, which differs at the fourth character ('3' against '4'), and before
 * AA240, which extends it.
 */
val PrinodexString.AA24: String
    get() = PrinodexStringDelegate.valueForKey("AA24")
val PrinodexString.AA240: String
    get() = PrinodexStringDelegate.valueForKey("AA240")
val PrinodexString.AA2400: String
    get() = PrinodexStringDelegate.valueForKey("AA2400")
val PrinodexString.AA2402: String
    get() = PrinodexStringDelegate.valueForKey("AA2402")
val PrinodexString.AA2403: String
    get() = PrinodexStringDelegate.valueForKey("AA2403")
val PrinodexString.AA2404: String
    get() = PrinodexStringDelegate.valueForKey("AA2404")
val PrinodexString.AA2405: String
    get() = PrinodexStringDelegate.valueForKey("AA2405")
val PrinodexString.AA2406: String
    get() = PrinodexStringDelegate.valueForKey("AA2406")
val PrinodexString.AA2407: String
    get() = PrinodexStringDelegate.valueForKey("AA2407")
val PrinodexString.AA2408: String
    get() = PrinodexStringDelegate.valueForKey("AA2408")
val PrinodexString.AA2409: String
    get() = PrinodexStringDelegate.valueForKey("AA2409")
val PrinodexString.AA241: String
    get() = PrinodexStringDelegate.valueForKey("AA241")
val PrinodexString.AA2410: String
    get() = PrinodexStringDelegate.valueForKey("AA2410")
val PrinodexString.AA2411: String
    get() = PrinodexStringDelegate.valueForKey("AA2411")
val PrinodexString.AA2412: String
    get() = PrinodexStringDelegate.valueForKey("AA2412")
val PrinodexString.AA2413: String
    get() = PrinodexStringDelegate.valueForKey("AA2413")
val PrinodexString.AA2414: String
    get() = PrinodexStringDelegate.valueForKey("AA2414")
val PrinodexString.AA2415: String
    get() = PrinodexStringDelegate.valueForKey("AA2415")
val PrinodexString.AA2416: String
    get() = PrinodexStringDelegate.valueForKey("AA2416")
val PrinodexString.AA2417: String
    get() = PrinodexStringDelegate.valueForKey("AA2417")
val PrinodexString.AA2419: String
    get() = PrinodexStringDelegate.valueForKey("AA2419")
val PrinodexString.AA242: String
    get() = PrinodexStringDelegate.valueForKey("AA242")
val PrinodexString.AA2422: String
    get() = PrinodexStringDelegate.valueForKey("AA2422")
val PrinodexString.AA2423: String
    get() = PrinodexStringDelegate.valueForKey("AA2423")
val PrinodexString.AA2424: String
    get() = PrinodexStringDelegate.valueForKey("AA2424")
val PrinodexString.AA2425: String
    get() = PrinodexStringDelegate.valueForKey("AA2425")
val PrinodexString.AA2426: String
    get() = PrinodexStringDelegate.valueForKey("AA2426")
val PrinodexString.AA2427: String
    get() = PrinodexStringDelegate.valueForKey("AA2427")
val PrinodexString.AA2428: String
    get() = PrinodexStringDelegate.valueForKey("AA2428")
val PrinodexString.AA2429: String
    get() = PrinodexStringDelegate.valueForKey("AA2429")
val PrinodexString.AA243: String
    get() = PrinodexStringDelegate.valueForKey("AA243")
val PrinodexString.AA2430: String
    get() = PrinodexStringDelegate.valueForKey("AA2430")
val PrinodexString.AA2431: String
    get() = PrinodexStringDelegate.valueForKey("AA2431")
val PrinodexString.AA2432: String
    get() = PrinodexStringDelegate.valueForKey("AA2432")
val PrinodexString.AA2438: String
    get() = PrinodexStringDelegate.valueForKey("AA2438")
val PrinodexString.AA244: String
    get() = PrinodexStringDelegate.valueForKey("AA244")
val PrinodexString.AA2445: String
    get() = PrinodexStringDelegate.valueForKey("AA2445")
val PrinodexString.AA2446: String
    get() = PrinodexStringDelegate.valueForKey("AA2446")
val PrinodexString.AA245: String
    get() = PrinodexStringDelegate.valueForKey("AA245")
val PrinodexString.AA2454: String
    get() = PrinodexStringDelegate.valueForKey("AA2454")
val PrinodexString.AA2456: String
    get() = PrinodexStringDelegate.valueForKey("AA2456")
val PrinodexString.AA2457: String
    get() = PrinodexStringDelegate.valueForKey("AA2457")
val PrinodexString.AA2458: String
    get() = PrinodexStringDelegate.valueForKey("AA2458")
val PrinodexString.AA246: String
    get() = PrinodexStringDelegate.valueForKey("AA246")
val PrinodexString.AA2462: String
    get() = PrinodexStringDelegate.valueForKey("AA2462")
val PrinodexString.AA2466: String
    get() = PrinodexStringDelegate.valueForKey("AA2466")
val PrinodexString.AA2469: String
    get() = PrinodexStringDelegate.valueForKey("AA2469")
val PrinodexString.AA247: String
    get() = PrinodexStringDelegate.valueForKey("AA247")
val PrinodexString.AA2470: String
    get() = PrinodexStringDelegate.valueForKey("AA2470")
val PrinodexString.AA2472: String
    get() = PrinodexStringDelegate.valueForKey("AA2472")
val PrinodexString.AA2473: String
    get() = PrinodexStringDelegate.valueForKey("AA2473")
val PrinodexString.AA2474: String
    get() = PrinodexStringDelegate.valueForKey("AA2474")
val PrinodexString.AA2480: String
    get() = PrinodexStringDelegate.valueForKey("AA2480")
val PrinodexString.AA2481: String
    get() = PrinodexStringDelegate.valueForKey("AA2481")
val PrinodexString.AA2482: String
    get() = PrinodexStringDelegate.valueForKey("AA2482")
val PrinodexString.AA2483: String
    get() = PrinodexStringDelegate.valueForKey("AA2483")
val PrinodexString.AA2485: String
    get() = PrinodexStringDelegate.valueForKey("AA2485")
val PrinodexString.AA2486: String
    get() = PrinodexStringDelegate.valueForKey("AA2486")
val PrinodexString.AA2487: String
    get() = PrinodexStringDelegate.valueForKey("AA2487")
val PrinodexString.AA2488: String
    get() = PrinodexStringDelegate.valueForKey("AA2488")
val PrinodexString.AA249: String
    get() = PrinodexStringDelegate.valueForKey("AA249")
val PrinodexString.AA2490: String
    get() = PrinodexStringDelegate.valueForKey("AA2490")
val PrinodexString.AA2491: String
    get() = PrinodexStringDelegate.valueForKey("AA2491")
val PrinodexString.AA2492: String
    get() = PrinodexStringDelegate.valueForKey("AA2492")
val PrinodexString.AA2493: String
    get() = PrinodexStringDelegate.valueForKey("AA2493")
val PrinodexString.AA2495: String
    get() = PrinodexStringDelegate.valueForKey("AA2495")
val PrinodexString.AA2496: String
    get() = PrinodexStringDelegate.valueForKey("AA2496")
val PrinodexString.AA2497: String
    get() = PrinodexStringDelegate.valueForKey("AA2497")
val PrinodexString.AA2499: String
    get() = PrinodexStringDelegate.valueForKey("AA2499")
val PrinodexString.AA25: String
    get() = PrinodexStringDelegate.valueForKey("AA25")
val PrinodexString.AA2500: String
    get() = PrinodexStringDelegate.valueForKey("AA2500")
val PrinodexString.AA2501: String
    get() = PrinodexStringDelegate.valueForKey("AA2501")
val PrinodexString.AA2502: String
    get() = PrinodexStringDelegate.valueForKey("AA2502")
val PrinodexString.AA2503: String
    get() = PrinodexStringDelegate.valueForKey("AA2503")
val PrinodexString.AA2504: String
    get() = PrinodexStringDelegate.valueForKey("AA2504")
val PrinodexString.AA2505: String
    get() = PrinodexStringDelegate.valueForKey("AA2505")
val PrinodexString.AA2506: String
    get() = PrinodexStringDelegate.valueForKey("AA2506")
val PrinodexString.AA2507: String
    get() = PrinodexStringDelegate.valueForKey("AA2507")
val PrinodexString.AA2508: String
    get() = PrinodexStringDelegate.valueForKey("AA2508")
val PrinodexString.AA2509: String
    get() = PrinodexStringDelegate.valueForKey("AA2509")
val PrinodexString.AA251: String
    get() = PrinodexStringDelegate.valueForKey("AA251")
val PrinodexString.AA2510: String
    get() = PrinodexStringDelegate.valueForKey("AA2510")
val PrinodexString.AA2512: String
    get() = PrinodexStringDelegate.valueForKey("AA2512")
val PrinodexString.AA2513: String
    get() = PrinodexStringDelegate.valueForKey("AA2513")
val PrinodexString.AA2514: String
    get() = PrinodexStringDelegate.valueForKey("AA2514")
val PrinodexString.AA2515: String
    get() = PrinodexStringDelegate.valueForKey("AA2515")
val PrinodexString.AA2516: String
    get() = PrinodexStringDelegate.valueForKey("AA2516")
val PrinodexString.AA2517: String
    get() = PrinodexStringDelegate.valueForKey("AA2517")
val PrinodexString.AA2518: String
    get() = PrinodexStringDelegate.valueForKey("AA2518")
val PrinodexString.AA2519: String
    get() = PrinodexStringDelegate.valueForKey("AA2519")
val PrinodexString.AA252: String
    get() = PrinodexStringDelegate.valueForKey("AA252")
val PrinodexString.AA2520: String
    get() = PrinodexStringDelegate.valueForKey("AA2520")
val PrinodexString.AA2521: String
    get() = PrinodexStringDelegate.valueForKey("AA2521")
val PrinodexString.AA2522: String
    get() = PrinodexStringDelegate.valueForKey("AA2522")
val PrinodexString.AA2523: String
    get() = PrinodexStringDelegate.valueForKey("AA2523")
val PrinodexString.AA2524: String
    get() = PrinodexStringDelegate.valueForKey("AA2524")
val PrinodexString.AA2525: String
    get() = PrinodexStringDelegate.valueForKey("AA2525")
val PrinodexString.AA2526: String
    get() = PrinodexStringDelegate.valueForKey("AA2526")
val PrinodexString.AA2527: String
    get() = PrinodexStringDelegate.valueForKey("AA2527")
val PrinodexString.AA2528: String
    get() = PrinodexStringDelegate.valueForKey("AA2528")
val PrinodexString.AA2529: String
    get() = PrinodexStringDelegate.valueForKey("AA2529")
val PrinodexString.AA253: String
    get() = PrinodexStringDelegate.valueForKey("AA253")
val PrinodexString.AA2530: String
    get() = PrinodexStringDelegate.valueForKey("AA2530")
val PrinodexString.AA2531: String
    get() = PrinodexStringDelegate.valueForKey("AA2531")
val PrinodexString.AA2532: String
    get() = PrinodexStringDelegate.valueForKey("AA2532")
val PrinodexString.AA2533: String
    get() = PrinodexStringDelegate.valueForKey("AA2533")
val PrinodexString.AA2534: String
    get() = PrinodexStringDelegate.valueForKey("AA2534")
val PrinodexString.AA2535: String
    get() = PrinodexStringDelegate.valueForKey("AA2535")
val PrinodexString.AA2537: String
    get() = PrinodexStringDelegate.valueForKey("AA2537")
val PrinodexString.AA2538: String
    get() = PrinodexStringDelegate.valueForKey("AA2538")
val PrinodexString.AA2539: String
    get() = PrinodexStringDelegate.valueForKey("AA2539")
val PrinodexString.AA254: String
    get() = PrinodexStringDelegate.valueForKey("AA254")
val PrinodexString.AA2542: String
    get() = PrinodexStringDelegate.valueForKey("AA2542")
val PrinodexString.AA2546: String
    get() = PrinodexStringDelegate.valueForKey("AA2546")
val PrinodexString.AA2547: String
    get() = PrinodexStringDelegate.valueForKey("AA2547")
val PrinodexString.AA2548: String
    get() = PrinodexStringDelegate.valueForKey("AA2548")
val PrinodexString.AA2549: String
    get() = PrinodexStringDelegate.valueForKey("AA2549")
val PrinodexString.AA255: String
    get() = PrinodexStringDelegate.valueForKey("AA255")
val PrinodexString.AA2550: String
    get() = PrinodexStringDelegate.valueForKey("AA2550")

// Each property looks up one fixed string key through PrinodexStringDelegate.

val PrinodexString.AA2551: String 
    get() = PrinodexStringDelegate.valueForKey("AA2551")

val PrinodexString.AA2552: String 
    get() = PrinodexStringDelegate.valueForKey("AA2552")

/**
 * The getter never uses its receiver. Every PrinodexString instance therefore reads the same text
 * for a given key.
 */
val PrinodexString.AA2553: String 
    get() = PrinodexStringDelegate.valueForKey("AA2553")

val PrinodexString.AA2554: String 
    get() = PrinodexStringDelegate.valueForKey("AA2554")

val PrinodexString.AA2555: String 
    get() = PrinodexStringDelegate.valueForKey("AA2555")

val PrinodexString.AA2556: String 
    get() = PrinodexStringDelegate.valueForKey("AA2556")

val PrinodexString.AA2557: String 
    get() = PrinodexStringDelegate.valueForKey("AA2557")

val PrinodexString.AA2558: String 
    get() = PrinodexStringDelegate.valueForKey("AA2558")

val PrinodexString.AA2559: String 
    get() = PrinodexStringDelegate.valueForKey("AA2559")

val PrinodexString.AA256: String 
    get() = PrinodexStringDelegate.valueForKey("AA256")

val PrinodexString.AA2560: String 
    get() = PrinodexStringDelegate.valueForKey("AA2560")

val PrinodexString.AA2561: String 
    get() = PrinodexStringDelegate.valueForKey("AA2561")

val PrinodexString.AA2562: String 
    get() = PrinodexStringDelegate.valueForKey("AA2562")

val PrinodexString.AA2563: String 
    get() = PrinodexStringDelegate.valueForKey("AA2563")

val PrinodexString.AA2564: String 
    get() = PrinodexStringDelegate.valueForKey("AA2564")

val PrinodexString.AA2565: String 
    get() = PrinodexStringDelegate.valueForKey("AA2565")

val PrinodexString.AA2566: String 
    get() = PrinodexStringDelegate.valueForKey("AA2566")

val PrinodexString.AA2567: String 
    get() = PrinodexStringDelegate.valueForKey("AA2567")

val PrinodexString.AA2568: String 
    get() = PrinodexStringDelegate.valueForKey("AA2568")

val PrinodexString.AA2569: String 
    get() = PrinodexStringDelegate.valueForKey("AA2569")

val PrinodexString.AA257: String 
    get() = PrinodexStringDelegate.valueForKey("AA257")

val PrinodexString.AA2570: String 
    get() = PrinodexStringDelegate.valueForKey("AA2570")

val PrinodexString.AA2571: String 
    get() = PrinodexStringDelegate.valueForKey("AA2571")

val PrinodexString.AA2572: String 
    get() = PrinodexStringDelegate.valueForKey("AA2572")

val PrinodexString.AA2573: String 
    get() = PrinodexStringDelegate.valueForKey("AA2573")

val PrinodexString.AA2574: String 
    get() = PrinodexStringDelegate.valueForKey("AA2574")

val PrinodexString.AA2575: String 
    get() = PrinodexStringDelegate.valueForKey("AA2575")

val PrinodexString.AA2576: String 
    get() = PrinodexStringDelegate.valueForKey("AA2576")

val PrinodexString.AA2577: String 
    get() = PrinodexStringDelegate.valueForKey("AA2577")

val PrinodexString.AA2578: String 
    get() = PrinodexStringDelegate.valueForKey("AA2578")

val PrinodexString.AA2579: String 
    get() = PrinodexStringDelegate.valueForKey("AA2579")

val PrinodexString.AA258: String 
    get() = PrinodexStringDelegate.valueForKey("AA258")

val PrinodexString.AA2580: String 
    get() = PrinodexStringDelegate.valueForKey("AA2580")

val PrinodexString.AA2581: String 
    get() = PrinodexStringDelegate.valueForKey("AA2581")

val PrinodexString.AA2582: String 
    get() = PrinodexStringDelegate.valueForKey("AA2582")

val PrinodexString.AA2583: String 
    get() = PrinodexStringDelegate.valueForKey("AA2583")

val PrinodexString.AA2585: String 
    get() = PrinodexStringDelegate.valueForKey("AA2585")

val PrinodexString.AA2588: String 
    get() = PrinodexStringDelegate.valueForKey("AA2588")

val PrinodexString.AA2589: String 
    get() = PrinodexStringDelegate.valueForKey("AA2589")

val PrinodexString.AA259: String 
    get() = PrinodexStringDelegate.valueForKey("AA259")

val PrinodexString.AA2590: String 
    get() = PrinodexStringDelegate.valueForKey("AA2590")

val PrinodexString.AA2591: String 
    get() = PrinodexStringDelegate.valueForKey("AA2591")

val PrinodexString.AA2592: String 
    get() = PrinodexStringDelegate.valueForKey("AA2592")

val PrinodexString.AA2594: String 
    get() = PrinodexStringDelegate.valueForKey("AA2594")

/**
 * AA26 follows AA2594 because the fourth characters are '5' and '6'. AA260 comes next, since it
 * begins with "AA26".
 */
val PrinodexString.AA26: String 
    get() = PrinodexStringDelegate.valueForKey("AA26")

val PrinodexString.AA260: String 
    get() = PrinodexStringDelegate.valueForKey("AA260")

val PrinodexString.AA2601: String 
    get() = PrinodexStringDelegate.valueForKey("AA2601")

val PrinodexString.AA2602: String 
    get() = PrinodexStringDelegate.valueForKey("AA2602")

val PrinodexString.AA2603: String 
    get() = PrinodexStringDelegate.valueForKey("AA2603")

val PrinodexString.AA2604: String 
    get() = PrinodexStringDelegate.valueForKey("AA2604")

val PrinodexString.AA2605: String 
    get() = PrinodexStringDelegate.valueForKey("AA2605")

val PrinodexString.AA2606: String 
    get() = PrinodexStringDelegate.valueForKey("AA2606")

val PrinodexString.AA2607: String 
    get() = PrinodexStringDelegate.valueForKey("AA2607")

val PrinodexString.AA2608: String 
    get() = PrinodexStringDelegate.valueForKey("AA2608")

val PrinodexString.AA2609: String 
    get() = PrinodexStringDelegate.valueForKey("AA2609")

val PrinodexString.AA261: String 
    get() = PrinodexStringDelegate.valueForKey("AA261")

val PrinodexString.AA2610: String 
    get() = PrinodexStringDelegate.valueForKey("AA2610")

val PrinodexString.AA2611: String 
    get() = PrinodexStringDelegate.valueForKey("AA2611")

val PrinodexString.AA2612: String 
    get() = PrinodexStringDelegate.valueForKey("AA2612")

val PrinodexString.AA2613: String 
    get() = PrinodexStringDelegate.valueForKey("AA2613")

val PrinodexString.AA2614: String 
    get() = PrinodexStringDelegate.valueForKey("AA2614")

val PrinodexString.AA2615: String 
    get() = PrinodexStringDelegate.valueForKey("AA2615")

val PrinodexString.AA2616: String 
    get() = PrinodexStringDelegate.valueForKey("AA2616")

val PrinodexString.AA2617: String 
    get() = PrinodexStringDelegate.valueForKey("AA2617")

val PrinodexString.AA2618: String 
    get() = PrinodexStringDelegate.valueForKey("AA2618")

val PrinodexString.AA2619: String 
    get() = PrinodexStringDelegate.valueForKey("AA2619")

val PrinodexString.AA262: String 
    get() = PrinodexStringDelegate.valueForKey("AA262")

val PrinodexString.AA2620: String 
    get() = PrinodexStringDelegate.valueForKey("AA2620")

val PrinodexString.AA2621: String 
    get() = PrinodexStringDelegate.valueForKey("AA2621")

val PrinodexString.AA2622: String 
    get() = PrinodexStringDelegate.valueForKey("AA2622")

val PrinodexString.AA2623: String 
    get() = PrinodexStringDelegate.valueForKey("AA2623")

val PrinodexString.AA2624: String 
    get() = PrinodexStringDelegate.valueForKey("AA2624")

val PrinodexString.AA2625: String 
    get() = PrinodexStringDelegate.valueForKey("AA2625")

val PrinodexString.AA2626: String 
    get() = PrinodexStringDelegate.valueForKey("AA2626")

val PrinodexString.AA2627: String 
    get() = PrinodexStringDelegate.valueForKey("AA2627")

val PrinodexString.AA2628: String 
    get() = PrinodexStringDelegate.valueForKey("AA2628")

val PrinodexString.AA2629: String 
    get() = PrinodexStringDelegate.valueForKey("AA2629")

val PrinodexString.AA263: String 
    get() = PrinodexStringDelegate.valueForKey("AA263")

val PrinodexString.AA2630: String 
    get() = PrinodexStringDelegate.valueForKey("AA2630")

val PrinodexString.AA2631: String 
    get() = PrinodexStringDelegate.valueForKey("AA2631")

val PrinodexString.AA2632: String 
    get() = PrinodexStringDelegate.valueForKey("AA2632")

val PrinodexString.AA2633: String 
    get() = PrinodexStringDelegate.valueForKey("AA2633")

val PrinodexString.AA2634: String 
    get() = PrinodexStringDelegate.valueForKey("AA2634")

val PrinodexString.AA2635: String 
    get() = PrinodexStringDelegate.valueForKey("AA2635")

val PrinodexString.AA2637: String 
    get() = PrinodexStringDelegate.valueForKey("AA2637")

val PrinodexString.AA2638: String 
    get() = PrinodexStringDelegate.valueForKey("AA2638")

val PrinodexString.AA2639: String 
    get() = PrinodexStringDelegate.valueForKey("AA2639")

val PrinodexString.AA264: String 
    get() = PrinodexStringDelegate.valueForKey("AA264")

val PrinodexString.AA2640: String 
    get() = PrinodexStringDelegate.valueForKey("AA2640")

val PrinodexString.AA2641: String 
    get() = PrinodexStringDelegate.valueForKey("AA2641")

val PrinodexString.AA2645: String 
    get() = PrinodexStringDelegate.valueForKey("AA2645")

val PrinodexString.AA2646: String 
    get() = PrinodexStringDelegate.valueForKey("AA2646")

val PrinodexString.AA2647: String 
    get() = PrinodexStringDelegate.valueForKey("AA2647")

val PrinodexString.AA2649: String 
    get() = PrinodexStringDelegate.valueForKey("AA2649")

val PrinodexString.AA265: String 
    get() = PrinodexStringDelegate.valueForKey("AA265")

val PrinodexString.AA2650: String 
    get() = PrinodexStringDelegate.valueForKey("AA2650")

val PrinodexString.AA2651: String 
    get() = PrinodexStringDelegate.valueForKey("AA2651")

val PrinodexString.AA2652: String 
    get() = PrinodexStringDelegate.valueForKey("AA2652")

val PrinodexString.AA2653: String 
    get() = PrinodexStringDelegate.valueForKey("AA2653")

val PrinodexString.AA2654: String 
    get() = PrinodexStringDelegate.valueForKey("AA2654")

val PrinodexString.AA2655: String 
    get() = PrinodexStringDelegate.valueForKey("AA2655")

val PrinodexString.AA2656: String 
    get() = PrinodexStringDelegate.valueForKey("AA2656")

val PrinodexString.AA2657: String 
    get() = PrinodexStringDelegate.valueForKey("AA2657")

val PrinodexString.AA2658: String 
    get() = PrinodexStringDelegate.valueForKey("AA2658")

val PrinodexString.AA266: String 
    get() = PrinodexStringDelegate.valueForKey("AA266")

val PrinodexString.AA2663: String 
    get() = PrinodexStringDelegate.valueForKey("AA2663")

val PrinodexString.AA2664: String 
    get() = PrinodexStringDelegate.valueForKey("AA2664")

val PrinodexString.AA2665: String 
    get() = PrinodexStringDelegate.valueForKey("AA2665")

val PrinodexString.AA2666: String 
    get() = PrinodexStringDelegate.valueForKey("AA2666")

val PrinodexString.AA2667: String 
    get() = PrinodexStringDelegate.valueForKey("AA2667")

val PrinodexString.AA2668: String 
    get() = PrinodexStringDelegate.valueForKey("AA2668")

val PrinodexString.AA2669: String 
    get() = PrinodexStringDelegate.valueForKey("AA2669")

val PrinodexString.AA2670: String 
    get() = PrinodexStringDelegate.valueForKey("AA2670")

val PrinodexString.AA2671: String 
    get() = PrinodexStringDelegate.valueForKey("AA2671")

val PrinodexString.AA2672: String 
    get() = PrinodexStringDelegate.valueForKey("AA2672")

val PrinodexString.AA2673: String 
    get() = PrinodexStringDelegate.valueForKey("AA2673")

val PrinodexString.AA2674: String 
    get() = PrinodexStringDelegate.valueForKey("AA2674")

val PrinodexString.AA2675: String 
    get() = PrinodexStringDelegate.valueForKey("AA2675")

val PrinodexString.AA2676: String 
    get() = PrinodexStringDelegate.valueForKey("AA2676")

val PrinodexString.AA2677: String 
    get() = PrinodexStringDelegate.valueForKey("AA2677")

val PrinodexString.AA2678: String 
    get() = PrinodexStringDelegate.valueForKey("AA2678")

val PrinodexString.AA2679: String 
    get() = PrinodexStringDelegate.valueForKey("AA2679")

val PrinodexString.AA268: String 
    get() = PrinodexStringDelegate.valueForKey("AA268")

val PrinodexString.AA2680: String 
    get() = PrinodexStringDelegate.valueForKey("AA2680")

val PrinodexString.AA2681: String 
    get() = PrinodexStringDelegate.valueForKey("AA2681")

val PrinodexString.AA2682: String 
    get() = PrinodexStringDelegate.valueForKey("AA2682")

val PrinodexString.AA2683: String 
    get() = PrinodexStringDelegate.valueForKey("AA2683")

val PrinodexString.AA2684: String 
    get() = PrinodexStringDelegate.valueForKey("AA2684")

val PrinodexString.AA2685: String 
    get() = PrinodexStringDelegate.valueForKey("AA2685")

val PrinodexString.AA2686: String 
    get() = PrinodexStringDelegate.valueForKey("AA2686")

val PrinodexString.AA2687: String 
    get() = PrinodexStringDelegate.valueForKey("AA2687")

val PrinodexString.AA2688: String 
    get() = PrinodexStringDelegate.valueForKey("AA2688")

/**
 * Each property has a custom getter and no backing field, so every read calls
 * PrinodexStringDelegate.valueForKey again. Nothing is cached in this file, and each read returns
 * whatever the delegate gives at that moment. The PrinodexString receiver is never used; it only
 * scopes these names. The property type is inferred from valueForKey, so changing that return type
 * changes every entry here.
 */
val PrinodexString.AA2689 get() = PrinodexStringDelegate.valueForKey("AA2689")
val PrinodexString.AA2690 get() = PrinodexStringDelegate.valueForKey("AA2690")
val PrinodexString.AA2691 get() = PrinodexStringDelegate.valueForKey("AA2691")
val PrinodexString.AA2694 get() = PrinodexStringDelegate.valueForKey("AA2694")
val PrinodexString.AA2695 get() = PrinodexStringDelegate.valueForKey("AA2695")
val PrinodexString.AA2696 get() = PrinodexStringDelegate.valueForKey("AA2696")
val PrinodexString.AA2698 get() = PrinodexStringDelegate.valueForKey("AA2698")
/**
 * AA27 sits between AA2698 and AA2700. It beats AA2698 at the fourth character and prefixes
 * AA2700.
 */
val PrinodexString.AA27 get() = PrinodexStringDelegate.valueForKey("AA27")
val PrinodexString.AA2700 get() = PrinodexStringDelegate.valueForKey("AA2700")
val PrinodexString.AA2702 get() = PrinodexStringDelegate.valueForKey("AA2702")
val PrinodexString.AA2703 get() = PrinodexStringDelegate.valueForKey("AA2703")
val PrinodexString.AA2704 get() = PrinodexStringDelegate.valueForKey("AA2704")
val PrinodexString.AA2705 get() = PrinodexStringDelegate.valueForKey("AA2705")
val PrinodexString.AA2706 get() = PrinodexStringDelegate.valueForKey("AA2706")
val PrinodexString.AA2707 get() = PrinodexStringDelegate.valueForKey("AA2707")
val PrinodexString.AA2708 get() = PrinodexStringDelegate.valueForKey("AA2708")
val PrinodexString.AA2709 get() = PrinodexStringDelegate.valueForKey("AA2709")
val PrinodexString.AA271 get() = PrinodexStringDelegate.valueForKey("AA271")
val PrinodexString.AA2711 get() = PrinodexStringDelegate.valueForKey("AA2711")
val PrinodexString.AA2712 get() = PrinodexStringDelegate.valueForKey("AA2712")
val PrinodexString.AA2713 get() = PrinodexStringDelegate.valueForKey("AA2713")
val PrinodexString.AA2714 get() = PrinodexStringDelegate.valueForKey("AA2714")
val PrinodexString.AA2715 get() = PrinodexStringDelegate.valueForKey("AA2715")
val PrinodexString.AA2716 get() = PrinodexStringDelegate.valueForKey("AA2716")
val PrinodexString.AA2717 get() = PrinodexStringDelegate.valueForKey("AA2717")
val PrinodexString.AA2718 get() = PrinodexStringDelegate.valueForKey("AA2718")
val PrinodexString.AA2719 get() = PrinodexStringDelegate.valueForKey("AA2719")
val PrinodexString.AA272 get() = PrinodexStringDelegate.valueForKey("AA272")
val PrinodexString.AA2720 get() = PrinodexStringDelegate.valueForKey("AA2720")
val PrinodexString.AA2721 get() = PrinodexStringDelegate.valueForKey("AA2721")
val PrinodexString.AA2722 get() = PrinodexStringDelegate.valueForKey("AA2722")
val PrinodexString.AA2723 get() = PrinodexStringDelegate.valueForKey("AA2723")
val PrinodexString.AA2724 get() = PrinodexStringDelegate.valueForKey("AA2724")
val PrinodexString.AA2725 get() = PrinodexStringDelegate.valueForKey("AA2725")
val PrinodexString.AA2726 get() = PrinodexStringDelegate.valueForKey("AA2726")
val PrinodexString.AA2728 get() = PrinodexStringDelegate.valueForKey("AA2728")
val PrinodexString.AA2729 get() = PrinodexStringDelegate.valueForKey("AA2729")
val PrinodexString.AA2730 get() = PrinodexStringDelegate.valueForKey("AA2730")
val PrinodexString.AA2731 get() = PrinodexStringDelegate.valueForKey("AA2731")
val PrinodexString.AA2732 get() = PrinodexStringDelegate.valueForKey("AA2732")
val PrinodexString.AA2733 get() = PrinodexStringDelegate.valueForKey("AA2733")
val PrinodexString.AA2734 get() = PrinodexStringDelegate.valueForKey("AA2734")
val PrinodexString.AA2735 get() = PrinodexStringDelegate.valueForKey("AA2735")
val PrinodexString.AA2736 get() = PrinodexStringDelegate.valueForKey("AA2736")
val PrinodexString.AA2737 get() = PrinodexStringDelegate.valueForKey("AA2737")
val PrinodexString.AA2738 get() = PrinodexStringDelegate.valueForKey("AA2738")
val PrinodexString.AA2739 get() = PrinodexStringDelegate.valueForKey("AA2739")
val PrinodexString.AA274 get() = PrinodexStringDelegate.valueForKey("AA274")
val PrinodexString.AA2740 get() = PrinodexStringDelegate.valueForKey("AA2740")
val PrinodexString.AA2741 get() = PrinodexStringDelegate.valueForKey("AA2741")
val PrinodexString.AA2743 get() = PrinodexStringDelegate.valueForKey("AA2743")
val PrinodexString.AA2744 get() = PrinodexStringDelegate.valueForKey("AA2744")
val PrinodexString.AA2745 get() = PrinodexStringDelegate.valueForKey("AA2745")
val PrinodexString.AA2746 get() = PrinodexStringDelegate.valueForKey("AA2746")
val PrinodexString.AA2747 get() = PrinodexStringDelegate.valueForKey("AA2747")
val PrinodexString.AA2748 get() = PrinodexStringDelegate.valueForKey("AA2748")
val PrinodexString.AA275 get() = PrinodexStringDelegate.valueForKey("AA275")
val PrinodexString.AA2750 get() = PrinodexStringDelegate.valueForKey("AA2750")
val PrinodexString.AA2751 get() = PrinodexStringDelegate.valueForKey("AA2751")
val PrinodexString.AA2752 get() = PrinodexStringDelegate.valueForKey("AA2752")
val PrinodexString.AA2753 get() = PrinodexStringDelegate.valueForKey("AA2753")
val PrinodexString.AA2754 get() = PrinodexStringDelegate.valueForKey("AA2754")
val PrinodexString.AA2756 get() = PrinodexStringDelegate.valueForKey("AA2756")
val PrinodexString.AA2759 get() = PrinodexStringDelegate.valueForKey("AA2759")
val PrinodexString.AA276 get() = PrinodexStringDelegate.valueForKey("AA276")
val PrinodexString.AA2760 get() = PrinodexStringDelegate.valueForKey("AA2760")
val PrinodexString.AA2761 get() = PrinodexStringDelegate.valueForKey("AA2761")
val PrinodexString.AA2762 get() = PrinodexStringDelegate.valueForKey("AA2762")
val PrinodexString.AA2763 get() = PrinodexStringDelegate.valueForKey("AA2763")
val PrinodexString.AA2764 get() = PrinodexStringDelegate.valueForKey("AA2764")
val PrinodexString.AA2765 get() = PrinodexStringDelegate.valueForKey("AA2765")
val PrinodexString.AA2766 get() = PrinodexStringDelegate.valueForKey("AA2766")
val PrinodexString.AA2767 get() = PrinodexStringDelegate.valueForKey("AA2767")
val PrinodexString.AA2768 get() = PrinodexStringDelegate.valueForKey("AA2768")
val PrinodexString.AA2769 get() = PrinodexStringDelegate.valueForKey("AA2769")
val PrinodexString.AA277 get() = PrinodexStringDelegate.valueForKey("AA277")
val PrinodexString.AA2770 get() = PrinodexStringDelegate.valueForKey("AA2770")
val PrinodexString.AA2771 get() = PrinodexStringDelegate.valueForKey("AA2771")
val PrinodexString.AA2775 get() = PrinodexStringDelegate.valueForKey("AA2775")
val PrinodexString.AA2776 get() = PrinodexStringDelegate.valueForKey("AA2776")
val PrinodexString.AA2777 get() = PrinodexStringDelegate.valueForKey("AA2777")
val PrinodexString.AA2778 get() = PrinodexStringDelegate.valueForKey("AA2778")
val PrinodexString.AA2779 get() = PrinodexStringDelegate.valueForKey("AA2779")
val PrinodexString.AA278 get() = PrinodexStringDelegate.valueForKey("AA278")
val PrinodexString.AA2783 get() = PrinodexStringDelegate.valueForKey("AA2783")
val PrinodexString.AA2784 get() = PrinodexStringDelegate.valueForKey("AA2784")
val PrinodexString.AA2785 get() = PrinodexStringDelegate.valueForKey("AA2785")
val PrinodexString.AA2786 get() = PrinodexStringDelegate.valueForKey("AA2786")
val PrinodexString.AA2787 get() = PrinodexStringDelegate.valueForKey("AA2787")
val PrinodexString.AA2788 get() = PrinodexStringDelegate.valueForKey("AA2788")
val PrinodexString.AA2789 get() = PrinodexStringDelegate.valueForKey("AA2789")
val PrinodexString.AA279 get() = PrinodexStringDelegate.valueForKey("AA279")
val PrinodexString.AA2790 get() = PrinodexStringDelegate.valueForKey("AA2790")
val PrinodexString.AA2791 get() = PrinodexStringDelegate.valueForKey("AA2791")
val PrinodexString.AA2792 get() = PrinodexStringDelegate.valueForKey("AA2792")
val PrinodexString.AA2793 get() = PrinodexStringDelegate.valueForKey("AA2793")
val PrinodexString.AA2794 get() = PrinodexStringDelegate.valueForKey("AA2794")
val PrinodexString.AA2796 get() = PrinodexStringDelegate.valueForKey("AA2796")
val PrinodexString.AA2797 get() = PrinodexStringDelegate.valueForKey("AA2797")
val PrinodexString.AA2798 get() = PrinodexStringDelegate.valueForKey("AA2798")
val PrinodexString.AA28 get() = PrinodexStringDelegate.valueForKey("AA28")
val PrinodexString.AA280 get() = PrinodexStringDelegate.valueForKey("AA280")
val PrinodexString.AA2801 get() = PrinodexStringDelegate.valueForKey("AA2801")
val PrinodexString.AA2802 get() = PrinodexStringDelegate.valueForKey("AA2802")
val PrinodexString.AA2803 get() = PrinodexStringDelegate.valueForKey("AA2803")
val PrinodexString.AA2805 get() = PrinodexStringDelegate.valueForKey("AA2805")
val PrinodexString.AA2806 get() = PrinodexStringDelegate.valueForKey("AA2806")
val PrinodexString.AA2807 get() = PrinodexStringDelegate.valueForKey("AA2807")
val PrinodexString.AA2808 get() = PrinodexStringDelegate.valueForKey("AA2808")
val PrinodexString.AA2809 get() = PrinodexStringDelegate.valueForKey("AA2809")
val PrinodexString.AA281 get() = PrinodexStringDelegate.valueForKey("AA281")
val PrinodexString.AA2810 get() = PrinodexStringDelegate.valueForKey("AA2810")
val PrinodexString.AA2811 get() = PrinodexStringDelegate.valueForKey("AA2811")
val PrinodexString.AA2812 get() = PrinodexStringDelegate.valueForKey("AA2812")
val PrinodexString.AA2813 get() = PrinodexStringDelegate.valueForKey("AA2813")
val PrinodexString.AA2814 get() = PrinodexStringDelegate.valueForKey("AA2814")
val PrinodexString.AA2815 get() = PrinodexStringDelegate.valueForKey("AA2815")
val PrinodexString.AA2816 get() = PrinodexStringDelegate.valueForKey("AA2816")
val PrinodexString.AA2817 get() = PrinodexStringDelegate.valueForKey("AA2817")
val PrinodexString.AA2818 get() = PrinodexStringDelegate.valueForKey("AA2818")
val PrinodexString.AA2819 get() = PrinodexStringDelegate.valueForKey("AA2819")
val PrinodexString.AA282 get() = PrinodexStringDelegate.valueForKey("AA282")
val PrinodexString.AA2820 get() = PrinodexStringDelegate.valueForKey("AA2820")
val PrinodexString.AA2821 get() = PrinodexStringDelegate.valueForKey("AA2821")
val PrinodexString.AA2822 get() = PrinodexStringDelegate.valueForKey("AA2822")
val PrinodexString.AA2823 get() = PrinodexStringDelegate.valueForKey("AA2823")
val PrinodexString.AA2824 get() = PrinodexStringDelegate.valueForKey("AA2824")
val PrinodexString.AA2825 get() = PrinodexStringDelegate.valueForKey("AA2825")
val PrinodexString.AA2826 get() = PrinodexStringDelegate.valueForKey("AA2826")
val PrinodexString.AA2827 get() = PrinodexStringDelegate.valueForKey("AA2827")
val PrinodexString.AA2828 get() = PrinodexStringDelegate.valueForKey("AA2828")
val PrinodexString.AA2829 get() = PrinodexStringDelegate.valueForKey("AA2829")

// Extension properties that look up the values of their keys through PrinodexStringDelegate.

val PrinodexString.AA283: String get() = PrinodexStringDelegate.valueForKey("AA283")

/**
 * Each getter has no backing field, so every read calls valueForKey again and nothing is cached
 * here. The receiver is never used, so any PrinodexString yields the same result for a given key.
 */
val PrinodexString.AA2830: String get() = PrinodexStringDelegate.valueForKey("AA2830")

/**
 * A reference such as PrinodexString::AA2831 is a KProperty1<PrinodexString, String> whose
 * get(receiver) runs this getter. Its name is "AA2831", the same text as the key literal, which
 * gives one way to compare the two.
 */
val PrinodexString.AA2831: String get() = PrinodexStringDelegate.valueForKey("AA2831")

val PrinodexString.AA2832: String get() = PrinodexStringDelegate.valueForKey("AA2832")

val PrinodexString.AA2833: String get() = PrinodexStringDelegate.valueForKey("AA2833")

val PrinodexString.AA2834: String get() = PrinodexStringDelegate.valueForKey("AA2834")

val PrinodexString.AA2835: String get() = PrinodexStringDelegate.valueForKey("AA2835")

val PrinodexString.AA2836: String get() = PrinodexStringDelegate.valueForKey("AA2836")

val PrinodexString.AA2837: String get() = PrinodexStringDelegate.valueForKey("AA2837")

val PrinodexString.AA2838: String get() = PrinodexStringDelegate.valueForKey("AA2838")

val PrinodexString.AA2839: String get() = PrinodexStringDelegate.valueForKey("AA2839")

val PrinodexString.AA284: String get() = PrinodexStringDelegate.valueForKey("AA284")

val PrinodexString.AA2840: String get() = PrinodexStringDelegate.valueForKey("AA2840")

val PrinodexString.AA2841: String get() = PrinodexStringDelegate.valueForKey("AA2841")

val PrinodexString.AA2842: String get() = PrinodexStringDelegate.valueForKey("AA2842")

val PrinodexString.AA2843: String get() = PrinodexStringDelegate.valueForKey("AA2843")

val PrinodexString.AA2844: String get() = PrinodexStringDelegate.valueForKey("AA2844")

val PrinodexString.AA2845: String get() = PrinodexStringDelegate.valueForKey("AA2845")

val PrinodexString.AA2846: String get() = PrinodexStringDelegate.valueForKey("AA2846")

val PrinodexString.AA2847: String get() = PrinodexStringDelegate.valueForKey("AA2847")

val PrinodexString.AA2848: String get() = PrinodexStringDelegate.valueForKey("AA2848")

val PrinodexString.AA2849: String get() = PrinodexStringDelegate.valueForKey("AA2849")

val PrinodexString.AA285: String get() = PrinodexStringDelegate.valueForKey("AA285")

val PrinodexString.AA2850: String get() = PrinodexStringDelegate.valueForKey("AA2850")

val PrinodexString.AA2851: String get() = PrinodexStringDelegate.valueForKey("AA2851")

val PrinodexString.AA2852: String get() = PrinodexStringDelegate.valueForKey("AA2852")

val PrinodexString.AA2853: String get() = PrinodexStringDelegate.valueForKey("AA2853")

val PrinodexString.AA2854: String get() = PrinodexStringDelegate.valueForKey("AA2854")

val PrinodexString.AA2855: String get() = PrinodexStringDelegate.valueForKey("AA2855")

val PrinodexString.AA2856: String get() = PrinodexStringDelegate.valueForKey("AA2856")

val PrinodexString.AA2857: String get() = PrinodexStringDelegate.valueForKey("AA2857")

val PrinodexString.AA2858: String get() = PrinodexStringDelegate.valueForKey("AA2858")

val PrinodexString.AA2859: String get() = PrinodexStringDelegate.valueForKey("AA2859")

val PrinodexString.AA286: String get() = PrinodexStringDelegate.valueForKey("AA286")

val PrinodexString.AA2860: String get() = PrinodexStringDelegate.valueForKey("AA2860")

val PrinodexString.AA2861: String get() = PrinodexStringDelegate.valueForKey("AA2861")

val PrinodexString.AA2862: String get() = PrinodexStringDelegate.valueForKey("AA2862")

val PrinodexString.AA2863: String get() = PrinodexStringDelegate.valueForKey("AA2863")

val PrinodexString.AA2864: String get() = PrinodexStringDelegate.valueForKey("AA2864")

val PrinodexString.AA2865: String get() = PrinodexStringDelegate.valueForKey("AA2865")

val PrinodexString.AA2866: String get() = PrinodexStringDelegate.valueForKey("AA2866")

val PrinodexString.AA2867: String get() = PrinodexStringDelegate.valueForKey("AA2867")

val PrinodexString.AA2868: String get() = PrinodexStringDelegate.valueForKey("AA2868")

val PrinodexString.AA2869: String get() = PrinodexStringDelegate.valueForKey("AA2869")

val PrinodexString.AA287: String get() = PrinodexStringDelegate.valueForKey("AA287")

val PrinodexString.AA2870: String get() = PrinodexStringDelegate.valueForKey("AA2870")

val PrinodexString.AA2871: String get() = PrinodexStringDelegate.valueForKey("AA2871")

val PrinodexString.AA2872: String get() = PrinodexStringDelegate.valueForKey("AA2872")

val PrinodexString.AA2873: String get() = PrinodexStringDelegate.valueForKey("AA2873")

val PrinodexString.AA2874: String get() = PrinodexStringDelegate.valueForKey("AA2874")

val PrinodexString.AA2875: String get() = PrinodexStringDelegate.valueForKey("AA2875")

val PrinodexString.AA2876: String get() = PrinodexStringDelegate.valueForKey("AA2876")

val PrinodexString.AA2877: String get() = PrinodexStringDelegate.valueForKey("AA2877")

val PrinodexString.AA2878: String get() = PrinodexStringDelegate.valueForKey("AA2878")

val PrinodexString.AA2879: String get() = PrinodexStringDelegate.valueForKey("AA2879")

val PrinodexString.AA288: String get() = PrinodexStringDelegate.valueForKey("AA288")

val PrinodexString.AA2880: String get() = PrinodexStringDelegate.valueForKey("AA2880")

val PrinodexString.AA2881: String get() = PrinodexStringDelegate.valueForKey("AA2881")

val PrinodexString.AA2882: String get() = PrinodexStringDelegate.valueForKey("AA2882")

val PrinodexString.AA2883: String get() = PrinodexStringDelegate.valueForKey("AA2883")

val PrinodexString.AA2885: String get() = PrinodexStringDelegate.valueForKey("AA2885")

val PrinodexString.AA2886: String get() = PrinodexStringDelegate.valueForKey("AA2886")

val PrinodexString.AA2887: String get() = PrinodexStringDelegate.valueForKey("AA2887")

val PrinodexString.AA2888: String get() = PrinodexStringDelegate.valueForKey("AA2888")

val PrinodexString.AA2889: String get() = PrinodexStringDelegate.valueForKey("AA2889")

val PrinodexString.AA2890: String get() = PrinodexStringDelegate.valueForKey("AA2890")

val PrinodexString.AA2892: String get() = PrinodexStringDelegate.valueForKey("AA2892")

val PrinodexString.AA2893: String get() = PrinodexStringDelegate.valueForKey("AA2893")

val PrinodexString.AA2894: String get() = PrinodexStringDelegate.valueForKey("AA2894")

val PrinodexString.AA2895: String get() = PrinodexStringDelegate.valueForKey("AA2895")

val PrinodexString.AA2896: String get() = PrinodexStringDelegate.valueForKey("AA2896")

val PrinodexString.AA2897: String get() = PrinodexStringDelegate.valueForKey("AA2897")

val PrinodexString.AA2898: String get() = PrinodexStringDelegate.valueForKey("AA2898")

val PrinodexString.AA2899: String get() = PrinodexStringDelegate.valueForKey("AA2899")

val PrinodexString.AA29: String get() = PrinodexStringDelegate.valueForKey("AA29")

val PrinodexString.AA290: String get() = PrinodexStringDelegate.valueForKey("AA290")

val PrinodexString.AA2900: String get() = PrinodexStringDelegate.valueForKey("AA2900")

val PrinodexString.AA2901: String get() = PrinodexStringDelegate.valueForKey("AA2901")

val PrinodexString.AA2903: String get() = PrinodexStringDelegate.valueForKey("AA2903")

val PrinodexString.AA2904: String get() = PrinodexStringDelegate.valueForKey("AA2904")

val PrinodexString.AA2905: String get() = PrinodexStringDelegate.valueForKey("AA2905")

val PrinodexString.AA2906: String get() = PrinodexStringDelegate.valueForKey("AA2906")

val PrinodexString.AA2907: String get() = PrinodexStringDelegate.valueForKey("AA2907")

val PrinodexString.AA2908: String get() = PrinodexStringDelegate.valueForKey("AA2908")

val PrinodexString.AA2909: String get() = PrinodexStringDelegate.valueForKey("AA2909")

val PrinodexString.AA291: String get() = PrinodexStringDelegate.valueForKey("AA291")

val PrinodexString.AA2910: String get() = PrinodexStringDelegate.valueForKey("AA2910")

val PrinodexString.AA2911: String get() = PrinodexStringDelegate.valueForKey("AA2911")

val PrinodexString.AA2912: String get() = PrinodexStringDelegate.valueForKey("AA2912")

val PrinodexString.AA2913: String get() = PrinodexStringDelegate.valueForKey("AA2913")

val PrinodexString.AA2914: String get() = PrinodexStringDelegate.valueForKey("AA2914")

val PrinodexString.AA2915: String get() = PrinodexStringDelegate.valueForKey("AA2915")

val PrinodexString.AA2916: String get() = PrinodexStringDelegate.valueForKey("AA2916")

val PrinodexString.AA2917: String get() = PrinodexStringDelegate.valueForKey("AA2917")

val PrinodexString.AA2918: String get() = PrinodexStringDelegate.valueForKey("AA2918")

val PrinodexString.AA2919: String get() = PrinodexStringDelegate.valueForKey("AA2919")

val PrinodexString.AA292: String get() = PrinodexStringDelegate.valueForKey("AA292")

val PrinodexString.AA2920: String get() = PrinodexStringDelegate.valueForKey("AA2920")

val PrinodexString.AA2921: String get() = PrinodexStringDelegate.valueForKey("AA2921")

val PrinodexString.AA2922: String get() = PrinodexStringDelegate.valueForKey("AA2922")

val PrinodexString.AA2923: String get() = PrinodexStringDelegate.valueForKey("AA2923")

val PrinodexString.AA2924: String get() = PrinodexStringDelegate.valueForKey("AA2924")

val PrinodexString.AA2925: String get() = PrinodexStringDelegate.valueForKey("AA2925")

val PrinodexString.AA2926: String get() = PrinodexStringDelegate.valueForKey("AA2926")

val PrinodexString.AA2927: String get() = PrinodexStringDelegate.valueForKey("AA2927")

val PrinodexString.AA2928: String get() = PrinodexStringDelegate.valueForKey("AA2928")

val PrinodexString.AA2929: String get() = PrinodexStringDelegate.valueForKey("AA2929")

val PrinodexString.AA293: String get() = PrinodexStringDelegate.valueForKey("AA293")

val PrinodexString.AA2930: String get() = PrinodexStringDelegate.valueForKey("AA2930")

val PrinodexString.AA2931: String get() = PrinodexStringDelegate.valueForKey("AA2931")

val PrinodexString.AA2932: String get() = PrinodexStringDelegate.valueForKey("AA2932")

val PrinodexString.AA2933: String get() = PrinodexStringDelegate.valueForKey("AA2933")

val PrinodexString.AA2934: String get() = PrinodexStringDelegate.valueForKey("AA2934")

val PrinodexString.AA2935: String get() = PrinodexStringDelegate.valueForKey("AA2935")

val PrinodexString.AA2936: String get() = PrinodexStringDelegate.valueForKey("AA2936")

val PrinodexString.AA2937: String get() = PrinodexStringDelegate.valueForKey("AA2937")

val PrinodexString.AA2938: String get() = PrinodexStringDelegate.valueForKey("AA2938")

val PrinodexString.AA2939: String get() = PrinodexStringDelegate.valueForKey("AA2939")

val PrinodexString.AA294: String get() = PrinodexStringDelegate.valueForKey("AA294")

val PrinodexString.AA2940: String get() = PrinodexStringDelegate.valueForKey("AA2940")

val PrinodexString.AA2941: String get() = PrinodexStringDelegate.valueForKey("AA2941")

val PrinodexString.AA2942: String get() = PrinodexStringDelegate.valueForKey("AA2942")

val PrinodexString.AA2943: String get() = PrinodexStringDelegate.valueForKey("AA2943")

val PrinodexString.AA2944: String get() = PrinodexStringDelegate.valueForKey("AA2944")

val PrinodexString.AA2946: String get() = PrinodexStringDelegate.valueForKey("AA2946")

val PrinodexString.AA2947: String get() = PrinodexStringDelegate.valueForKey("AA2947")

val PrinodexString.AA2948: String get() = PrinodexStringDelegate.valueForKey("AA2948")

val PrinodexString.AA2949: String get() = PrinodexStringDelegate.valueForKey("AA2949")

val PrinodexString.AA295: String get() = PrinodexStringDelegate.valueForKey("AA295")

val PrinodexString.AA2950: String get() = PrinodexStringDelegate.valueForKey("AA2950")

val PrinodexString.AA2951: String get() = PrinodexStringDelegate.valueForKey("AA2951")

val PrinodexString.AA2952: String get() = PrinodexStringDelegate.valueForKey("AA2952")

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
 * AA3 comes after AA2999 because the third characters are '2' and '3'. It comes before AA300,
 * which it prefixes.
 */
val PrinodexString.AA3: String
    get() = PrinodexStringDelegate.valueForKey("AA3")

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

/**
 * Each property has a getter and no backing field, so every read calls
 * PrinodexStringDelegate.valueForKey again and nothing is cached. Two reads of the same property can
 * therefore differ if the delegate's answer for that key changes between them. The key literal
 * always matches the property name exactly. If a property is renamed, its key string must stay the
 * same, or the property will look up a different entry. The declared type is a non-null String, so
 * callers get the delegate's result unchanged.
 */
val PrinodexString.AA551: String get() =PrinodexStringDelegate.valueForKey("AA551")

/**
 * The missing space after = is layout only. The getter compiles the same as in the other runs.
 */
val PrinodexString.AA552: String get() =PrinodexStringDelegate.valueForKey("AA552")

val PrinodexString.AA554: String get() =PrinodexStringDelegate.valueForKey("AA554")

val PrinodexString.AA555: String get() =PrinodexStringDelegate.valueForKey("AA555")

val PrinodexString.AA556: String get() =PrinodexStringDelegate.valueForKey("AA556")

val PrinodexString.AA557: String get() =PrinodexStringDelegate.valueForKey("AA557")

val PrinodexString.AA558: String get() =PrinodexStringDelegate.valueForKey("AA558")

val PrinodexString.AA559: String get() =PrinodexStringDelegate.valueForKey("AA559")

val PrinodexString.AA56: String get() =PrinodexStringDelegate.valueForKey("AA56")

val PrinodexString.AA560: String get() =PrinodexStringDelegate.valueForKey("AA560")

val PrinodexString.AA561: String get() =PrinodexStringDelegate.valueForKey("AA561")

val PrinodexString.AA562: String get() =PrinodexStringDelegate.valueForKey("AA562")

val PrinodexString.AA563: String get() =PrinodexStringDelegate.valueForKey("AA563")

val PrinodexString.AA565: String get() =PrinodexStringDelegate.valueForKey("AA565")

val PrinodexString.AA566: String get() =PrinodexStringDelegate.valueForKey("AA566")

val PrinodexString.AA567: String get() =PrinodexStringDelegate.valueForKey("AA567")

val PrinodexString.AA568: String get() =PrinodexStringDelegate.valueForKey("AA568")

val PrinodexString.AA569: String get() =PrinodexStringDelegate.valueForKey("AA569")

val PrinodexString.AA57: String get() =PrinodexStringDelegate.valueForKey("AA57")

val PrinodexString.AA570: String get() =PrinodexStringDelegate.valueForKey("AA570")

val PrinodexString.AA571: String get() =PrinodexStringDelegate.valueForKey("AA571")

val PrinodexString.AA572: String get() =PrinodexStringDelegate.valueForKey("AA572")

val PrinodexString.AA573: String get() =PrinodexStringDelegate.valueForKey("AA573")

val PrinodexString.AA574: String get() =PrinodexStringDelegate.valueForKey("AA574")

val PrinodexString.AA575: String get() =PrinodexStringDelegate.valueForKey("AA575")

val PrinodexString.AA576: String get() =PrinodexStringDelegate.valueForKey("AA576")

val PrinodexString.AA577: String get() =PrinodexStringDelegate.valueForKey("AA577")

val PrinodexString.AA578: String get() =PrinodexStringDelegate.valueForKey("AA578")

val PrinodexString.AA58: String get() =PrinodexStringDelegate.valueForKey("AA58")

val PrinodexString.AA580: String get() =PrinodexStringDelegate.valueForKey("AA580")

val PrinodexString.AA581: String get() =PrinodexStringDelegate.valueForKey("AA581")

val PrinodexString.AA59: String get() =PrinodexStringDelegate.valueForKey("AA59")

val PrinodexString.AA591: String get() =PrinodexStringDelegate.valueForKey("AA591")

val PrinodexString.AA592: String get() =PrinodexStringDelegate.valueForKey("AA592")

val PrinodexString.AA593: String get() =PrinodexStringDelegate.valueForKey("AA593")

val PrinodexString.AA594: String get() =PrinodexStringDelegate.valueForKey("AA594")

val PrinodexString.AA595: String get() =PrinodexStringDelegate.valueForKey("AA595")

/**
 * AA6 follows AA595 at the third character ('5' against '6') and precedes AA60, which begins with
 * it.
 */
val PrinodexString.AA6: String get() =PrinodexStringDelegate.valueForKey("AA6")

val PrinodexString.AA60: String get() =PrinodexStringDelegate.valueForKey("AA60")

val PrinodexString.AA600: String get() =PrinodexStringDelegate.valueForKey("AA600")

val PrinodexString.AA601: String get() =PrinodexStringDelegate.valueForKey("AA601")

val PrinodexString.AA602: String get() =PrinodexStringDelegate.valueForKey("AA602")

val PrinodexString.AA603: String get() =PrinodexStringDelegate.valueForKey("AA603")

val PrinodexString.AA604: String get() =PrinodexStringDelegate.valueForKey("AA604")

val PrinodexString.AA608: String get() =PrinodexStringDelegate.valueForKey("AA608")

val PrinodexString.AA610: String get() =PrinodexStringDelegate.valueForKey("AA610")

val PrinodexString.AA611: String get() =PrinodexStringDelegate.valueForKey("AA611")

val PrinodexString.AA612: String get() =PrinodexStringDelegate.valueForKey("AA612")

val PrinodexString.AA613: String get() =PrinodexStringDelegate.valueForKey("AA613")

val PrinodexString.AA614: String get() =PrinodexStringDelegate.valueForKey("AA614")

val PrinodexString.AA615: String get() =PrinodexStringDelegate.valueForKey("AA615")

val PrinodexString.AA616: String get() =PrinodexStringDelegate.valueForKey("AA616")

val PrinodexString.AA617: String get() =PrinodexStringDelegate.valueForKey("AA617")

val PrinodexString.AA618: String get() =PrinodexStringDelegate.valueForKey("AA618")

val PrinodexString.AA619: String get() =PrinodexStringDelegate.valueForKey("AA619")

val PrinodexString.AA62: String get() =PrinodexStringDelegate.valueForKey("AA62")

val PrinodexString.AA620: String get() =PrinodexStringDelegate.valueForKey("AA620")

val PrinodexString.AA621: String get() =PrinodexStringDelegate.valueForKey("AA621")

val PrinodexString.AA622: String get() =PrinodexStringDelegate.valueForKey("AA622")

val PrinodexString.AA623: String get() =PrinodexStringDelegate.valueForKey("AA623")

val PrinodexString.AA624: String get() =PrinodexStringDelegate.valueForKey("AA624")

val PrinodexString.AA625: String get() =PrinodexStringDelegate.valueForKey("AA625")

val PrinodexString.AA627: String get() =PrinodexStringDelegate.valueForKey("AA627")

val PrinodexString.AA638: String get() =PrinodexStringDelegate.valueForKey("AA638")

val PrinodexString.AA639: String get() =PrinodexStringDelegate.valueForKey("AA639")

val PrinodexString.AA64: String get() =PrinodexStringDelegate.valueForKey("AA64")

val PrinodexString.AA640: String get() =PrinodexStringDelegate.valueForKey("AA640")

val PrinodexString.AA642: String get() =PrinodexStringDelegate.valueForKey("AA642")

val PrinodexString.AA65: String get() =PrinodexStringDelegate.valueForKey("AA65")

val PrinodexString.AA66: String get() =PrinodexStringDelegate.valueForKey("AA66")

val PrinodexString.AA664: String get() =PrinodexStringDelegate.valueForKey("AA664")

val PrinodexString.AA665: String get() =PrinodexStringDelegate.valueForKey("AA665")

val PrinodexString.AA666: String get() =PrinodexStringDelegate.valueForKey("AA666")

val PrinodexString.AA667: String get() =PrinodexStringDelegate.valueForKey("AA667")

val PrinodexString.AA677: String get() =PrinodexStringDelegate.valueForKey("AA677")

/**
 * AA7 sorts after AA677 and before AA70, for the same reason: third characters first, then the
 * prefix rule.
 */
val PrinodexString.AA7: String get() =PrinodexStringDelegate.valueForKey("AA7")

val PrinodexString.AA70: String get() =PrinodexStringDelegate.valueForKey("AA70")

val PrinodexString.AA703: String get() =PrinodexStringDelegate.valueForKey("AA703")

val PrinodexString.AA704: String get() =PrinodexStringDelegate.valueForKey("AA704")

val PrinodexString.AA708: String get() =PrinodexStringDelegate.valueForKey("AA708")

val PrinodexString.AA71: String get() =PrinodexStringDelegate.valueForKey("AA71")

val PrinodexString.AA711: String get() =PrinodexStringDelegate.valueForKey("AA711")

val PrinodexString.AA712: String get() =PrinodexStringDelegate.valueForKey("AA712")

val PrinodexString.AA713: String get() =PrinodexStringDelegate.valueForKey("AA713")

val PrinodexString.AA714: String get() =PrinodexStringDelegate.valueForKey("AA714")

val PrinodexString.AA715: String get() =PrinodexStringDelegate.valueForKey("AA715")

val PrinodexString.AA719: String get() =PrinodexStringDelegate.valueForKey("AA719")

val PrinodexString.AA72: String get() =PrinodexStringDelegate.valueForKey("AA72")

val PrinodexString.AA721: String get() =PrinodexStringDelegate.valueForKey("AA721")

val PrinodexString.AA73: String get() =PrinodexStringDelegate.valueForKey("AA73")

val PrinodexString.AA731: String get() =PrinodexStringDelegate.valueForKey("AA731")

val PrinodexString.AA732: String get() =PrinodexStringDelegate.valueForKey("AA732")

val PrinodexString.AA733: String get() =PrinodexStringDelegate.valueForKey("AA733")

val PrinodexString.AA734: String get() =PrinodexStringDelegate.valueForKey("AA734")

val PrinodexString.AA735: String get() =PrinodexStringDelegate.valueForKey("AA735")

val PrinodexString.AA736: String get() =PrinodexStringDelegate.valueForKey("AA736")

val PrinodexString.AA737: String get() =PrinodexStringDelegate.valueForKey("AA737")

val PrinodexString.AA738: String get() =PrinodexStringDelegate.valueForKey("AA738")

val PrinodexString.AA739: String get() =PrinodexStringDelegate.valueForKey("AA739")

val PrinodexString.AA74: String get() =PrinodexStringDelegate.valueForKey("AA74")

val PrinodexString.AA740: String get() =PrinodexStringDelegate.valueForKey("AA740")

val PrinodexString.AA741: String get() =PrinodexStringDelegate.valueForKey("AA741")

val PrinodexString.AA744: String get() =PrinodexStringDelegate.valueForKey("AA744")

val PrinodexString.AA745: String get() =PrinodexStringDelegate.valueForKey("AA745")

val PrinodexString.AA746: String get() =PrinodexStringDelegate.valueForKey("AA746")

val PrinodexString.AA747: String get() =PrinodexStringDelegate.valueForKey("AA747")

val PrinodexString.AA748: String get() =PrinodexStringDelegate.valueForKey("AA748")

val PrinodexString.AA749: String get() =PrinodexStringDelegate.valueForKey("AA749")

val PrinodexString.AA75: String get() =PrinodexStringDelegate.valueForKey("AA75")

val PrinodexString.AA750: String get() =PrinodexStringDelegate.valueForKey("AA750")

val PrinodexString.AA753: String get() =PrinodexStringDelegate.valueForKey("AA753")

val PrinodexString.AA754: String get() =PrinodexStringDelegate.valueForKey("AA754")

val PrinodexString.AA758: String get() =PrinodexStringDelegate.valueForKey("AA758")

val PrinodexString.AA759: String get() =PrinodexStringDelegate.valueForKey("AA759")

val PrinodexString.AA76: String get() =PrinodexStringDelegate.valueForKey("AA76")

val PrinodexString.AA760: String get() =PrinodexStringDelegate.valueForKey("AA760")

val PrinodexString.AA762: String get() =PrinodexStringDelegate.valueForKey("AA762")

val PrinodexString.AA763: String get() =PrinodexStringDelegate.valueForKey("AA763")

val PrinodexString.AA764: String get() =PrinodexStringDelegate.valueForKey("AA764")

val PrinodexString.AA767: String get() =PrinodexStringDelegate.valueForKey("AA767")

val PrinodexString.AA768: String get() =PrinodexStringDelegate.valueForKey("AA768")

val PrinodexString.AA769: String get() =PrinodexStringDelegate.valueForKey("AA769")

val PrinodexString.AA77: String get() =PrinodexStringDelegate.valueForKey("AA77")

val PrinodexString.AA770: String get() =PrinodexStringDelegate.valueForKey("AA770")

val PrinodexString.AA776: String get() =PrinodexStringDelegate.valueForKey("AA776")

val PrinodexString.AA779: String get() =PrinodexStringDelegate.valueForKey("AA779")

val PrinodexString.AA78: String get() =PrinodexStringDelegate.valueForKey("AA78")

val PrinodexString.AA785: String get() =PrinodexStringDelegate.valueForKey("AA785")

val PrinodexString.AA79: String get() =PrinodexStringDelegate.valueForKey("AA79")

val PrinodexString.AA790: String get() =PrinodexStringDelegate.valueForKey("AA790")

val PrinodexString.AA792: String get() =PrinodexStringDelegate.valueForKey("AA792")

val PrinodexString.AA793: String get() =PrinodexStringDelegate.valueForKey("AA793")

val PrinodexString.AA794: String get() =PrinodexStringDelegate.valueForKey("AA794")

val PrinodexString.AA795: String get() =PrinodexStringDelegate.valueForKey("AA795")

val PrinodexString.AA796: String get() =PrinodexStringDelegate.valueForKey("AA796")

/**
 * Each accessor passes its own name as the lookup key. Renaming a property without changing its
 * string literal, or the reverse, silently points it at a different entry. The receiver is never
 * read, so every PrinodexString instance yields the same text for a given key. There is no backing
 * field: the delegate is queried on every read and nothing is stored here. A caller that needs one
 * stable value across several reads must keep its own copy. The declared type is non-null String,
 * so callers do not null-check the result. Two extension properties with the same name on
 * PrinodexString in this package would clash at compile time, so each name can appear only once.
 */
public val PrinodexString.AA1190: String
  get() = PrinodexStringDelegate.valueForKey("AA1190")

public val PrinodexString.AA1191: String
  get() = PrinodexStringDelegate.valueForKey("AA1191")

public val PrinodexString.AA1193: String
  get() = PrinodexStringDelegate.valueForKey("AA1193")

public val PrinodexString.AA1195: String
  get() = PrinodexStringDelegate.valueForKey("AA1195")

public val PrinodexString.AA1196: String
  get() = PrinodexStringDelegate.valueForKey("AA1196")

public val PrinodexString.AA1197: String
  get() = PrinodexStringDelegate.valueForKey("AA1197")

public val PrinodexString.AA1198: String
  get() = PrinodexStringDelegate.valueForKey("AA1198")

public val PrinodexString.AA1199: String
  get() = PrinodexStringDelegate.valueForKey("AA1199")

/**
 * AA120 follows AA1199 because the fourth characters are '1' and '2'. AA1200 comes next, since it
 * begins with "AA120".
 */
public val PrinodexString.AA120: String
  get() = PrinodexStringDelegate.valueForKey("AA120")

public val PrinodexString.AA1200: String
  get() = PrinodexStringDelegate.valueForKey("AA1200")

public val PrinodexString.AA1201: String
  get() = PrinodexStringDelegate.valueForKey("AA1201")

public val PrinodexString.AA1202: String
  get() = PrinodexStringDelegate.valueForKey("AA1202")

public val PrinodexString.AA1203: String
  get() = PrinodexStringDelegate.valueForKey("AA1203")

public val PrinodexString.AA1204: String
  get() = PrinodexStringDelegate.valueForKey("AA1204")

public val PrinodexString.AA1206: String
  get() = PrinodexStringDelegate.valueForKey("AA1206")

public val PrinodexString.AA1207: String
  get() = PrinodexStringDelegate.valueForKey("AA1207")

public val PrinodexString.AA1208: String
  get() = PrinodexStringDelegate.valueForKey("AA1208")

public val PrinodexString.AA121: String
  get() = PrinodexStringDelegate.valueForKey("AA121")

public val PrinodexString.AA1210: String
  get() = PrinodexStringDelegate.valueForKey("AA1210")

public val PrinodexString.AA1211: String
  get() = PrinodexStringDelegate.valueForKey("AA1211")

public val PrinodexString.AA1212: String
  get() = PrinodexStringDelegate.valueForKey("AA1212")

public val PrinodexString.AA1213: String
  get() = PrinodexStringDelegate.valueForKey("AA1213")

public val PrinodexString.AA1214: String
  get() = PrinodexStringDelegate.valueForKey("AA1214")

public val PrinodexString.AA1215: String
  get() = PrinodexStringDelegate.valueForKey("AA1215")

public val PrinodexString.AA1216: String
  get() = PrinodexStringDelegate.valueForKey("AA1216")

public val PrinodexString.AA1217: String
  get() = PrinodexStringDelegate.valueForKey("AA1217")

public val PrinodexString.AA122: String
  get() = PrinodexStringDelegate.valueForKey("AA122")

public val PrinodexString.AA1224: String
  get() = PrinodexStringDelegate.valueForKey("AA1224")

public val PrinodexString.AA1225: String
  get() = PrinodexStringDelegate.valueForKey("AA1225")

public val PrinodexString.AA1226: String
  get() = PrinodexStringDelegate.valueForKey("AA1226")

public val PrinodexString.AA1229: String
  get() = PrinodexStringDelegate.valueForKey("AA1229")

public val PrinodexString.AA123: String
  get() = PrinodexStringDelegate.valueForKey("AA123")

public val PrinodexString.AA124: String
  get() = PrinodexStringDelegate.valueForKey("AA124")

public val PrinodexString.AA1248: String
  get() = PrinodexStringDelegate.valueForKey("AA1248")

public val PrinodexString.AA1249: String
  get() = PrinodexStringDelegate.valueForKey("AA1249")

public val PrinodexString.AA125: String
  get() = PrinodexStringDelegate.valueForKey("AA125")

public val PrinodexString.AA1250: String
  get() = PrinodexStringDelegate.valueForKey("AA1250")

public val PrinodexString.AA1251: String
  get() = PrinodexStringDelegate.valueForKey("AA1251")

public val PrinodexString.AA1252: String
  get() = PrinodexStringDelegate.valueForKey("AA1252")

public val PrinodexString.AA1253: String
  get() = PrinodexStringDelegate.valueForKey("AA1253")

public val PrinodexString.AA1255: String
  get() = PrinodexStringDelegate.valueForKey("AA1255")

public val PrinodexString.AA1256: String
  get() = PrinodexStringDelegate.valueForKey("AA1256")

public val PrinodexString.AA1258: String
  get() = PrinodexStringDelegate.valueForKey("AA1258")

public val PrinodexString.AA126: String
  get() = PrinodexStringDelegate.valueForKey("AA126")

public val PrinodexString.AA1264: String
  get() = PrinodexStringDelegate.valueForKey("AA1264")

public val PrinodexString.AA1266: String
  get() = PrinodexStringDelegate.valueForKey("AA1266")

public val PrinodexString.AA1267: String
  get() = PrinodexStringDelegate.valueForKey("AA1267")

public val PrinodexString.AA1268: String
  get() = PrinodexStringDelegate.valueForKey("AA1268")

public val PrinodexString.AA127: String
  get() = PrinodexStringDelegate.valueForKey("AA127")

public val PrinodexString.AA1270: String
  get() = PrinodexStringDelegate.valueForKey("AA1270")

public val PrinodexString.AA1271: String
  get() = PrinodexStringDelegate.valueForKey("AA1271")

public val PrinodexString.AA1274: String
  get() = PrinodexStringDelegate.valueForKey("AA1274")

public val PrinodexString.AA1276: String
  get() = PrinodexStringDelegate.valueForKey("AA1276")

public val PrinodexString.AA1277: String
  get() = PrinodexStringDelegate.valueForKey("AA1277")

public val PrinodexString.AA1278: String
  get() = PrinodexStringDelegate.valueForKey("AA1278")

public val PrinodexString.AA1279: String
  get() = PrinodexStringDelegate.valueForKey("AA1279")

public val PrinodexString.AA128: String
  get() = PrinodexStringDelegate.valueForKey("AA128")

public val PrinodexString.AA1281: String
  get() = PrinodexStringDelegate.valueForKey("AA1281")

public val PrinodexString.AA1282: String
  get() = PrinodexStringDelegate.valueForKey("AA1282")

public val PrinodexString.AA1284: String
  get() = PrinodexStringDelegate.valueForKey("AA1284")

public val PrinodexString.AA1285: String
  get() = PrinodexStringDelegate.valueForKey("AA1285")

public val PrinodexString.AA1286: String
  get() = PrinodexStringDelegate.valueForKey("AA1286")

public val PrinodexString.AA1287: String
  get() = PrinodexStringDelegate.valueForKey("AA1287")

public val PrinodexString.AA1288: String
  get() = PrinodexStringDelegate.valueForKey("AA1288")

public val PrinodexString.AA1289: String
  get() = PrinodexStringDelegate.valueForKey("AA1289")

public val PrinodexString.AA1290: String
  get() = PrinodexStringDelegate.valueForKey("AA1290")

public val PrinodexString.AA1291: String
  get() = PrinodexStringDelegate.valueForKey("AA1291")

public val PrinodexString.AA1292: String
  get() = PrinodexStringDelegate.valueForKey("AA1292")

public val PrinodexString.AA1293: String
  get() = PrinodexStringDelegate.valueForKey("AA1293")

public val PrinodexString.AA1294: String
  get() = PrinodexStringDelegate.valueForKey("AA1294")

public val PrinodexString.AA1295: String
  get() = PrinodexStringDelegate.valueForKey("AA1295")

public val PrinodexString.AA1296: String
  get() = PrinodexStringDelegate.valueForKey("AA1296")

public val PrinodexString.AA1297: String
  get() = PrinodexStringDelegate.valueForKey("AA1297")

public val PrinodexString.AA1299: String
  get() = PrinodexStringDelegate.valueForKey("AA1299")

public val PrinodexString.AA1300: String
  get() = PrinodexStringDelegate.valueForKey("AA1300")

public val PrinodexString.AA1301: String
  get() = PrinodexStringDelegate.valueForKey("AA1301")

public val PrinodexString.AA1302: String
  get() = PrinodexStringDelegate.valueForKey("AA1302")

public val PrinodexString.AA1303: String
  get() = PrinodexStringDelegate.valueForKey("AA1303")

public val PrinodexString.AA1304: String
  get() = PrinodexStringDelegate.valueForKey("AA1304")

public val PrinodexString.AA1305: String
  get() = PrinodexStringDelegate.valueForKey("AA1305")

public val PrinodexString.AA1306: String
  get() = PrinodexStringDelegate.valueForKey("AA1306")

public val PrinodexString.AA1307: String
  get() = PrinodexStringDelegate.valueForKey("AA1307")

/**
 * AA131 follows AA1307 because the fifth characters are '0' and '1'. It precedes AA1310, which it
 * prefixes.
 */
public val PrinodexString.AA131: String
  get() = PrinodexStringDelegate.valueForKey("AA131")

public val PrinodexString.AA1310: String
  get() = PrinodexStringDelegate.valueForKey("AA1310")

public val PrinodexString.AA1311: String
  get() = PrinodexStringDelegate.valueForKey("AA1311")

public val PrinodexString.AA1312: String
  get() = PrinodexStringDelegate.valueForKey("AA1312")

public val PrinodexString.AA1313: String
  get() = PrinodexStringDelegate.valueForKey("AA1313")

public val PrinodexString.AA1314: String
  get() = PrinodexStringDelegate.valueForKey("AA1314")

public val PrinodexString.AA1315: String
  get() = PrinodexStringDelegate.valueForKey("AA1315")

public val PrinodexString.AA1316: String
  get() = PrinodexStringDelegate.valueForKey("AA1316")

public val PrinodexString.AA1317: String
  get() = PrinodexStringDelegate.valueForKey("AA1317")

public val PrinodexString.AA1318: String
  get() = PrinodexStringDelegate.valueForKey("AA1318")

public val PrinodexString.AA1319: String
  get() = PrinodexStringDelegate.valueForKey("AA1319")

public val PrinodexString.AA132: String
  get() = PrinodexStringDelegate.valueForKey("AA132")

public val PrinodexString.AA1320: String
  get() = PrinodexStringDelegate.valueForKey("AA1320")

public val PrinodexString.AA1321: String
  get() = PrinodexStringDelegate.valueForKey("AA1321")

public val PrinodexString.AA1322: String
  get() = PrinodexStringDelegate.valueForKey("AA1322")

public val PrinodexString.AA1327: String
  get() = PrinodexStringDelegate.valueForKey("AA1327")

public val PrinodexString.AA133: String
  get() = PrinodexStringDelegate.valueForKey("AA133")

public val PrinodexString.AA1331: String
  get() = PrinodexStringDelegate.valueForKey("AA1331")

public val PrinodexString.AA134: String
  get() = PrinodexStringDelegate.valueForKey("AA134")

public val PrinodexString.AA1342: String
  get() = PrinodexStringDelegate.valueForKey("AA1342")

public val PrinodexString.AA1343: String
  get() = PrinodexStringDelegate.valueForKey("AA1343")

public val PrinodexString.AA1349: String
  get() = PrinodexStringDelegate.valueForKey("AA1349")

public val PrinodexString.AA135: String
  get() = PrinodexStringDelegate.valueForKey("AA135")

public val PrinodexString.AA1354: String
  get() = PrinodexStringDelegate.valueForKey("AA1354")

public val PrinodexString.AA1355: String
  get() = PrinodexStringDelegate.valueForKey("AA1355")

public val PrinodexString.AA1356: String
  get() = PrinodexStringDelegate.valueForKey("AA1356")

public val PrinodexString.AA1358: String
  get() = PrinodexStringDelegate.valueForKey("AA1358")

public val PrinodexString.AA1359: String
  get() = PrinodexStringDelegate.valueForKey("AA1359")

public val PrinodexString.AA136: String
  get() = PrinodexStringDelegate.valueForKey("AA136")

public val PrinodexString.AA1361: String
  get() = PrinodexStringDelegate.valueForKey("AA1361")

public val PrinodexString.AA1363: String
  get() = PrinodexStringDelegate.valueForKey("AA1363")

public val PrinodexString.AA1364: String
  get() = PrinodexStringDelegate.valueForKey("AA1364")

public val PrinodexString.AA1365: String
  get() = PrinodexStringDelegate.valueForKey("AA1365")

public val PrinodexString.AA1366: String
  get() = PrinodexStringDelegate.valueForKey("AA1366")

public val PrinodexString.AA1368: String
  get() = PrinodexStringDelegate.valueForKey("AA1368")

public val PrinodexString.AA137: String
  get() = PrinodexStringDelegate.valueForKey("AA137")

public val PrinodexString.AA1372: String
  get() = PrinodexStringDelegate.valueForKey("AA1372")

public val PrinodexString.AA1375: String
  get() = PrinodexStringDelegate.valueForKey("AA1375")

public val PrinodexString.AA138: String
  get() = PrinodexStringDelegate.valueForKey("AA138")

public val PrinodexString.AA1381: String
  get() = PrinodexStringDelegate.valueForKey("AA1381")

public val PrinodexString.AA1382: String
  get() = PrinodexStringDelegate.valueForKey("AA1382")

public val PrinodexString.AA1383: String
  get() = PrinodexStringDelegate.valueForKey("AA1383")

public val PrinodexString.AA1384: String
  get() = PrinodexStringDelegate.valueForKey("AA1384")

public val PrinodexString.AA1385: String
  get() = PrinodexStringDelegate.valueForKey("AA1385")

public val PrinodexString.AA1386: String
  get() = PrinodexStringDelegate.valueForKey("AA1386")

public val PrinodexString.AA1387: String
  get() = PrinodexStringDelegate.valueForKey("AA1387")

public val PrinodexString.AA1388: String
  get() = PrinodexStringDelegate.valueForKey("AA1388")

public val PrinodexString.AA1389: String
  get() = PrinodexStringDelegate.valueForKey("AA1389")

/**
 * AA139 comes after AA1389 because the fifth characters are '8' and '9'. It comes before AA1390,
 * which extends it and closes this run.
 */
public val PrinodexString.AA139: String
  get() = PrinodexStringDelegate.valueForKey("AA139")

public val PrinodexString.AA1390: String
  get() = PrinodexStringDelegate.valueForKey("AA1390")
