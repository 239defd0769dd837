package com.prinodex.kmpbase.resource.text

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
 * The string literal must equal the property name. If a property is renamed without its literal,
 * or a literal is edited alone, the accessor silently reads another key's text, and the compiler
 * reports nothing.
 */
val PrinodexString.AA1393: String
  get()  = PrinodexStringDelegate.valueForKey("AA1393")

/**
 * The declared type is non-null String, so callers need no null check. Whatever happens for a key
 * with no entry is decided inside valueForKey, not here.
 */
val PrinodexString.AA1395: String
  get()  = PrinodexStringDelegate.valueForKey("AA1395")

val PrinodexString.AA1397: String
  get()  = PrinodexStringDelegate.valueForKey("AA1397")

val PrinodexString.AA1398: String
  get()  = PrinodexStringDelegate.valueForKey("AA1398")

val PrinodexString.AA1399: String
  get()  = PrinodexStringDelegate.valueForKey("AA1399")

/**
 * Entries are sorted by key as text, not by number. That is why AA14 follows AA1399 and comes
 * before AA140 and AA1400. Insert new keys by the same text order so the file stays in one
 * sequence.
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

/**
 * The same text order puts AA15 after AA1499 and before AA150 and AA1500.
 */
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
 * AA16 sits between AA1599 and AA160 for the same reason.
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

val PrinodexString.AA1623: String
  get()  = PrinodexStringDelegate.valueForKey("AA1623")
