package com.prinodex.kmpbase.resource.text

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

/**
 * Entries are ordered as text, not as numbers, so AA225 sorts after AA2249 and before AA2250. A
 * new key belongs where its text sorts, which keeps a shorter key next to its longer neighbours
 * rather than in numeric order.
 */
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

/**
 * By the same text ordering, AA23 comes after every AA22xx key because its fourth character is 3
 * rather than 2. It comes before AA230 because a prefix sorts ahead of its extensions.
 */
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
