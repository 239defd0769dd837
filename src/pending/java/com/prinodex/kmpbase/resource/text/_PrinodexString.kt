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

val PrinodexString.AA1002: String
    get() = PrinodexStringDelegate.valueForKey("AA1002")

/**
 * The literal passed to valueForKey decides which text is returned, not the property name.
 * Renaming a property leaves its lookup unchanged, and editing only the literal makes the name and
 * key disagree. Keep the two identical whenever an entry is added or changed.
 */
val PrinodexString.AA1003: String
    get() = PrinodexStringDelegate.valueForKey("AA1003")

val PrinodexString.AA1005: String
    get() = PrinodexStringDelegate.valueForKey("AA1005")

val PrinodexString.AA1006: String
    get() = PrinodexStringDelegate.valueForKey("AA1006")

/**
 * Entries are ordered by comparing keys as strings, character by character, not by their numeric
 * suffix. That is why AA101 follows AA1006 and AA1010 follows AA101. Insert new entries at their
 * string-sorted position so this order stays consistent.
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

/**
 * The same string ordering places AA102 after AA1027-style keys would suggest otherwise
 * numerically. For example, "AA1021" sorts after "AA102" because the longer string shares the
 * whole shorter prefix.
 */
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
 * AA11 sorts after AA1099 because, at the fourth character, '1' is greater than '0'. It sorts
 * before AA110 because "AA11" is a prefix of "AA110".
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
