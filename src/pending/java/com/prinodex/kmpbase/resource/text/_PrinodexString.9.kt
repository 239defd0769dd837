package com.prinodex.kmpbase.resource.text

// Each property looks up one fixed string key through PrinodexStringDelegate.

val PrinodexString.AA2551: String 
    get() = PrinodexStringDelegate.valueForKey("AA2551")

/**
 * There is no backing field, so every read calls valueForKey again. Nothing is cached on first
 * access, and each read returns whatever the delegate gives at that moment.
 */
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

/**
 * Entries are sorted by string comparison of their names, not by number, which is why AA256 sits
 * between AA2559 and AA2560. The key literal must match the property name exactly. A line copied
 * with only the name changed would still compile and silently read the other key's text.
 */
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
 * AA26 follows AA2594 for the same reason, because "AA26" sorts after every name starting with
 * "AA25".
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
