package com.prinodex.kmpbase.resource.text

// Each accessor looks up its text by key through PrinodexStringDelegate.
val PrinodexString.AA2385: String
    get() = PrinodexStringDelegate.valueForKey("AA2385")
/**
 * Each value comes from a getter, not an initializer, so every read calls the delegate again.
 * Nothing is cached here, and two reads can differ if the delegate's answer changes between them.
 */
val PrinodexString.AA2386: String
    get() = PrinodexStringDelegate.valueForKey("AA2386")
val PrinodexString.AA2387: String
    get() = PrinodexStringDelegate.valueForKey("AA2387")
val PrinodexString.AA2388: String
    get() = PrinodexStringDelegate.valueForKey("AA2388")
/**
 * Entries are ordered by comparing the key names as text, not as numbers. So AA239 sits between
 * AA2388 and AA2390, because "AA239" and "AA2390" share a prefix and the shorter one sorts first.
 * A new entry belongs at its text position.
 */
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
 * Text ordering puts AA24 after AA2399. At the fourth character "4" is greater than "3", and the
 * characters after that are never compared.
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
/**
 * AA241 comes after AA2409 for the same reason. Reading the list as numbers would put it about two
 * thousand entries earlier.
 */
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
/**
 * The declared type is a non-null String, so the delegate's valueForKey must give back a String
 * that Kotlin treats as non-null for this to compile. Callers never have to handle null from these
 * properties.
 */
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
/**
 * The key literal must match the property name exactly, including case. A mistyped literal still
 * compiles but reads a different key. Renaming the property without changing the literal leaves
 * the old key in use.
 */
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
/**
 * The numbers after AA are not contiguous in this list, so a position here says nothing about
 * which keys exist. Look a key up by name rather than by counting from a neighbour.
 */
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
/**
 * AA255 comes after AA2549 and before AA2550, again by character order. Keep this in mind when
 * checking whether a key is already declared further down.
 */
val PrinodexString.AA255: String
    get() = PrinodexStringDelegate.valueForKey("AA255")
val PrinodexString.AA2550: String
    get() = PrinodexStringDelegate.valueForKey("AA2550")
