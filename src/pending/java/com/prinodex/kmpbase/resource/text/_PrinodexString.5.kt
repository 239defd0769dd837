package com.prinodex.kmpbase.resource.text

// Each property here returns the value stored under its own key in PrinodexStringDelegate.
val PrinodexString.AA1928: String
    get() = PrinodexStringDelegate.valueForKey("AA1928")

/**
 * AA193 follows AA1928, and AA1929 comes only after AA210, so these properties are not in numeric
 * order. Each one stands alone, so a new entry can go anywhere without changing what any other
 * property returns.
 */
val PrinodexString.AA193: String
    get() = PrinodexStringDelegate.valueForKey("AA193")

/**
 * The receiver is never read. Every PrinodexString receiver gives the same text for a given key, and
 * the receiver plays no part in the lookup.
 */
val PrinodexString.AA194: String
    get() = PrinodexStringDelegate.valueForKey("AA194")

val PrinodexString.AA195: String
    get() = PrinodexStringDelegate.valueForKey("AA195")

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

/**
 * These are getters with no backing field, so nothing is cached here. Every read calls valueForKey
 * again, and a caller that keeps the result in a local holds whatever came back at that moment.
 */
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

/**
 * The key is a hand-written literal, not derived from the property name. Renaming the property
 * leaves the lookup unchanged, and a literal that differs from the name still compiles and reads
 * that other key.
 */
val PrinodexString.AA21: String
    get() = PrinodexStringDelegate.valueForKey("AA21")

/**
 * AA2 and AA21 are separate literal keys passed whole to valueForKey. Keep each literal exactly
 * equal to its property name so the two cannot be swapped by a slip in editing.
 */
val PrinodexString.AA2: String
    get() = PrinodexStringDelegate.valueForKey("AA2")
