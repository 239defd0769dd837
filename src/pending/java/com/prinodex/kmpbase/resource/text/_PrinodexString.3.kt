package com.prinodex.kmpbase.resource.text

// Extension properties on PrinodexString, each returning the string that
// PrinodexStringDelegate holds for its key.
val PrinodexString.AA1624: String get() = PrinodexStringDelegate.valueForKey("AA1624")

/**
 * The property name and the quoted key are written separately and nothing ties them together. A
 * typo in the literal still compiles and silently reads another key's text, so change both
 * together.
 */
val PrinodexString.AA1625: String get() = PrinodexStringDelegate.valueForKey("AA1625")

/**
 * The receiver is never read in the getter, so every PrinodexString instance yields the same text
 * for a given key. Only the key literal decides the result.
 */
val PrinodexString.AA1626: String get() = PrinodexStringDelegate.valueForKey("AA1626")

val PrinodexString.AA1627: String get() = PrinodexStringDelegate.valueForKey("AA1627")

/**
 * A get() with no initializer has no backing field, so each read calls valueForKey again. Nothing
 * is cached in this file, and a change in what the delegate holds shows on the next read.
 */
val PrinodexString.AA1628: String get() = PrinodexStringDelegate.valueForKey("AA1628")

val PrinodexString.AA1629: String get() = PrinodexStringDelegate.valueForKey("AA1629")

val PrinodexString.AA1630: String get() = PrinodexStringDelegate.valueForKey("AA1630")

val PrinodexString.AA1631: String get() = PrinodexStringDelegate.valueForKey("AA1631")

/**
 * Keys are not contiguous: AA1632 to AA1635 have no property here. Similar gaps follow (AA1646 to
 * AA1649, AA1660, AA1661 and others), so a missing number is not a slip in the order.
 */
val PrinodexString.AA1636: String get() = PrinodexStringDelegate.valueForKey("AA1636")

val PrinodexString.AA1637: String get() = PrinodexStringDelegate.valueForKey("AA1637")

val PrinodexString.AA1638: String get() = PrinodexStringDelegate.valueForKey("AA1638")

val PrinodexString.AA1639: String get() = PrinodexStringDelegate.valueForKey("AA1639")

/**
 * Entries are sorted by key as text, not as a number, so AA164 comes after AA1639 and before
 * AA1640. A new key belongs where a plain string sort places it, or the list stops being
 * searchable by eye.
 */
val PrinodexString.AA164: String get() = PrinodexStringDelegate.valueForKey("AA164")

val PrinodexString.AA1640: String get() = PrinodexStringDelegate.valueForKey("AA1640")

val PrinodexString.AA1641: String get() = PrinodexStringDelegate.valueForKey("AA1641")

val PrinodexString.AA1642: String get() = PrinodexStringDelegate.valueForKey("AA1642")

val PrinodexString.AA1643: String get() = PrinodexStringDelegate.valueForKey("AA1643")

val PrinodexString.AA1644: String get() = PrinodexStringDelegate.valueForKey("AA1644")

val PrinodexString.AA1645: String get() = PrinodexStringDelegate.valueForKey("AA1645")

val PrinodexString.AA165: String get() = PrinodexStringDelegate.valueForKey("AA165")

/**
 * AA1650 follows AA165 for the same text ordering, since "AA165" is a prefix of "AA1650" and sorts
 * first.
 */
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
 * The text ordering puts AA17 between AA1699 and AA170. The shorter key sorts before every longer
 * key that starts with it.
 */
val PrinodexString.AA17: String get() = PrinodexStringDelegate.valueForKey("AA17")

/**
 * AA170 to AA1709 continue after AA17 for the same reason. Numerically smaller keys such as AA170
 * still sit below four-digit keys beginning with 169.
 */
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

/**
 * AA1737 is skipped, so AA1736 is followed directly by AA1738. Adding AA1737 later means inserting
 * it between these two lines.
 */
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

/**
 * AA1751, AA1754, AA1758 and AA1760 also have no property. The sequence from here is sparse, so
 * check neighbours before assuming a key exists.
 */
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

/**
 * AA1764 and AA1765 are absent, and this is the last key in the file. Any key sorting after
 * "AA1766" as text goes below this line.
 */
val PrinodexString.AA1766: String get() = PrinodexStringDelegate.valueForKey("AA1766")
