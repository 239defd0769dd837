package com.prinodex.kmpbase.resource.text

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
 * Entries are ordered by comparing names as text, not as numbers. That is why AA120 comes after
 * AA1199 instead of before AA1190: at the fifth character, '2' sorts after '1'. AA120 also comes
 * before AA1200 because it is a prefix of it. A new key belongs at its character-by-character
 * position. For example, AA1205 would sit between AA1204 and AA1206.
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

/**
 * Under the same text ordering, AA121 follows AA1208 because '0' sorts before '1' at the fifth
 * character. It precedes AA1210 because it is a prefix of that name.
 */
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
 * AA131 sits after AA1307 and before AA1310 for the same reason as AA121 above.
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
 * AA139 sorts between AA1389 and AA1390: it wins over AA1389 at the fifth character and is a
 * prefix of AA1390.
 */
public val PrinodexString.AA139: String
  get() = PrinodexStringDelegate.valueForKey("AA139")

public val PrinodexString.AA1390: String
  get() = PrinodexStringDelegate.valueForKey("AA1390")
