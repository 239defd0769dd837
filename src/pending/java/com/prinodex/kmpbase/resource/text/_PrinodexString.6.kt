package com.prinodex.kmpbase.resource.text

// Extension getters that look up individual PrinodexString values by key through PrinodexStringDelegate.

val PrinodexString.AA2101: String
    get() = PrinodexStringDelegate.valueForKey("AA2101")

/**
 * Each getter has no backing field, so every read calls valueForKey again and nothing is cached
 * here. Two reads of the same property can return different text if the delegate's result for that
 * key changes in between.
 */
val PrinodexString.AA2102: String
    get() = PrinodexStringDelegate.valueForKey("AA2102")

/**
 * The string literal has to match the property name exactly. The compiler does not link the two,
 * so a typo in either one still compiles but looks up a different key.
 */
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

/**
 * Declarations follow plain string order, not numeric order. "AA2109" comes before "AA211" because
 * the fifth characters differ, '0' against '1'. "AA211" comes before "AA2110" because it is a
 * prefix of it. Insert new keys where that string comparison places them.
 */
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

/**
 * "AA212" comes right after "AA2119" by the same string ordering. Comparing "AA2119" with "AA212",
 * the fifth characters are '1' and '2', so the longer name sorts first.
 */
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

/**
 * "AA220" comes right after "AA2198". The fourth characters are '1' and '2', so every "AA21…" key
 * sorts before every "AA22…" key, whatever its length.
 */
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
